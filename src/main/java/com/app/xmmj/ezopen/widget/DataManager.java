package com.app.xmmj.ezopen.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the verify code (the key of an encrypted camera's picture) of each device serial that a
 * player is opened with.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    private final Map<String, String> mVerifyCodes = new HashMap<String, String>();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later code for the same serial replaces the earlier one. Calls are synchronized because
     * the HashMap is not.
     */
    public synchronized void setDeviceSerialVerifyCode(String deviceSerial, String verifyCode) {
        mVerifyCodes.put(deviceSerial, verifyCode);
    }
}
