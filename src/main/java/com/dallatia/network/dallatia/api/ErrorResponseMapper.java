/*
 * Turns an error from a request stream into a BaseResponseBean, so that onErrorReturn can end the
 * stream with a value. For an HTTP error it reads the error body and parses it as responseType. If
 * reading fails, or the error is of any other kind, it returns a bean whose fields are all null.
 */
package com.dallatia.network.dallatia.api;

import com.dallatia.network.dallatia.base.BaseResponseBean;
import com.tencent.mars.xlog.Log;

import app.http.HttpUtils;
import app.net.NetUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public final class ErrorResponseMapper implements Function {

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
        if (NetUtil.isHttpException(error)) {
            HttpException exception = (HttpException) error;
            ResponseBody response = exception.response().errorBody();
            try {
                // string() consumes the body, so it can be read only once. A body Gson cannot
                // parse throws out of apply rather than falling back to the empty bean.
                String result = response.string();
                Log.e(TAG, "onError result: " + result);
                return (BaseResponseBean) HttpUtils.getGson().fromJson(result, responseType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BaseResponseBean responseBean = new BaseResponseBean();
        responseBean.setData(null);
        return responseBean;
    }
}
