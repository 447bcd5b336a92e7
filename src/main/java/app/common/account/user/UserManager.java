/*
 * Stores the signed-in user as a fastjson string in the private SharedPreferences file "user".
 * Every getter reads it back through getUserData, so each call parses the JSON again and nothing
 * is cached in memory. The getters fall back to 0 or an empty string when no user is stored.
 * setUserData clears the user part in SettingsManager whenever the uid changes, and isLogin also
 * needs a non-empty token.
 */
package app.common.account.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.common.utils.AppUtils;
import app.settings.SettingsManager;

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

    /**
     * Looked up through AppUtils' application context on each call, so AppUtils.init must have run
     * before any method here is used.
     */
    private SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public UserDataEntity getUserData() {
        String json = prefs().getString(KEY_USER, null);
        // Null when no user was ever stored or after setUserData(null), because putString with a
        // null value removes the key.
        return json == null ? null : JSON.parseObject(json, UserDataEntity.class);
    }

    /** A change of the signed-in user drops the settings' user part (its web tokens) too. */
    public void setUserData(UserDataEntity user) {
        // Uids are compared with 0 standing for no user. Signing out (null) from uid 42 clears,
        // and storing a fresh copy of uid 42 does not. Signing in from the signed-out state clears
        // unless the new uid is 0.
        if (getUid() != (user == null ? 0 : user.getUid())) {
            SettingsManager.getInstance().clearUserInfo();
        }
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // getUserData right after this already sees the new user.
        prefs().edit().putString(KEY_USER, user == null ? null : JSON.toJSONString(user)).apply();
    }

    /** Signed in: user data with a token is stored. */
    public boolean isLogin() {
        UserDataEntity user = getUserData();
        // Stored user data with a null or empty token counts as signed out.
        return user != null && user.getToken() != null && !user.getToken().isEmpty();
    }

    public int getUid() {
        UserDataEntity user = getUserData();
        return user == null ? 0 : user.getUid();
    }

    public String getUserName() {
        UserDataEntity user = getUserData();
        // The empty default covers only a missing user; a stored entity with no username returns
        // whatever its getter holds, which may be null.
        return user == null ? "" : user.getUsername();
    }

    public String getUserAvatar() {
        UserDataEntity user = getUserData();
        return user == null ? "" : user.getAvatar();
    }

    public String getPhone() {
        UserDataEntity user = getUserData();
        return user == null ? "" : user.getPhone();
    }

    public int getGender() {
        UserDataEntity user = getUserData();
        return user == null ? 0 : user.getGender();
    }

    public String getBirthday() {
        UserDataEntity user = getUserData();
        return user == null ? "" : user.getBirthday();
    }
}
