/*
 * Product entry with names, store, category, prices, counts, thumbnails and an image list, passed
 * between components as a Parcelable. writeToParcel and CREATOR handle the fields in one fixed
 * order, ending with a flag byte and the image list.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 商品
 *
 */
public class CartGoods implements Parcelable {
    /**
     * Not written to the parcel, so a copy rebuilt from a parcel starts false.
     */
    public boolean checked;

    /**
     * 折扣
     */
    public String discount;
    /**
     * 是否推荐 1表示宝贝推荐 0表示非推荐
     */
    public String recommend;
    /**
     * 分类
     */
    public String gc_type_id;
    /**
     * 分类
     */
    public String gc_id;
    /**
     * 商品名称
     */
    public String goods_name;
    /**
     * 商品服务
     */
    public String goods_content;
    /**
     * 商家图
     */
    public String logo;
    /**
     * 店铺id
     */
    public String store_id;
    /**
     * 店铺名称
     */
    public String store_name;
    /**
     * 商品id
     */
    public String goods_id;
    /**
     * 商品图
     */
    public List<AlbumInfo> img = new ArrayList<>();
    /**
     * 商品销售价
     */
    public String goods_price;
    /**
     * 原价
     */
    public String goods_pay_price;
    /**
     * 0禁售,1出售
     */
    public int status;
    /**
     * 商品销售数量
     */
    public int salenum;
    /**
     * 商品参与积分兑换数量
     */
    public int goods_num;
    /**
     * 存储量
     */
    public int storage;
    /**
     * 关联商品type到type_id
     */
    public String id;
    /**
     * 列表缩略图
     */
    public String goods_logo;
    /**
     * 详情缩略图
     */
    public String goods_image;


    /**
     * 加入购物车时间
     */
    public String add_time;

    /**
     * 分类名称
     */
    public String gc_name;



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_pic);
        dest.writeString(this.goods_logo);
        dest.writeString(this.goods_image);
        dest.writeString(this.goods_name);
        // Prices go through writeSerializable, and the reader casts readSerializable back to
        // String. A null price comes back as null.
        dest.writeSerializable(this.goods_price);
        dest.writeSerializable(this.goods_pay_price);
        dest.writeString(this.goods_content);
        dest.writeString(this.add_time);
        dest.writeString(this.store_id);
        dest.writeString(this.store_name);
        dest.writeString(this.gc_type_id);
        dest.writeString(this.gc_id);
        dest.writeInt(this.salenum);
        dest.writeInt(this.goods_num);
        dest.writeInt(this.storage);
        dest.writeInt(this.status);
        dest.writeString(this.recommend);
        dest.writeString(this.discount);
        dest.writeString(this.logo);
        dest.writeString(this.id);
        dest.writeString(this.gc_name);
        // The flag byte keeps a null image list null after reading; 0x01 means a list follows.
        if (img == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(img);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 商品图
     */
    public String goods_pic;

    public static final Parcelable.Creator<CartGoods> CREATOR = new Parcelable.Creator<CartGoods>() {
        @Override
        public CartGoods createFromParcel(Parcel source) {
            // Built with the implicit no-arg constructor. Its default empty img list is then
            // replaced by the parcel's list or by null.
            CartGoods item = new CartGoods();
            item.goods_id = source.readString();
            item.goods_pic = source.readString();
            item.goods_logo = source.readString();
            item.goods_image = source.readString();
            item.goods_name = source.readString();
            item.goods_price = (String) source.readSerializable();
            item.goods_pay_price = (String) source.readSerializable();
            item.goods_content = source.readString();
            item.add_time = source.readString();
            item.store_id = source.readString();
            item.store_name = source.readString();
            item.gc_type_id = source.readString();
            item.gc_id = source.readString();
            item.salenum = source.readInt();
            item.goods_num = source.readInt();
            item.storage = source.readInt();
            item.status = source.readInt();
            item.recommend = source.readString();
            item.discount = source.readString();
            item.logo = source.readString();
            item.id = source.readString();
            item.gc_name = source.readString();
            if (source.readByte() == 0x01) {
                item.img = new ArrayList<>();
                // The AlbumInfo class loader lets readList create the image entries that writeList
                // stored with their class.
                source.readList(item.img, AlbumInfo.class.getClassLoader());
            } else {
                item.img = null;
            }
            return item;
        }

        @Override
        public CartGoods[] newArray(int size) {
            return new CartGoods[size];
        }
    };
}
