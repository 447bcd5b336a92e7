package com.qianfanyun.base.entity.infoflowmodule.base;

/**
 * One module of a page: its type and its data (a fastjson JSONObject until parsed).
 */
public class ModuleItemEntity {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
