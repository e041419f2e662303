/*
 * Reads resources through the application context and copies bundled asset databases into the
 * app's database folder.
 */
package cn.dratanix.chihuo.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.dratanix.chihuo.base.App;

public class ResourceUtils {

    public static Resources getResources() {
        return App.getAppContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(App.getAppContext(), id);
    }

    /** Copies a bundled database from the assets to the app's database folder, once. */
    public static void copyDatabase(Context context, String assetName) {
        File target = context.getDatabasePath(assetName);
        // An existing file is never overwritten, so a changed asset does not replace a copy made
        // earlier.
        if (target.exists()) {
            return;
        }
        // The database folder may not exist before the first database is opened.
        target.getParentFile().mkdirs();
        try {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getAssets().open(assetName);
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                // The nested finally closes the input even if closing the output throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
        } catch (IOException e) {
            // The partial file is deleted so the next call copies again instead of seeing an
            // existing file and returning.
            target.delete();
            LogUtil.e("ResourceUtils", "copyDatabase " + assetName + ": " + e);
        }
    }
}
