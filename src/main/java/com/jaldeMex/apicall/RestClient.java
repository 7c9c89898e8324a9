package com.jaldeMex.apicall;

import retrofit.RestAdapter;

/**
 * Hands out the Retrofit client for the app's REST API.
 */
public class RestClient {

    /**
     * The API's root URL: the one setting that says where the server listens. It points at this
     * machine, where the server's stand-in in stubs/ listens by default.
     */
    public static String API_URL = "http://127.0.0.1:8080";

    public static ApiInterface getApiClient() {
        return new RestAdapter.Builder().setEndpoint(API_URL).build().create(ApiInterface.class);
    }
}
