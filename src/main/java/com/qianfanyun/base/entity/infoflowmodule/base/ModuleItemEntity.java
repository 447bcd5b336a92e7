package com.qianfanyun.base.entity.infoflowmodule.base;

import java.io.Serializable;

/**
 * One module of a column. data is the module's JSON object as fastjson parsed it.
 */
public class ModuleItemEntity implements Serializable {
    /**
     * A missing key leaves type 0; data stays as it was parsed until the type is known.
     */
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
