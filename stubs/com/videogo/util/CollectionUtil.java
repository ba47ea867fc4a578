package com.videogo.util;

import java.util.Collection;

/** Stand-in for the Ezviz SDK's collection helper. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
