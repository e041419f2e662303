/*
 * Closes a stream from a finally block. Null is ignored, and an IOException is logged instead of
 * thrown.
 */
package cn.dratanix.chihuo.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.e("IoUtil", "close: " + e);
            }
        }
    }
}
