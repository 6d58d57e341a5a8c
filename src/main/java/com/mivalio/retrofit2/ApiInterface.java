/*
 * Declares three form-encoded POST calls, each relative to the Retrofit base URL. Each call sends
 * its map as form fields and receives the server's BaseModel envelope, whose data toResponseModel
 * then converts.
 */
package com.mivalio.retrofit2;

import com.mivalio.models.BaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The calls of the task server.
 */
public interface ApiInterface {

    /**
     * A map from CommonParams fits here directly, since its builder has already dropped null
     * values.
     */
    @FormUrlEncoded
    @POST("get_job_details")
    Call<BaseModel> getJobDetails(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("signup_fleet_data")
    Call<BaseModel> signupFleetData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("customer_masking")
    Call<BaseModel> setCustomerMasking(@FieldMap Map<String, String> map);
}
