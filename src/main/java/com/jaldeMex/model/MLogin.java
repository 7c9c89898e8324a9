package com.jaldeMex.model;

/**
 * The answer whose data is the signed-in user's session.
 */
public class MLogin {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response extends MForgotPassword.Response {
        private Data data;

        public Data getData() {
            return data;
        }
    }
}
