package com.zenlanix.freevpn.boostervpn.api;

import rest.RestCall;

import endpoint.HttpGet;
import endpoint.QueryParam;

import http.HttpResponseBody;

public interface APIInterface {
    /**
     * Every endpoint uses a one-space path, so all three requests go to the base URL.
     */
    @HttpGet(" ")
    RestCall<HttpResponseBody> getEncryptData();

    @HttpGet(" ")
    RestCall<IPLocation> getIP();

    @HttpGet(" ")
    RestCall<IPLocation> getIPInfo(@QueryParam("apiKey") String apikey,
                              @QueryParam("ip") String ip);
}
