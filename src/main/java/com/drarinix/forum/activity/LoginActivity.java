/*
 * STAND-IN: sign-in is a service this project does not rebuild. This plain screen signs in a user
 * of the stand-in forum server (POST user/login, the stored username and password), keeps it in
 * UserManager, posts LoginEvent and closes; wrong credentials are refused. A page that opened it
 * (extras web_tag, function_name) hears it close.
 */
package com.drarinix.forum.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.api.callback.ApiCallback;
import app.common.account.user.UserManager;
import app.common.http.HttpManager;
import common.app.lib.event.LoginEvent;
import common.app.lib.event.WebviewLoginEvent;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends the typed username and password, stores the returned user, and broadcasts LoginEvent on
 * the app's bus. A refused login shows the server's text; a failed request shows its code.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Created through HttpManager, so the request uses the shared base URL and token header and
     * its callbacks run on the main thread.
     */
    interface LoginService {
        @FormUrlEncoded
        @POST("user/login")
        Call<BaseEntity<UserDataEntity>> login(@Field("username") String username, @Field("password") String password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText username = findViewById(R.id.et_username);
        EditText password = findViewById(R.id.et_password);
        TextView message = findViewById(R.id.tv_login_message);
        // Field values are read when the button is clicked, and each click sends its own request.
        findViewById(R.id.btn_login).setOnClickListener(v -> HttpManager.getInstance().create(LoginService.class)
                .login(username.getText().toString(), password.getText().toString())
                .enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> entity) {
                        // The user is stored before the event is posted, so LoginEvent subscribers
                        // already see the new user and token. A changed uid also clears the
                        // settings' user part.
                        UserManager.getInstance().setUserData(entity.getData());
                        MyApplication.getBus().post(new LoginEvent());
                        finish();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int code) {
                        // code is the HTTP status, or -1 when no response arrived, as
                        // ApiCallback.onFailure passes it.
                        message.setText("登录失败(" + code + ")");
                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {
                        // Wrong credentials arrive here as a ret other than 0, with the server's
                        // explanation in the entity's text.
                        message.setText(entity.getText());
                    }

                    @Override
                    public void onAfter() {
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, signed in or not, and only when the intent carries web_tag. The
        // opening page is told that the screen closed and checks the login state itself.
        if (getIntent().hasExtra("web_tag")) {
            MyApplication.getBus().post(new WebviewLoginEvent(getIntent().getStringExtra("web_tag"),
                    getIntent().getStringExtra("function_name")));
        }
    }
}
