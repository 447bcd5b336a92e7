package lib.forum.app.im;

import com.qianfan.qfim.core.ImContactManager;

/**
 * The IM contact blacklist (by IM account): blacklisted contacts' messages are not received.
 */
public class ContactBlacklist {

    /**
     * hxId is the IM account, not the forum uid. BlacklistRequest handles the forum side.
     */
    public static void addToBlacklist(String hxId) {
        ImContactManager.addToBlackList(hxId);
    }

    public static void removeFromBlacklist(String hxId) {
        ImContactManager.removeFromBlackList(hxId);
    }
}
