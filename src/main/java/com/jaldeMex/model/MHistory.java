package com.jaldeMex.model;

import java.util.List;

/**
 * The answer whose data is the user's past redemptions.
 */
public class MHistory {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response extends MForgotPassword.Response {
        private List<DataHistory> data;

        public List<DataHistory> getData() {
            return data;
        }
    }
}
