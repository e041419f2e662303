package cn.dratanix.chihuo.config;

import android.content.Context;

import cn.dratanix.chihuo.base.App;

import com.bumptech.glide.integration.okhttp3.b;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.d;
import com.bumptech.glide.m;

import java.io.InputStream;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public void a(Context context, m builder) {

    }

    @Override
    public void a(Context context, l registry) {
        // Throws ClassCastException unless the application class is App.
        App app = (App) context.getApplicationContext();
        // Registers a factory built on the app's shared HTTP client.
        registry.a(d.class, InputStream.class,new b.a(app.getHttpClient()));
    }
}
