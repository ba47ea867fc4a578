package com.app.xmmj.oa.bean;

/**
 * The goods type chosen on the type screen, the same thing as a WareHouseTypeBean: it goes back to
 * the goods editor under "extra:goods_type", which reads it as a WareHouseTypeBean.
 */
public class WareHouseGoodsTypeBean extends WareHouseTypeBean {
}
