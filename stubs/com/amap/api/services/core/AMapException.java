package com.amap.api.services.core;

/** Stand-in for the AMap search SDK's result codes: CODE_AMAP_SUCCESS is the answer of a search done. */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
