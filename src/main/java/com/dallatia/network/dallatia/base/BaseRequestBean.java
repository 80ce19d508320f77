/*
 * Gson writes the field under "data"; left null, Gson's default settings drop the key, giving {}.
 */
package com.dallatia.network.dallatia.base;

import com.google.gson.annotations.SerializedName;

/**
 * Common request envelope, {"data": ...}; T is the type of "data".
 */
public class BaseRequestBean<T> {

    @SerializedName("data")
    private T data;

    public void setData(T data) {
        this.data = data;
    }
}
