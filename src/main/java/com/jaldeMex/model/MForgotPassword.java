package com.jaldeMex.model;

/**
 * An answer that carries only a status and a message; the other answers add their data to it.
 */
public class MForgotPassword {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private int status;
        private String message;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
