/*
 * Owns the shared Gson and the lazily built Retrofit service for ApiInterface. The same Gson
 * serves Retrofit's converter, the stored configuration and the BaseModel payloads, so all three
 * agree on field names.
 */
package com.mivalio.retrofit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivalio.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    /**
     * Maps camelCase fields to lower-case underscored JSON keys; for example, callFleetAs reads
     * call_fleet_as and isHippoChatEnabled reads is_hippo_chat_enabled.
     */
    public static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /**
     * Built once and then reused, so only the first caller's context supplies the base URL.
     */
    private static ApiInterface apiInterface;

    /**
     * The task server at the base_url resource; answers are handed over on the main thread.
     */
    public static synchronized ApiInterface getApiInterface(Context context) {
        // The method is synchronized so two threads cannot both build a client, and the null check
        // makes every later call return the first one.
        if (apiInterface == null) apiInterface = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
        return apiInterface;
    }
}
