package com.mivalio.models;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * The server's reply: a status (200 on success), a message and the data part.
 */
public class BaseModel {
    /**
     * The server names fields in lower case with underscores (storefront_user_id).
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private int status;
    private String message;
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public <T> T toResponseModel(Class<T> responseClass) {
        return GSON.fromJson(data, responseClass);
    }
}
