package com.app.xmmj.constants;

import android.content.Context;

/**
 * Settings kept on the device.
 */
public class Config {
    private static final String PREFS = "config";
    private static final String KEY_LOCAL_CODE = "local_code";

    /**
     * The local telephone area code kept on the device, put before a fixed-line number dialled
     * without one; "" when none is kept.
     */
    public static String getCaCheLocalCode(Context context) {
        // Stored in the private "config" preferences under "local_code"; anything writing the code
        // must use the same file and key.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOCAL_CODE, "");
    }
}
