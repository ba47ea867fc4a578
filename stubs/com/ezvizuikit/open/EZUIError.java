package com.ezvizuikit.open;

/** Stand-in for the Ezviz player kit's play error: a "UE..." string and an inner code. */
public class EZUIError {
    private final String errorString;
    private final int internalErrorCode;

    public EZUIError(String errorString, int internalErrorCode) {
        this.errorString = errorString;
        this.internalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }
}
