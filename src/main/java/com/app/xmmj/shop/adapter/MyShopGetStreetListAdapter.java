package com.app.xmmj.shop.adapter;

import android.content.Context;

import com.app.xmmj.city.adapter.CityNameAdapter;

/**
 * 商铺所在街道(商圈)列表: one area name per row, as the city's area list shows them.
 */
public class MyShopGetStreetListAdapter extends CityNameAdapter {

    /**
     * Adds nothing to CityNameAdapter; only the type differs.
     */
    public MyShopGetStreetListAdapter(Context context) {
        super(context);
    }
}
