/*
 * Lazily builds a single Retrofit proxy for ChiHuoApi, using the build's base URL and an OkHttp
 * client whose only setting is a 12-second connect timeout, and returns that same proxy on every
 * later call.
 */
package cn.dratanix.chihuo.support;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.base.ChiHuoApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求封装类
 */

public class ApiClient {

    private static ChiHuoApi apiService;

    private static OkHttpClient httpClient;

    private static Retrofit retrofit;

    private ApiClient() {
    }

    public static ChiHuoApi getApiService() {

        if (apiService == null) {
            synchronized (ApiClient.class) {

                // Checked again inside the lock so that two threads that both saw null do not each
                // build the service.
                if (apiService == null) {

                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(12L, TimeUnit.SECONDS)
                            .build();

                    // Scalars is added before Gson because Retrofit tries converters in the order
                    // they were added, and Gson would also accept String responses.
                    retrofit = new Retrofit
                            .Builder()
                            .baseUrl(BuildConfig.baseUrl)
                            .client(httpClient)
                            .addConverterFactory(ScalarsConverterFactory.create())  //加入返回值为字符串的支持
                            .addConverterFactory(GsonConverterFactory.create())     //加入返回值为Gson的支持
                            .build();

                    apiService = retrofit.create(ChiHuoApi.class);
                }
            }
        }

        return apiService;
    }

}
