/*
 * Builds a Retrofit client for a given base URL, using Gson to convert bodies and an OkHttp
 * interceptor that reads each response body as text before returning the response as received.
 * getResponseString buffers the whole body and decodes a copy of it, so Retrofit can still consume
 * the original bytes afterwards.
 */
package com.zenlanix.freevpn.boostervpn.api;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import okhttp3.internal.http.RealInterceptorChain;

public class APIClient {

    /**
     * Each call builds a new OkHttpClient and Retrofit instance; nothing is cached between calls.
     */
    public static Retrofit getClient(String baseURL) {

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The cast assumes every chain passed in is a RealInterceptorChain.
                RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
                Request request = realInterceptorChain.request();
                Response originalResponse =realInterceptorChain.proceed(request);
                getResponseString(originalResponse);

                return originalResponse;
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseURL);
        Gson gson = new Gson();
        retrofit2.converter.gson.GsonConverterFactory gsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
        retrofitBuilder.addConverterFactory(gsonConverterFactory);
        retrofitBuilder.client(client);
        return retrofitBuilder.build();
    }



    /**
     * request(Long.MAX_VALUE) pulls the full body into the source's buffer; an IOException is only
     * printed, leaving whatever was read. readString then works on a clone, so the buffered bytes
     * stay for the next reader.
     */
    public static String getResponseString(Response original) {
        ResponseBody responseBody = original.body();
        okio.BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        okio.Buffer buffer = source.getBuffer();
        Charset charset = Charset.forName("UTF-8");

        // Uses the charset from the Content-Type header and falls back to UTF-8 when the header
        // gives none. For example, "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1.
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (charset == null) {
            return " ";
        }


        return buffer.clone().readString(charset);
    }

}
