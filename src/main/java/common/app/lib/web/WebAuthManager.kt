package common.app.lib.web

import app.common.account.user.UserManager
import app.settings.SettingsManager

/**
 * Decides how a page is (re)loaded for the sign-in it runs under (the wap token its cookies
 * carry): a page already shown reloads when the sign-in changed since it was loaded; anything else
 * loads its URL.
 */
class WebAuthManager {
    companion object {
        /** The wap token each URL was last loaded with. */
        private val tokens = HashMap<String, String>()

        @JvmStatic
        fun checkAuth(pageLoaded: Boolean, url: String?, load: () -> Unit, reload: () -> Unit) {
            // No wap token counts as "", so every guest load shares one sign-in.
            val token = SettingsManager.getInstance().wapToken ?: ""
            // put returns the token stored before. A URL's first load gets null, and a null url
            // shares the "" key.
            val before = synchronized(tokens) { tokens.put(url ?: "", token) }
            // For example, a page loaded under token "a" and shown again under "b" reloads. The
            // same token, or a first load, only loads.
            if (pageLoaded && before != null && before != token) reload() else load()
        }

        /** Pages may come from the WebView's cache only for a guest; a user's pages are their own. */
        @JvmStatic
        fun isCacheEnabled(): Boolean = !UserManager.getInstance().isLogin
    }
}
