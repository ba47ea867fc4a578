package com.blankj.utilcode.util;

/*
 * Stands in for PermissionUtils of com.blankj:utilcodex. That package is served, but it is built
 * on AndroidX, whose resources clash with the support 28 libraries in the one aapt run of this
 * build. Written from the app's calls (utils/DialogPermissionUtil.kt): whether permissions are
 * granted to the app, and asking the host for those that are not, on PermissionActivity (a screen
 * with nothing to show that asks and closes).
 */

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    private final String[] mPermissions;

    private PermissionUtils(String[] permissions) {
        mPermissions = permissions;
    }

    /** True when every one of permissions is granted to the app. */
    public static boolean isGranted(String... permissions) {
        Context app = getApp();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(app, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The permissions that request() asks for. */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /** Asks the host for those of the permissions that are not granted yet. */
    public void request() {
        Context app = getApp();
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(app, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        Intent intent = new Intent(app, PermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        app.startActivity(intent);
    }

    /** The running application, as the host's ActivityThread knows it. */
    static Context getApp() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
