package lib.im.core.callback;

import com.wangjing.dbhelper.model.im.QfMessage;

/**
 * The IM callbacks.
 */
public class ImCallbacks {

    /** Told whether a message went out. */
    public interface SendListener {
        void onSuccess(QfMessage message);

        /**
         * code and error say why sending failed. message is the one that was tried.
         */
        void onFailure(QfMessage message, int code, String error);
    }
}
