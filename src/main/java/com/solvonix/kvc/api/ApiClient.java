/*
 * Builds a fresh Retrofit ApiInterface on each call from whatever baseUrl holds at that moment, so
 * changing baseUrl affects only interfaces built afterwards.
 */
package com.solvonix.kvc.api;

import com.solvonix.kvc.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    // Runs and tests point it at the stand-in on this machine.
    public static String baseUrl = BuildConfig.SERVER_URL;

    public static ApiInterface getApiInterface() {
        // Scalars is added before Gson because Retrofit tries converters in order, and Gson would
        // otherwise claim the String responses.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create()) // for the Call<String> calls
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
