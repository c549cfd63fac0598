/*
 * Builds the Retrofit ApiInterface with the default Gson converter on first use and keeps it in a
 * static field for later calls.
 */
package com.mivalio.retrofit2;

import android.content.Context;

import com.mivalio.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private static ApiInterface apiInterface;

    /**
     * The server's address is the server_url setting.
     */
    public static ApiInterface getApiInterface(Context context) {
        // The first caller's context supplies the base URL; contexts passed later are not read.
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
