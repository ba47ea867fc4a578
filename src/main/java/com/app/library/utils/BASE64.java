/*
 * Wraps java.util.Base64's standard encoder and decoder; decode throws IllegalArgumentException on
 * malformed input.
 */
package com.app.library.utils;

import java.util.Base64;

/**
 * Base64编码、解码
 */
public class BASE64 {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return Base64.getDecoder().decode(data);
    }
}
