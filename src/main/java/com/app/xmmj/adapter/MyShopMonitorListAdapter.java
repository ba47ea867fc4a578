/*
 * Binds each monitor group's name as title and monitor_url below it; bindRow never calls
 * showImage, so it sets no picture.
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.bean.Monitor;

/**
 * 店铺监控分组：分组名和监控地址。
 */
public class MyShopMonitorListAdapter extends TopRowAdapter<Monitor> {

    public MyShopMonitorListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, Monitor monitor, int position) {
        setText(row.titleTv, monitor.monitor_group_name);
        setText(row.subTv, monitor.monitor_url);
    }
}
