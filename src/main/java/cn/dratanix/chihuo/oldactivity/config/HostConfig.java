/*
 * Derives the legacy server's host from BuildConfig.baseUrl and builds one Retrofit Api from the
 * same URL on first use. The Api returns RxJava Observables. The scalars converter is registered
 * before Gson, so String parts go out as plain text rather than JSON-quoted, and the response
 * classes are parsed by Gson.
 */
package cn.dratanix.chihuo.oldactivity.config;

import java.net.URI;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.oldactivity.AnalysisResponse;
import cn.dratanix.chihuo.oldactivity.UploadResponse;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * The server of the legacy screens: its address (BuildConfig.baseUrl) and its Rx service.
 */
public class HostConfig {

    private static Api api;

    /** host:port, e.g. "127.0.0.1:8080". */
    public static String getHost() {
        return URI.create(BuildConfig.baseUrl).getRawAuthority();
    }

    /**
     * Synchronized so that two threads calling on first use cannot build two instances.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(BuildConfig.baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Each method is a multipart POST with String parts; the request runs only once the returned
     * Observable is subscribed to.
     */
    public interface Api {

        /** Saves a recognized dish as the user's food (userId is the login token). */
        @Multipart
        @POST("api/goodFoodIn2")
        Observable<UploadResponse> uploadFood(@Part("token") String userId,
                                              @Part("foodName") String foodName,
                                              @Part("calory") String calorie,
                                              @Part("weight") String portion,
                                              @Part("flag") String type,
                                              @Part("fileName") String picUrl);

        /** Sends a photo to be recognized. */
        @Multipart
        @POST("api/distingFoodNew")
        Observable<AnalysisResponse> uploadImage(@Part MultipartBody.Part picture, @Part("userid") String userId);
    }
}
