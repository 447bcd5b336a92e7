/*
 * Measures how long an item is viewed and queues the records for upload. start() stamps a new
 * record with source, ids, user and start time, then counts seconds with a self-reposting
 * one-second task on the shared DelayHandler. stop() cancels that task, stores the count as the
 * duration and saves the record locally when a user is logged in. upload() later sends all saved
 * rows as one JSON body and clears that many rows on success. All state sits in one shared
 * instance, so each start should be paired with a stop.
 */
package app.permission;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.PreviewEntity;

import app.api.callback.ApiCallback;
import app.api.service.PreviewUploadApi;
import app.db.PreviewDbHelper;
import app.common.http.HttpManager;
import app.common.account.user.UserManager;
import app.util.DelayHandler;
import lib.common.util.LogUtil;

import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class PreviewTracker {

    public static PreviewTracker instance;
    public int elapsedSeconds = 0;
    public PreviewEntity currentEntity;
    public Runnable timerTask;// 定义定时任务

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized PreviewTracker getInstance() {
        if (instance == null) {
            instance = new PreviewTracker();
        }
        return instance;
    }

    /**
     * Calling start again replaces an unstopped record: its timer is cancelled and the record is
     * dropped without being saved.
     */
    public void start(int source, int source_id, int fid) {
        elapsedSeconds = 0;
        currentEntity = new PreviewEntity();
        // Milliseconds divided by 1000 with truncation, e.g. 5,250 ms gives 5 seconds.
        currentEntity.timeline = new Date().getTime() / 1000;
        currentEntity.fid = fid;
        currentEntity.source = source;
        currentEntity.source_id = source_id;
        currentEntity.uid = UserManager.getInstance().getUid();
        if (timerTask != null) {
            DelayHandler.getInstance().removeCallbacks(timerTask);// 取消上一次未停止的定时任务
        }
        timerTask = new Runnable() { // 创建新的定时任务
            @Override
            public void run() {
                // Each tick adds one, so a view stopped after 3.5 s records 3. The task re-posts
                // itself and keeps counting until it is removed.
                elapsedSeconds++;
                DelayHandler.getInstance().postDelayed(timerTask, 1000);
            }
        };
        DelayHandler.getInstance().postDelayed(timerTask, 1000);

    }

    public void stop() {
        if (timerTask != null) {
            DelayHandler.getInstance().removeCallbacks(timerTask);// 取消之前的定时任务
        }
        if (currentEntity != null) {
            currentEntity.duration = elapsedSeconds;
        }
        // Records made while logged out are dropped here and never saved.
        if (UserManager.getInstance().isLogin()) {
            PreviewDbHelper.save(currentEntity);
        }
    }

    public void upload() {
        List<PreviewEntity> data = PreviewDbHelper.getAll();
        // An empty table sends no request.
        if (data.size() > 0) {
            if (UserManager.getInstance().isLogin()) {
                String json = JSON.toJSONString(data);
                // Captured before sending, so onSuc clears only the rows included in this body.
                int sent = data.size();
                HttpManager.getInstance().create(PreviewUploadApi.class)
                        .postBody(json)
                        .enqueue(new ApiCallback<BaseEntity<String>>() {
                            @Override
                            public void onSuc(BaseEntity<String> data) {
                                // Only the rows sent are cleared, on a successful response. After a
                                // failure they stay in the database and are sent again on the next
                                // upload(); rows saved meanwhile wait for the next upload().
                                PreviewDbHelper.clear(sent);
                                LogUtil.d("上传返回数据" + data.getData());

                            }

                            @Override
                            public void onAfter() {

                            }

                            @Override
                            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {

                            }

                            @Override
                            public void onOtherRet(BaseEntity<String> data, int ret) {

                            }
                        });
            }
        }
    }
}
