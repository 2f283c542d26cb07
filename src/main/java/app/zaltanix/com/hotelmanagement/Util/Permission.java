/*
 * Checks the photo permissions and, when some are missing, requests exactly those in a single
 * system dialog. The answer arrives later in the Activity's onRequestPermissionsResult, tagged
 * with REQUEST_CODE_PHOTO_PERMISSIONS.
 */
package app.zaltanix.com.hotelmanagement.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for taking or choosing a document photo: the camera and, before Android 13,
 * reading external storage.
 */
public class Permission {

    /**
     * Passed to requestPermissions and handed back in onRequestPermissionsResult, so the Activity
     * can tell this request apart from others.
     */
    public static final int REQUEST_CODE_PHOTO_PERMISSIONS = 123;

    /**
     * True when every needed permission is granted. Otherwise it asks for the missing ones (when
     * given an Activity) and returns false, so the caller opens nothing this time.
     */
    public static boolean checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        // From Android 13 (TIRAMISU) storage is never requested, so only the camera decides the
        // result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (missing.isEmpty()) {
            return true;
        }
        // A context that is not an Activity cannot show the dialog, so the call only reports
        // false.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE_PHOTO_PERMISSIONS);
        }
        return false;
    }
}
