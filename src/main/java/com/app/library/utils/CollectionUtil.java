/*
 * A null-safe emptiness test for any Collection, treating null the same as an empty one.
 */
package com.app.library.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    /**
     * null或没有元素时为true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
