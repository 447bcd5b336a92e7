package com.qianfanyun.skinlibrary.bean.config;

/**
 * The config's other_setting: the app's wording (copywriting) and button switches (global_icon).
 */
public class OtherSetting {
    /**
     * Either field is null when other_setting lacks that key.
     */
    private Copywriting copywriting;
    private Global_icon global_icon;

    public Global_icon getGlobal_icon() {
        return global_icon;
    }

    public void setGlobal_icon(Global_icon global_icon) {
        this.global_icon = global_icon;
    }

    public Copywriting getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(Copywriting copywriting) {
        this.copywriting = copywriting;
    }

    /** Names the app gives its features, e.g. topic_name for topics. */
    public static class Copywriting {
        /**
         * Null when copywriting has no topic_name. Copywriting is static, so it can be created
         * without an OtherSetting.
         */
        private String topic_name;

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }
    }
}
