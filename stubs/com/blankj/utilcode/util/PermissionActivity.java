package com.blankj.utilcode.util;

/*
 * Part of the stand-in for PermissionUtils of com.blankj:utilcodex: a screen with nothing to show
 * that asks the host for the permissions in its extra and closes when the host has answered.
 * Declared in the manifest with a translucent theme.
 */

import android.app.Activity;
import android.os.Bundle;

public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (savedInstanceState == null && permissions != null && permissions.length > 0) {
            requestPermissions(permissions, REQUEST_CODE);
        } else if (savedInstanceState == null) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
