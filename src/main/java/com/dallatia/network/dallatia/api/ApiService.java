/*
 * Retrofit interface whose two POST methods send a body to a URL the caller supplies, with Cookie
 * and X-csrftoken headers, and return the raw reply as a string stream.
 */
package com.dallatia.network.dallatia.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface ApiService {

    @POST
    Observable<String> postPlain(@Url String url, @Header("Cookie") String cookie, @Header("X-csrftoken") String csrfToken, @Body RequestBody body);

    @POST
    Observable<String> postGzip(@Url String url, @Header("Cookie") String cookie, @Header("X-csrftoken") String csrfToken, @Body RequestBody body);

}
