/*
 * Checks Android runtime permissions and, when any is missing, starts the system request from an
 * Activity or a Fragment. The boolean result only reports whether everything was already granted
 * at call time. The user's answer arrives later in the caller's onRequestPermissionsResult with
 * the given requestCode, so false means "wait for that callback", not "denied". The Fragment
 * overloads request through the fragment, so the fragment's own callback receives the result.
 */
package com.app.xmmj.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * @return true权限已开启，false权限未开启
     */
    public static boolean checkPermission(Activity context, String[] permission, int requestCode) {
        // Stays true only if every listed permission is granted; an empty array returns true and
        // makes no request.
        boolean hasStatus = true;
        List<String> refusePermission = null;
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                hasStatus = false;
                if (null == refusePermission) {
                    refusePermission = new ArrayList<>();
                }
                refusePermission.add(permission[i]);
            }
        }
        // When any permission is missing, the whole array is requested, so the callback's arrays
        // list every permission passed in, including those already granted.
        if (null != refusePermission && refusePermission.size() > 0) {
            //activity请求权限时会回调onRequestPermissionResult
            ActivityCompat.requestPermissions(context, permission, requestCode);
        }

        return hasStatus;
    }

    public static boolean checkPermission(Activity context, String permission, int requestCode) {
        boolean hasStatus = true;
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            hasStatus = false;
            //activity请求权限时会回调onRequestPermissionResult
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
        }
        return hasStatus;
    }


    public static boolean checkPermission(Fragment context, String[] permission, int requestCode) {
        boolean hasStatus = true;
        List<String> refusePermission = null;
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(context.getContext(), permission[i]) != PackageManager.PERMISSION_GRANTED) {
                hasStatus = false;
                if (null == refusePermission) {
                    refusePermission = new ArrayList<>();
                }
                refusePermission.add(permission[i]);
            }
        }
        // Fragment.requestPermissions delivers the result to this fragment's
        // onRequestPermissionsResult rather than the activity's.
        if (null != refusePermission && refusePermission.size() > 0) {
            //fragment请求权限时会回调onRequestPermissionResult
            context.requestPermissions(permission, requestCode);
        }

        return hasStatus;
    }

    public static boolean checkPermission(Fragment context, String permission, int requestCode) {
        boolean hasStatus = true;
        if (ContextCompat.checkSelfPermission(context.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            hasStatus = false;
            //fragment请求权限时会回调onRequestPermissionResult
            context.requestPermissions(new String[]{permission}, requestCode);
        }
        return hasStatus;
    }

    /**
     * 只请求权限，权限请求结果由fragment的onRequestPermissionResult进行回调
     */
    public static boolean requestPermissions(Fragment context, String permission, int requestCode) {
        // Behaves the same as checkPermission(Fragment, String, int).
        boolean hasStatus = true;
        if (ContextCompat.checkSelfPermission(context.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            hasStatus = false;
            context.requestPermissions(new String[]{permission}, requestCode);
        }

        return hasStatus;
    }

    /**
     * 只检查权限申请结果，返回true你有权限，false你无权限
     */
    public static boolean checkPermission(Fragment context, String permission) {
        // Never starts a request, so it can be used to re-check inside the result callback.
        boolean hasStatus = true;
        if (ContextCompat.checkSelfPermission(context.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            hasStatus = false;
        }
        return hasStatus;
    }

}
