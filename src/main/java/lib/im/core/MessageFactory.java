/*
 * Fills a new QfMessage straight from the arguments, with no checks and no defaults; chatType and
 * msgType are stored exactly as given.
 */
package lib.im.core;

import com.wangjing.dbhelper.model.im.QfMessage;

/**
 * Builds IM messages.
 */
public class MessageFactory {

    public static QfMessage createMessage(int chatType, int msgType, String content, String to, String uid,
                                          String toName, String toAvatar) {
        QfMessage message = new QfMessage();
        message.chatType = chatType;
        message.msgType = msgType;
        message.content = content;
        message.to = to;
        message.uid = uid;
        message.toName = toName;
        message.toAvatar = toAvatar;
        return message;
    }
}
