/*
 * Text sends build type 1 messages and image sends build type 2, both through MessageFactory and
 * on into sendMessage.
 */
package com.qianfan.qfim.core;

import com.wangjing.dbhelper.model.im.QfMessage;

import java.util.ArrayList;
import java.util.List;

import lib.im.core.MessageFactory;
import lib.im.core.callback.ImCallbacks;

/**
 * Stand-in for the IM SDK's message sender (not served): keeps every message in SENT and reports
 * success to the listener.
 */
public class ImMessageSender {
    public static final List<QfMessage> SENT = new ArrayList<>();

    public static void sendText(int chatType, String content, String uid, String toName, String toAvatar,
                                String target, int flag, boolean silent, ImCallbacks.SendListener listener) {
        sendMessage(chatType, MessageFactory.createMessage(chatType, 1, content, target, uid, toName, toAvatar), listener);
    }

    public static void sendImage(int chatType, String thumb, String path, String uid, String toName, String toAvatar,
                                 String target, boolean silent, ImCallbacks.SendListener listener) {
        sendMessage(chatType, MessageFactory.createMessage(chatType, 2, path, target, uid, toName, toAvatar), listener);
    }

    public static void sendMessage(int chatType, QfMessage message, ImCallbacks.SendListener listener) {
        SENT.add(message);
        listener.onSuccess(message);
    }
}
