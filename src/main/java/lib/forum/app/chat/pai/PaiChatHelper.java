/*
 * Opens ChatActivity for the user in a greeting's chat data and passes uid, name, avatar and
 * greeting text as extras; a null data does nothing.
 */
package lib.forum.app.chat.pai;

import android.content.Context;
import android.content.Intent;

import com.drarinix.forum.activity.Chat.ChatActivity;
import com.qianfanyun.base.entity.pai.PaiChatEntity;

import app.common.utils.AppUtils;

/**
 * Chat mode 1: a greeting opens the chat with that user, the greeting ready to send.
 */
public class PaiChatHelper {

    public static void showPaiChat(PaiChatEntity.PaiChatData data) {
        if (data == null) {
            return;
        }
        Context context = AppUtils.getContext();
        // Starting an activity from the application context needs NEW_TASK; uid travels as a
        // String extra.
        context.startActivity(new Intent(context, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("uid", "" + data.uid).putExtra("nickname", data.u_name)
                .putExtra("headimagename", data.u_icon).putExtra("text", data.getMessage()));
    }
}
