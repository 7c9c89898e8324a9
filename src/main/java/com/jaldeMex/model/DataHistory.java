package com.jaldeMex.model;

/**
 * A past redemption: the reward redeemed, when, and how far it has got.
 */
public class DataHistory extends Datum {

    private String date;
    private String status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
