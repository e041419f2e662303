/*
 * Every public loader is an alias that passes its model to show. show either shows the grey
 * placeholder directly or hands the model to Glide with that placeholder for loading and errors.
 */
package cn.dratanix.chihuo.util;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows pictures through Glide; a grey placeholder stands while loading, on failure and when there
 * is no picture at all.
 */
public class ImageLoader2 {

    /**
     * Opaque light grey, in ARGB.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private static void show(Object model, ImageView view) {
        ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
        // The test uses toString, so an empty Uri or a File with an empty path also counts as no
        // picture.
        if (model == null || "".equals(model.toString())) {
            // Clearing cancels any earlier load still pending on this view, so a recycled view
            // cannot later be filled with the previous picture.
            Glide.clear(view);
            view.setImageDrawable(placeholder);
            return;
        }
        // no cross-fade: round image views can't draw its transition drawable
        Glide.with(view.getContext()).load(model).placeholder(placeholder).error(placeholder)
                .dontAnimate().into(view);
    }

    public static void loadImage(String url, ImageView view) {
        show(url, view);
    }

    public static void loadImage(File file, ImageView view) {
        show(file, view);
    }

    public static void display(String url, ImageView view) {
        show(url, view);
    }

    public static void displayImage(String url, ImageView view) {
        show(url, view);
    }

    public static void load(String url, ImageView view) {
        show(url, view);
    }

    public static void load(Uri uri, ImageView view) {
        show(uri, view);
    }

    public static void loadUri(Uri uri, ImageView view) {
        show(uri, view);
    }

    public static void loadUrl(String url, ImageView view) {
        show(url, view);
    }

    public static void loadShopImage(String url, ImageView view) {
        show(url, view);
    }

    public static void loadCartImage(String url, ImageView view) {
        show(url, view);
    }

    public static void loadFoodImage(String url, ImageView view) {
        show(url, view);
    }

    public static void loadGoodsImage(String url, ImageView view) {
        show(url, view);
    }
}
