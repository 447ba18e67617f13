/*
 * One shared instance wraps an OkHttp client and the Retrofit service built on it;
 * SingletonBuilder makes or replaces it, getService hands the service out, and the static helpers
 * clean parameter and header maps before a call and keep running calls by url in CALLS. getService
 * and getmInstance need build() to have run, since mInstance is null before.
 */
package com.rallenor.hahaxiaoyuan.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Holds the one Retrofit service that NewHttpBuilder and HttpBuilder send through. It is made by
 * SingletonBuilder.build() (the application does so at start); urls are relative to the base url
 * given there. Posts are form-encoded; answers are read as plain text.
 */
public class NewHttpUtil {

    /**
     * The Retrofit service. Null values never reach it: the check methods below turn them into "".
     */
    public interface ApiService {
        @GET
        Call<String> get(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @POST
        Call<String> post(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        /**
         * Same as post, but values are Objects, which Retrofit sends as their text; pair with
         * checkParams1.
         */
        @FormUrlEncoded
        @POST
        Call<String> post1(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

        /**
         * The Ob methods return RxJava Observables through the call adapter added in the
         * constructor; the others return a Call to execute or enqueue.
         */
        @GET
        Observable<String> Obget(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @POST
        Observable<String> Obpost(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @PUT
        Observable<String> Obput(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @Streaming
        @GET
        Observable<ResponseBody> Obdownload(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

        @Streaming
        @GET
        Call<ResponseBody> download(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);
    }

    private static volatile NewHttpUtil mInstance;
    /**
     * Running calls by url.
     */
    private static final Map<String, Call> CALLS = new ConcurrentHashMap<>();

    private final String baseUrl;
    private final ApiService service;

    private NewHttpUtil(String baseUrl) {
        this.baseUrl = baseUrl;
        // Connecting gives up after 15 seconds, reads and writes after 30.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // The scalars converter hands the body back as a String, matching the String return types
        // above.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static NewHttpUtil getmInstance() {
        return mInstance;
    }

    /**
     * Throws NullPointerException if build() has not run yet.
     */
    public static ApiService getService() {
        return mInstance.service;
    }

    /**
     * Makes the instance for a base url once; building again with the same url keeps it.
     */
    public static class SingletonBuilder {
        private final String baseUrl;

        public SingletonBuilder(Context context, String baseUrl) {
            // Retrofit rejects a base url whose path does not end in "/", and relative urls
            // resolve under it: "…/api" becomes "…/api/".
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        }

        public NewHttpUtil build() {
            synchronized (NewHttpUtil.class) {
                // A different base url replaces the instance; services already handed out keep the
                // old url.
                if (mInstance == null || !mInstance.baseUrl.equals(baseUrl)) {
                    mInstance = new NewHttpUtil(baseUrl);
                }
                return mInstance;
            }
        }
    }

    public static boolean checkNULL(String str) {
        // Blank counts as empty: "  " gives true, as does null.
        return str == null || str.trim().length() == 0;
    }

    public static Map<String, String> checkParams(Map<String, String> params) {
        // A new map, so the caller's map is left unchanged and a null map gives an empty one;
        // Retrofit refuses null values in these maps, hence "" for each null value.
        Map<String, String> checked = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                checked.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return checked;
    }

    public static Map<String, Object> checkParams1(Map<String, Object> params) {
        Map<String, Object> checked = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                checked.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return checked;
    }

    /**
     * Headers get the same treatment: a null header value becomes "".
     */
    public static Map<String, String> checkHeaders(Map<String, String> headers) {
        return checkParams(headers);
    }

    /**
     * Keeps a running call sent with a tag, by url; a call without a tag is not kept.
     */
    public static void putCall(Object tag, String url, Call call) {
        if (tag == null) return;
        // Keyed by url alone; the tag only decides whether the call is kept. ConcurrentHashMap
        // refuses null, so url and call must be non-null.
        CALLS.put(url, call);
    }

    public static void removeCall(String url) {
        // Removing an url that is not kept does nothing; a null url throws.
        CALLS.remove(url);
    }
}
