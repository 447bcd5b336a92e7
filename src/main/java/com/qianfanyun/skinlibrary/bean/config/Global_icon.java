package com.qianfanyun.skinlibrary.bean.config;

/**
 * The config's other_setting.global_icon: switches of app-wide buttons.
 */
public class Global_icon {
    /**
     * Null when global_icon has no chat entry.
     */
    private Chat chat;

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }
}
