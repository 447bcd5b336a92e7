/*
 * Shows and saves the signed-in user's height, job, hometown and intro. init fetches the stored
 * values by uid and fills the four EditTexts; tapping save reads them back, posts them with
 * editMeet, then posts a ReloadEvent and closes on success. KEYS and IDS are parallel arrays that
 * tie each request key to its input field.
 */
package com.drarinix.forum.activity.My;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.MakeFriendsData;
import com.qianfanyun.base.entity.my.PhotoBackEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.callback.ApiCallback;
import app.api.service.UserService;
import app.common.account.user.UserManager;
import app.common.http.HttpManager;
import lib.forum.app.event.ReloadEvent;
import retrofit2.Call;

/**
 * Edits the signed-in user's meet-up profile (opened with type 3 from their home page): loads it
 * (user/jiaoyou-info), saves it with meet/edit and asks the home page to reload.
 */
public class EditPersonInfoActivity extends BaseActivity {
    /**
     * KEYS[i] is the request key for the field IDS[i], and the values array in onSuc follows the
     * same order. All three must change together, or a field would load or save under the wrong
     * key.
     */
    private static final String[] KEYS = {"height", "job", "hometown", "intro"};
    private static final int[] IDS = {R.id.et_height, R.id.et_job, R.id.et_hometown, R.id.et_intro};

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_person_info);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑交友资料");
        findViewById(R.id.rl_finish).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        // A failed or rejected load does nothing, so the fields stay empty and the user can still
        // save over the old profile.
        HttpManager.getInstance().create(UserService.class).getMakeFriendsInfo(UserManager.getInstance().getUid())
                .enqueue(new ApiCallback<BaseEntity<MakeFriendsData>>() {
                    @Override
                    public void onSuc(BaseEntity<MakeFriendsData> entity) {
                        MakeFriendsData data = entity.getData();
                        // This order matches IDS, so values[i] goes into the field IDS[i].
                        String[] values = {data.height, data.job, data.hometown, data.intro};
                        for (int i = 0; i < IDS.length; i++) {
                            ((EditText) findViewById(IDS[i])).setText(values[i]);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable t, int code) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<MakeFriendsData> entity, int ret) {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    @Override
    public void setAppTheme() {
    }

    /**
     * Every field is sent on each save, including empty ones. A field the user cleared is sent as
     * an empty string, not left out.
     */
    private void save() {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < IDS.length; i++) {
            // The text is trimmed, so an input of only spaces is sent as "".
            map.put(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
        }
        HttpManager.getInstance().create(UserService.class).editMeet(map).enqueue(new ApiCallback<BaseEntity<PhotoBackEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<PhotoBackEntity.DataEntity> entity) {
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                // The event is posted before finish() so the page below reloads with the new data.
                MyApplication.getBus().post(new ReloadEvent());
                finish();
            }

            @Override
            public void onFail(Call<BaseEntity<PhotoBackEntity.DataEntity>> call, Throwable t, int code) {
                Toast.makeText(mContext, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<PhotoBackEntity.DataEntity> entity, int ret) {
                // A reply with a non-success ret shows the server's own message and keeps the
                // screen open for another try.
                Toast.makeText(mContext, entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
