/*
 * Gson fills the three public fields from the code, msg and data keys, and it takes T from the
 * type the caller parses with.
 */
package com.galtenor.kxqp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every JSON answer of the API server: a result code (1 means success), a message and
 * the payload.
 */
public class ResponseData<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        // Every other code counts as failure, including the 0 that Gson leaves when code is
        // absent.
        return code == 1;
    }

    @Override
    public String toString() {
        return "ResponseData{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
