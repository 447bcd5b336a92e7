package com.qianfanyun.skinlibrary.bean.config;

/**
 * The config's other_setting: the app's wording (copywriting).
 */
public class OtherSetting {
    private Copywriting copywriting;

    public Copywriting getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(Copywriting copywriting) {
        this.copywriting = copywriting;
    }

    /** Names the app gives its features, e.g. topic_name for topics. */
    public static class Copywriting {
        private String topic_name;

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }
    }
}
