package com.drarinix.forum.fragment.channel;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import java.io.Serializable;

/**
 * The channel a column sits in: its tag (refresh events name it) and its float entrance.
 */
public class ChannelAuthEntity implements Serializable {
    /**
     * The entity goes into a Bundle via putSerializable, so its FloatEntrance must be Serializable
     * too or writing it fails.
     */
    private String tag;
    private FloatEntrance floatEntrance;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public void setFloatEntrance(FloatEntrance floatEntrance) {
        this.floatEntrance = floatEntrance;
    }
}
