package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

/** Stand-in for the Ezviz SDK's failure: a code, and the ErrorInfo as its object. */
public class BaseException extends Exception {
    private final int errorCode;
    private final ErrorInfo info;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
        this.info = new ErrorInfo(errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getObject() {
        return info;
    }
}
