package com.dallatia.network.dallatia.api;

import com.dallatia.network.dallatia.base.BaseResponseBean;
import com.tencent.mars.xlog.Log;

import app.http.HttpUtils;
import app.net.NetUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import n5.e0_2;

import r6.k_2;

/**
 * Turns the Throwable given to apply into a BaseResponseBean, so a failed request still yields a
 * bean.
 */
public final class ErrorResponseMapper implements s4.c_2 {

    private static final String TAG = "ApiImpl";

    public final ApiClient api;

    public final Type       responseType;

    public ErrorResponseMapper(ApiClient api, Type responseType) {
        this.api = api;
        this.responseType = responseType;
    }

    @Override
    public final Object apply(Object object) {
        Throwable error = (Throwable) object;
        Log.e(TAG, "errorResponse: %s", error.getMessage());
        // HTTP error bodies are parsed as responseType, keeping the server's reason and
        // error_code.
        if (NetUtil.isHttpException(error)) {
            k_2 exception = (k_2) error;
            e0_2 response = exception.g.c;
            try {
                String result = response.B();
                Log.e(TAG, "onError result: " + result);
                return (BaseResponseBean) HttpUtils.getGson().fromJson(result, responseType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Non-HTTP errors and unreadable bodies give a bean with every field null.
        BaseResponseBean responseBean = new BaseResponseBean();
        responseBean.setData(null);
        return responseBean;
    }
}
