package renvovex

import app.common.account.user.UserManager

/**
 * Values the API calls send: the signed-in user's token and the device header of user/get-token.
 */
class ApiConfig {
    /**
     * Both values are read fresh on each call, so signing in or out shows at once.
     */
    companion object {
        /** Null while nobody is signed in. */
        fun getToken(): String? = UserManager.getInstance().userData?.token

        /** The new-device header: the device the token is asked from. */
        fun getParams(): String? = DeviceUtil.getPhoneType()
    }
}
