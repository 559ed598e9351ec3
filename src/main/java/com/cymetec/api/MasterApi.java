/*
 * Declares three POST endpoints. Each sends a JsonObject body with an API-KEY header and returns
 * the reply as a JsonObject. The paths are relative to the base URL of the Retrofit instance that
 * creates the service.
 */
package com.cymetec.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MasterApi {

    @Headers("API-KEY:YOUR_API_KEY")

    @POST("Login1")
    Call<JsonObject> login(@Body JsonObject parser);


   @Headers("API-KEY:YOUR_API_KEY")

    @POST("InitialLogin")
    Call<JsonObject> initialLogin(@Body JsonObject parser);


    @Headers("API-KEY:YOUR_API_KEY")

    @POST("SubmitRegisteredEnquiry")
    Call<JsonObject> submitRegisteredEnquiry(@Body JsonObject parser);
}
