package com.normerel.shoppingguide.net;

/** An API answer whose code is not 0; the message is the server's msg. */
public class ApiException extends RuntimeException {

    /**
     * For failures that have no server code; -1 is used in its place.
     */
    public ApiException(String msg) {
        this(-1, msg);
    }

    public ApiException(int code, String msg) {
        super(msg);
    }
}
