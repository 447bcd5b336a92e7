package com.qianfanyun.base.entity.pai;

/**
 * A topic in a topic list; type 1 is one the user follows, 2 a recommended one.
 */
public class InfoFlowTopicEntity {
    private String name;
    /**
     * 1 means followed and 2 recommended; a missing key leaves 0.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
