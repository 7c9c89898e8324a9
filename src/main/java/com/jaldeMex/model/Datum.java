/*
 * A read-only reward parsed from the server's JSON by field name. pointRequired and amount arrive
 * as strings, so any arithmetic on them needs parsing first. DataHistory extends it with a date
 * and a status.
 */
package com.jaldeMex.model;

/**
 * A reward that can be redeemed for points.
 */
public class Datum {

    private String id;
    private String categoryName;
    private String pointRequired;
    private String amount;
    private String desc;
    private String brandImageUrl;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPointRequired() {
        return pointRequired;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }
}
