package com.normerel.shoppingguide.net;

/** Envelope of every API answer; code 0 means success. */
public class ApiResponse<T> {

    private int code;
    private String msg;
    /** seconds */
    private long time;
    /**
     * May be null even when code is 0; ApiClient.result() then fails with "no data".
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public T getData() {
        return data;
    }
}
