package com.mivalio.appdata;

import android.content.Context;

import com.mivalio.models.appConfiguration.Datum;
import com.mivalio.retrofit2.RestClient;

/**
 * The app configuration, stored as the server's JSON.
 */
public class AppConfig {
    public static final String PREFERENCES = "app_config", CONFIG = "config";

    /**
     * With no configuration stored, every option is off.
     */
    public static Datum getConfig(Context context) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(CONFIG, null);
        return json == null ? new Datum() : RestClient.GSON.fromJson(json, Datum.class);
    }
}
