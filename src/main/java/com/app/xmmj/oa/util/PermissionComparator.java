package com.app.xmmj.oa.util;

import com.app.xmmj.oa.bean.OAPermissionListBean;

import java.util.Comparator;

/**
 * Orders permission rows by their numeric id; rows whose id is not a number come last.
 */
public class PermissionComparator implements Comparator<OAPermissionListBean> {

    @Override
    public int compare(OAPermissionListBean b1, OAPermissionListBean b2) {
        return Long.compare(number(b1.id), number(b2.id));
    }

    private static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            // MAX_VALUE puts ids that are not numbers, null ones included, after every number. Two
            // such ids compare equal.
            return Long.MAX_VALUE;
        }
    }
}
