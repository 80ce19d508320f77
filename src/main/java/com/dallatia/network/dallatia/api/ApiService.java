package com.dallatia.network.dallatia.api;

import n5.b0_2;

import t6.i_2;
import t6.o_2;
import t6.y_2;

/**
 * Both methods take the same url, headers and body; only their names differ.
 */
interface ApiService {

    @o_2
    o4.d_2<String> postPlain(@y_2 String url, @i_2("Cookie") String cookie, @i_2("X-csrftoken") String csrfToken, @t6.a_2 b0_2 body);

    @o_2
    o4.d_2<String> postGzip(@y_2 String url, @i_2("Cookie") String cookie, @i_2("X-csrftoken") String csrfToken, @t6.a_2 b0_2 body);

}
