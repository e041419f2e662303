/*
 * Produces an identifier for the device and checks mainland mobile numbers. The identifier is
 * tried from the IMEI, then the Android id, then a random id stored in SpUtils.
 */
package cn.dratanix.chihuo.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /** The phone's IMEI where the system gives it, else the device's Android id, else an id kept for this install. */
    public static String getImei(Context context) {
        String id = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without phone-state permission, so a failure
            // only leads on to the next source.
            id = manager.getDeviceId();
        } catch (RuntimeException e) {
            LogUtil.e("DeviceUtil", "no IMEI: " + e);
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            // The generated id is saved under "deviceId" and read back on later calls, so it stays
            // the same for this install.
            id = SpUtils.getString("deviceId", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.putString("deviceId", id);
            }
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return getImei(context);
    }

    /** A mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isPhoneNumber(String phone) {
        // String.matches requires the whole string to match: "13812345678" passes, while
        // "12812345678" and a 12-digit string fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }
}
