/*
 * Retrofit GET calls resolved against the client's base URL: one returns a raw body and two return
 * IPLocation, the last adding apiKey and ip query parameters.
 */
package com.zenlanix.freevpn.boostervpn.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface APIInterface {
    @GET(" ")
    Call<ResponseBody> getEncryptData();

    @GET(" ")
    Call<IPLocation> getIP();

    @GET(" ")
    Call<IPLocation> getIPInfo(@Query("apiKey") String apikey,
                              @Query("ip") String ip);
}
