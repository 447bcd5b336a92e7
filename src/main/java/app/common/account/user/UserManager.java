package app.common.account.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.common.utils.AppUtils;

/**
 * The signed-in user, kept as JSON in the app's preferences so that it outlives the process.
 */
public class UserManager {
    private static final String PREFS = "user";
    private static final String KEY_USER = "user_data";
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public UserDataEntity getUserData() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : JSON.parseObject(json, UserDataEntity.class);
    }

    public boolean isLogin() { return getUserData() != null; }

    public void setUserData(UserDataEntity user) {
        prefs().edit().putString(KEY_USER, user == null ? null : JSON.toJSONString(user)).apply();
    }
}
