package com.jaldeMex.model;

import java.util.List;

/**
 * The answer whose data is the rewards asked for.
 */
public class MRewardList {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response extends MForgotPassword.Response {
        private List<Datum> data;

        public List<Datum> getData() {
            return data;
        }
    }
}
