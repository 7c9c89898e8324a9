/*
 * Declares the form-encoded POST calls that RestClient turns into a Retrofit client. Each call
 * sends an API key header; every call except login and forgot-password also sends a session token
 * and user id. Results arrive asynchronously through the Callback, whose type parameter names the
 * model class the JSON body is parsed into. Callers check the status inside that body, because a
 * completed exchange can still be a refusal.
 */
package com.jaldeMex.apicall;

import com.jaldeMex.model.MForgotPassword;
import com.jaldeMex.model.MHistory;
import com.jaldeMex.model.MLogin;
import com.jaldeMex.model.MRewardList;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

/** The REST API's calls. Every answer carries its own status in its body. */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("/login")
    void LoginClient(@Header("key") String key, @FieldMap Map<String, String> params, Callback<MLogin> callback);

    @FormUrlEncoded
    @POST("/forgot_password")
    void ForgotPassword(@Header("key") String key, @Field("email") String email, Callback<MForgotPassword> callback);

    /** An empty catId asks for every reward, otherwise for the one with that id. */
    @FormUrlEncoded
    @POST("/reward_list")
    void GetRewardList(@Header("key") String key, @Field("token") String token, @Field("user_id") String userId,
                       @Field("cat_id") String catId, Callback<MRewardList> callback);

    /**
     * The redeem answer has no data of its own, so it reuses the status-and-message model.
     */
    @FormUrlEncoded
    @POST("/redeem")
    void RedeemOffer(@Header("key") String key, @Field("token") String token, @Field("user_id") String userId,
                     @Field("reward_id") String rewardId, Callback<MForgotPassword> callback);

    /**
     * The parameter order is token, then user id; callers fill them from the stored header array
     * in that order.
     */
    @FormUrlEncoded
    @POST("/history")
    void GetHistory(@Header("key") String key, @Field("token") String token, @Field("user_id") String userId,
                    Callback<MHistory> callback);
}
