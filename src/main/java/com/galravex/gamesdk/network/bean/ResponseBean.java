/*
 * Generic reply holder; Jackson fills it through the no-argument constructor and the setters.
 */
package com.galravex.gamesdk.network.bean;

/**
 * The server's reply shape: {"code":…,"msg":…,"data":…}. Code 200 is success.
 */
public class ResponseBean<T> {
    private int code;
    private String msg;
    /**
     * Null when the reply carries no data.
     */
    private T data;

    public ResponseBean() {
    }

    /**
     * Builds local failure replies with no data, such as the transport failure with code -1.
     */
    public ResponseBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
