/*
 * Checks fine location, external storage read and write, and phone state at runtime on API 23 and
 * later, and asks the home fragment's activity for whichever are missing under request code 111.
 * When location is already granted it starts location on the fragment right away; otherwise
 * onRequestPermissionsResult starts it once the user grants fine location. Below API 23 location
 * starts directly, since permissions there are granted at install time. The activity must pass its
 * permission result back into onRequestPermissionsResult for location to start after the dialog.
 */
package cn.dratanix.chihuo.support;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.fragment.HomeFragment;
import cn.dratanix.chihuo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Used only to log how many permissions were refused.
     */
    private static final String TAG = "PermissionManager";

    private PermissionHelper() {

    }

    public static void checkAndRequestPermissions(HomeFragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionLocation = android.support.v4.content.ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionStorage = android.support.v4.content.ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionStorage2 = android.support.v4.content.ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPhone = android.support.v4.content.ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.READ_PHONE_STATE);

            List<String> permissionList = new ArrayList<>();
            if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }else {
                if (fragment!=null){
                    fragment.startLocation();
                }
            }
            if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionStorage2 != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPhone != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            // With a null fragment nothing is requested, so missing permissions stay missing until
            // a later call.
            if (permissionList.size() > 0 && fragment != null) {
                // The request goes through the activity, so the result arrives in the activity's
                // callback; 111 must match the case handled in onRequestPermissionsResult.
                fragment.getActivity().requestPermissions(
                        permissionList.toArray(new String[permissionList.size()]),
                        111
                );
            }
        }else {
            if (fragment!=null){
                fragment.startLocation();
            }
        }
    }

    public static void onRequestPermissionsResult(HomeFragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: {
                List<String> tempList = new ArrayList<>();
                // grantResults and permissions are read as parallel arrays; if the dialog is
                // cancelled Android delivers empty arrays and nothing happens.
                for (int i = 0; i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            tempList.add(permissions[i]);
                        }else {
                            // The fragment is used here without a null check, so callers must pass
                            // a non-null fragment for this request code.
                            fragment.startLocation();
                        }
                    }else {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            tempList.add(permissions[i]);
                        }
                    }
                }
                if (tempList.size() > 0) {
                    // Refusals are only logged and not requested again.
                    LogUtil.e(TAG, "鉴权未通过" + tempList.size());
                }
                break;
            }
            default:
                break;
        }
    }
}
