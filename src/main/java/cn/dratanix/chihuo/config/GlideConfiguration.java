/*
 * Glide module that routes GlideUrl image loads through the app's shared OkHttp client via
 * OkHttpUrlLoader, and leaves every other Glide option at its default.
 */
package cn.dratanix.chihuo.config;

import android.content.Context;

import cn.dratanix.chihuo.base.App;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.GlideBuilder;

import java.io.InputStream;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Requires the application object to be App; otherwise this cast throws.
        App app = (App) context.getApplicationContext();
        registry.register(GlideUrl.class, InputStream.class,new OkHttpUrlLoader.Factory(app.getHttpClient()));
    }
}
