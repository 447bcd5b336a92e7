package com.qianfanyun.base.entity.renvovex;

/**
 * The envelope of the ad API's answers: {"ret":0,"text":"","data":...}.
 */
public class RenvoVexBaseEntity<T> {
    private int ret;
    private String text;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
