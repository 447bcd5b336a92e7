/*
 * Loads the signed-in user's profile into one UserDataEntity, shows it, and edits one field at a
 * time. load fetches the user and show renders it along with a completion percentage. onClick
 * opens a text dialog (edit) or a gender picker, and both lead to save, which sends a single key.
 * On success, save patches the local user, re-renders, and posts UserInfoEvent so other screens
 * update. A rename also updates the cached account data and posts NameChangeEvent.
 */
package com.drarinix.forum.activity.My;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.ResultUploadAvatarEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.callback.ApiCallback;
import app.api.service.UserService;
import app.common.account.user.UserManager;
import app.common.http.HttpManager;
import app.settings.SettingsManager;
import lib.common.util.StringUtil;
import lib.forum.app.event.NameChangeEvent;
import lib.forum.app.event.UserInfoEvent;
import retrofit2.Call;

/**
 * The signed-in user's profile: shows it (user/view) and edits a row's value in a small dialog,
 * saved with user/update. The username is editable only where the forum allows renaming.
 */
public class PersonDetailActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in init, so they are null before that call.
     */
    TextView tvTitle, tvPhone, tvPhoneNum, tv_gender, tv_signature, tv_birthday, tv_username, tv_percent;
    ImageView img_head, imvUserNameForward, ivAudit, ivAuth;
    RelativeLayout phone_view, birthday_view, signature_view, rlAddress, rlUsername, register_time, rl_item_chat, rlAuth;
    Button btn_next;
    TextView tvRename, tv_register_name, tv_register_time, tvAuth;
    LinearLayout ll_auth_list;
    View v_long_line, v_short_line, lineAuth;
    /**
     * Stays null until the first load succeeds; onClick checks this before any edit.
     */
    private UserDataEntity user;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_detail);
        setSlideBack();
        ButterKnife.bind(this);
        tvTitle.setText("个人资料");
        // The rename setting must equal 1. tvRename's visibility, set here, is what onClick checks
        // later to allow or refuse a username edit.
        boolean rename = SettingsManager.getInstance().isOpenRename() == 1;
        tvRename.setVisibility(rename ? View.VISIBLE : View.GONE);
        imvUserNameForward.setVisibility(rename ? View.VISIBLE : View.GONE);
        load();
    }

    @Override
    public void setAppTheme() {
    }

    private void load() {
        mLoadingView.showLoading(true);
        HttpManager.getInstance().create(UserService.class).getUserView(0).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> entity) {
                user = entity.getData();
                show();
                mLoadingView.dismissLoadingView();
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int code) {
                // Each failure sets a retry listener that calls load() again. A retry replaces the
                // earlier listener rather than adding another.
                mLoadingView.showFailed(true, code);
                mLoadingView.setOnFailedClickListener(v -> load());
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {
                mLoadingView.showFailedMessage(true, entity.getText());
                mLoadingView.setOnFailedClickListener(v -> load());
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Re-runs after every successful save, so the labels and the percentage always show the
     * current user object.
     */
    private void show() {
        tv_username.setText(user.getUsername());
        tvPhoneNum.setText(StringUtil.isEmpty(user.getPhone()) ? "未绑定" : user.getPhone());
        tv_gender.setText(user.getGender() == 1 ? "男" : user.getGender() == 2 ? "女" : "未设置");
        tv_birthday.setText(orUnset(user.getBirthday()));
        tv_signature.setText(orUnset(user.signature));
        ((TextView) findViewById(R.id.tv_address)).setText(orUnset(user.address));
        tvAuth.setText(StringUtil.isEmpty(user.auth) ? "未认证" : user.auth);
        tv_register_time.setText(user.register_time);
        String[] values = {user.getAvatar(), user.getUsername(), user.getPhone(), user.getBirthday(), user.signature, user.address};
        // Completeness counts 7 items: gender (non-zero counts as set) plus the six strings.
        // Example: gender 2 with only avatar, username and phone filled gives 4, and 4 * 100 / 7 =
        // 57 by integer division, so "57%".
        int filled = user.getGender() != 0 ? 1 : 0;
        for (String value : values) {
            filled += StringUtil.isEmpty(value) ? 0 : 1;
        }
        tv_percent.setText("资料完成度 " + filled * 100 / 7 + "%");
    }

    private static String orUnset(String value) {
        return StringUtil.isEmpty(value) ? "未填写" : value;
    }

    public void onClick(View view) {
        // Before the profile loads, only the back row works. Every other tap is ignored, because
        // the edits read fields of user.
        if (user == null && view.getId() != R.id.rl_finish) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_username:
                // This reads the visibility set in init, so the rename setting is checked only
                // once, when the screen opens.
                if (tvRename.getVisibility() == View.VISIBLE) {
                    edit("username", "用户名", user.getUsername());
                } else {
                    Toast.makeText(this, "暂不支持修改用户名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.gender_view:
                // List index 0 ("男") saves "1" and index 1 ("女") saves "2", matching the mapping
                // in show(). The "未设置" value 0 cannot be chosen here.
                new AlertDialog.Builder(this).setItems(new String[]{"男", "女"}, (d, which) -> save("gender", "" + (which + 1))).show();
                break;
            case R.id.birthday_view:
                edit("birthday", "生日（如 1990-01-01）", user.getBirthday());
                break;
            case R.id.signature_view:
                edit("signature", "个性签名", user.signature);
                break;
            case R.id.rl_address:
                edit("address", "地址", user.address);
                break;
            default:
                // avatar, phone and verification are changed through their own services
                Toast.makeText(this, "暂不支持在此修改", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The dialog starts with the current value. OK sends the trimmed text as-is, with no format
     * check, even for the birthday.
     */
    private void edit(String key, String title, String value) {
        EditText input = new EditText(this);
        input.setText(value);
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton("确定", (d, w) -> save(key, input.getText().toString().trim()))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Each save sends a one-entry map. The local copy changes only after the server accepts, so a
     * failure leaves the screen showing the old value.
     */
    private void save(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        HttpManager.getInstance().create(UserService.class).updateUser(map).enqueue(new ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                UserDataEntity saved = UserManager.getInstance().getUserData();
                if ("username".equals(key)) {
                    user.setUsername(value);
                    saved.setUsername(value);
                    UserManager.getInstance().setUserData(saved);
                    MyApplication.getBus().post(new NameChangeEvent(value));
                } else if ("gender".equals(key)) {
                    // value is always "1" or "2" here, because only the gender picker saves this
                    // key.
                    user.setGender(Integer.parseInt(value));
                } else if ("birthday".equals(key)) {
                    user.setBirthday(value);
                } else if ("signature".equals(key)) {
                    user.signature = value;
                } else {
                    user.address = value;
                }
                show();
                MyApplication.getBus().post(new UserInfoEvent(user));
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int code) {
                Toast.makeText(mContext, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity, int ret) {
                Toast.makeText(mContext, entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
