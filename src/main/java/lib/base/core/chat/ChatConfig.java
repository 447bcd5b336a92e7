package lib.base.core.chat;

/**
 * How chats open: chatMode 1 shows a greeting in the pai chat first (PaiChatHelper), 0 sends it at once.
 */
public class ChatConfig {
    /**
     * Defaults to 0: greetings are sent at once unless this is set to 1.
     */
    public static int chatMode = 0;
}
