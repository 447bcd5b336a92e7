package lib.forum.app.event;

import com.wangjing.dbhelper.model.UserDataEntity;

/**
 * The signed-in user's profile changed (PersonDetailActivity saved it).
 */
public class UserInfoEvent {
    private final UserDataEntity userInfo;

    /**
     * The same entity object is passed on, so a receiver that changes it changes the sender's.
     */
    public UserInfoEvent(UserDataEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserDataEntity getUserInfo() {
        return userInfo;
    }
}
