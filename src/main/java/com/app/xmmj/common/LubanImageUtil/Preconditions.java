/*
 * Throws a NullPointerException, optionally carrying the message's string form, when a reference
 * is null, and otherwise returns it unchanged.
 */
package com.app.xmmj.common.LubanImageUtil;

final class Preconditions {
    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }

        return reference;
    }

    static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return reference;
    }
}
