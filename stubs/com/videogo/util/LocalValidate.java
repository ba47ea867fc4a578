package com.videogo.util;

import com.videogo.exception.BaseException;

/**
 * Stand-in for the Ezviz SDK's local check of a device serial number: an empty serial fails with
 * 410026, a serial of anything but letters and digits with 410030.
 */
public class LocalValidate {
    public void localValidatSerialNo(String serial) throws BaseException {
        if (serial == null || serial.trim().isEmpty()) {
            throw new BaseException("serial number is empty", 410026);
        }
        if (!serial.matches("[A-Za-z0-9]+")) {
            throw new BaseException("serial number is not letters and digits", 410030);
        }
    }
}
