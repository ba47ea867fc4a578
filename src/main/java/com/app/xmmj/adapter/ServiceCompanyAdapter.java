/*
 * Fills each shared top row with one service company: the logo, the store name, the address under
 * it and the telephone on the right. Empty texts are hidden.
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.bean.ServiceCompanyBean;

/**
 * 服务公司：标志、名称、地址和电话。
 */
public class ServiceCompanyAdapter extends TopRowAdapter<ServiceCompanyBean> {

    public ServiceCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, ServiceCompanyBean bean, int position) {
        showImage(row, bean.getLogo());
        setText(row.titleTv, bean.getStore_name());
        setText(row.subTv, bean.getAddress());
        setText(row.rightTv, bean.getTelephone());
    }
}
