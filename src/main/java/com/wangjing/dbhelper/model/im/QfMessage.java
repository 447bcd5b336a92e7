package com.wangjing.dbhelper.model.im;

import java.util.HashMap;
import java.util.Map;

/**
 * An IM message: chat type (1 one-to-one), message type (1 text, 2 image), content, the target
 * IM account, the sender's uid, the peer's name and avatar, and extras.
 */
public class QfMessage {
    public int chatType, msgType;
    /**
     * uid is a String here, while UserDataEntity keeps it as an int.
     */
    public String content, to, uid, toName, toAvatar;
    /**
     * Created here and final, so it is never null. putExt replaces the value of a key already
     * present.
     */
    public final Map<String, Object> ext = new HashMap<>();

    public void putExt(String key, Object value) {
        ext.put(key, value);
    }
}
