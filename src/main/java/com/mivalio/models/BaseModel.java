package com.mivalio.models;

import com.google.gson.JsonElement;
import com.mivalio.retrofit2.RestClient;

/**
 * The server's envelope: its message and the data asked for.
 */
public class BaseModel {
    private String message;
    private JsonElement data;

    public String getMessage() {
        return message;
    }

    public <T> T toResponseModel(Class<T> type) {
        return RestClient.GSON.fromJson(data, type);
    }
}
