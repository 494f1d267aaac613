/*
 * Static helpers that check whether storage and phone-state permissions are granted and build the
 * String arrays used to request them. Each is-method asks ContextCompat for the current grant and
 * returns false only when the result is PERMISSION_DENIED; each get-method returns a new array
 * naming the matching permission, and getAllPermission combines storage, camera and phone-state
 * permissions into one request.
 */
package com.cynetia.facechanger.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * True on API level 23 (M) and above, where dangerous permissions are granted at run time
     * rather than at install.
     */
    public static boolean isMarshMallow(){
        boolean isMarshMallow = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            isMarshMallow = true;
        }
        return isMarshMallow;
    }

    public static boolean isReadExternalStoragePermission(Context pContext) {

        // ContextCompat returns either PERMISSION_GRANTED or PERMISSION_DENIED, so any value other
        // than DENIED counts as granted.
        int permissionReadExternalStorage = ContextCompat.checkSelfPermission(pContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean permission = true;
        if (permissionReadExternalStorage == PackageManager.PERMISSION_DENIED) {
            permission = false;
        }
        return permission;
    }

    public static String[] getReadExternalStoragePermission(Context pContext) {
        String[] requestedPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        return requestedPermission;
    }

    public static boolean isWriteExternalStoragePermission(Context pContext) {

        int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(pContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permission = true;
        if (permissionWriteExternalStorage == PackageManager.PERMISSION_DENIED) {
            permission = false;
        }
        return permission;
    }

    public static String[] getWriteExternalStoragePermission(Context pContext) {
        String[] requestedPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return requestedPermission;
    }

    public static boolean isReadPhoneStatePermission(Context pContext) {
        int permissionReadPhoneState = ContextCompat.checkSelfPermission(pContext, Manifest.permission.READ_PHONE_STATE);
        boolean permission = true;
        if (permissionReadPhoneState == PackageManager.PERMISSION_DENIED) {
            permission = false;
        }
        return permission;
    }

    public static String[] getReadPhoneStatePermission(Context pContext) {
        String[] requestPermission = new String[]{Manifest.permission.READ_PHONE_STATE};
        return requestPermission;
    }

    public static String[] getAllPermission(Context pContext) {
        // A fresh array on every call, in a fixed order; the grant results of a request come back
        // in this same order.
        String[] requestedPermission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
        };
        return requestedPermission;
    }
}
