// Stand-in for an unidentified image compressor (obfuscated com.b.a.c, Compressor 1.x shape): a(File) scales the
// image down to fit 612x816 and re-encodes it as JPEG (quality 80) into the app's cache.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class c {

    private static final int MAX_WIDTH = 612, MAX_HEIGHT = 816;
    private final File dir;

    private c(Context context) {
        dir = new File(context.getCacheDir(), "compressed");
    }

    public static c a(Context context) {
        return new c(context);
    }

    /** The compressed copy, or the file itself when it can't be read as an image. */
    public File a(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth, height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return file;
        }
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height));
        width = Math.max(1, Math.round(width * scale));
        height = Math.max(1, Math.round(height * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return file;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        dir.mkdirs();
        String name = file.getName();
        File out = new File(dir, (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return file;
        }
        return out;
    }
}
