/*
 * Helps load camera pictures: it picks a decode sample size, reads the recorded rotation and turns
 * a bitmap upright.
 */
package cn.dratanix.chihuo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class PhotoUtils {

    /**
     * The power-of-two sample size that brings the picture within maxNumOfPixels, as long as its
     * shorter side stays at least minSideLength.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int size = 1;
        // The options must already hold the picture's size. The long cast keeps width times height
        // from overflowing. For 4000x3000 with max 1,000,000 pixels and min side 500, the size
        // goes 1 to 2 to 4; at 4 the area is 750,000, so 4 is returned.
        while ((long) options.outWidth * options.outHeight / ((long) size * size) > maxNumOfPixels
                && Math.min(options.outWidth, options.outHeight) / (size * 2) >= minSideLength) {
            size *= 2;
        }
        return size;
    }

    /** The rotation the camera recorded in the picture's EXIF data, in degrees. */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL, and flip values match no case, so both
            // return 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            LogUtil.e("PhotoUtils", "readPictureDegree " + path + ": " + e);
        }
        return 0;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            // No rotation returns the same bitmap; otherwise a new filtered bitmap is made and the
            // original is left for the caller.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
