package com.app.xmmj.oa.util;

import com.app.xmmj.oa.bean.OAPermissionJobListBean;

import java.util.Comparator;

/**
 * Orders the permission groups of a member by their id.
 */
public class PermissionOfficeComparator implements Comparator<OAPermissionJobListBean.MygroupBean> {

    @Override
    public int compare(OAPermissionJobListBean.MygroupBean b1, OAPermissionJobListBean.MygroupBean b2) {
        // Integer.compare cannot overflow, as subtracting two ids could.
        return Integer.compare(b1.getId(), b2.getId());
    }
}
