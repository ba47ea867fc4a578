package com.videogo.util;

/** Stand-in for the Ezviz SDK's Base64 helper: decodes with android.util.Base64. */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
