package com.zenlanix.freevpn.boostervpn.api;

import json.JsonHelper;

import rest.RestClient;

import java.io.IOException;
import java.nio.charset.Charset;

import http.ContentType;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpResponseBody;
import http.RequestInterceptor;

import chain.InterceptorChain;

public class APIClient {

    public static RestClient getClient(String baseURL) {

        RequestInterceptor interceptor = new RequestInterceptor() {
            @Override
            public HttpResponse intercept(RequestInterceptor.Chain chain) {
                // The cast assumes every chain passed in is an InterceptorChain.
                InterceptorChain realInterceptorChain = (InterceptorChain) chain;
                HttpRequest request = realInterceptorChain.request;
                HttpResponse originalResponse =realInterceptorChain.proceed(request);
                // Buffers the whole body and discards the text; the response is passed on
                // unchanged.
                getResponseString(originalResponse);

                return originalResponse;
            }
        };

        HttpClient.Builder builder = new HttpClient.Builder();
        builder.interceptors.add(interceptor);
        HttpClient client = new HttpClient(builder);
        RestClient.Builder adapter = new RestClient.Builder();
        adapter.baseUrl(baseURL);
        JsonHelper jsonHelper = new JsonHelper();
        converter.JsonConverterFactory gsonConverterFactory = new converter.JsonConverterFactory(jsonHelper);
        adapter.converterFactories.add(gsonConverterFactory);
        adapter.callFactory = client;
        return adapter.build();
    }



    /**
     * Reads the body through a clone of the source buffer, so the original body stays unconsumed
     * for the converter.
     */
    public static String getResponseString(HttpResponse original) {
        HttpResponseBody responseBody = original.body;
        bytes.ByteSource source = responseBody.source();
        try {
            // Keeps the IOException handler valid for the compiler.
            if (false) {
                throw new IOException();
            }
            // Long.MAX_VALUE asks for the whole body to be buffered before it is read.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bytes.DataBuffer buffer = source.buffer();
        // Defaults to UTF-8 when the content type gives no charset.
        Charset charset = Charset.forName("UTF-8");

        ContentType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (charset == null) {
            // Returns a single space, not null, when no charset could be resolved.
            return " ";
        }


        return buffer.clone().readString(charset);
    }

}
