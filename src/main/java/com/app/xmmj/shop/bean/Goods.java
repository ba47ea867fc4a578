/*
 * Holds one product line as it moves through listing and cart screens: identity, pictures, store,
 * prices as BigDecimal, counts, an album list and a checked flag for selection. It implements
 * Parcelable so it can travel inside GroupGoods or between screens. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, so each change to a field must be mirrored in
 * both. On plain construction the prices default to zero and img to an empty list.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.AlbumInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Goods implements Parcelable {
    public String goods_id;
    public String goods_pic;
    public String goods_logo;
    public String goods_image;
    public String goods_name;
    /**
     * Starts at zero rather than null, so arithmetic on a freshly built object needs no null
     * check; a parcel that carries null restores null.
     */
    public BigDecimal goods_price = new BigDecimal(0);
    public BigDecimal goods_pay_price = new BigDecimal(0);
    public BigDecimal total_amount = new BigDecimal(0);
    public BigDecimal total_pay_amount = new BigDecimal(0);
    public String goods_content;
    public String add_time;
    public String store_id;
    public String store_name;
    // 商品类型ID
    public String gc_type_id;
    public String gc_id;
    // 销量
    public int salenum;
    // 商品数量
    public int goods_num;
    public int storage;
    public String logo;
    public String logo_x;
    public String logo_y;
    public String id;
    public String gc_name;
    /**
     * Empty by default, but a parcel can restore it as null when the sender's list was null.
     */
    public List<AlbumInfo> img = new ArrayList<AlbumInfo>();
    public int status;
    public String recommend;
    public String discount;
    public String discount_num;
    public String card;
    public int comment_num;

    /**
     * Selection state for a list UI; it is parcelled as one byte, so it survives being passed to
     * another screen.
     */
    public boolean checked;

    public Goods() {
    }

    /**
     * Must read in the same order and types that writeToParcel writes: five strings, four
     * BigDecimals, six strings, three ints, five strings, the marked list, then the remaining
     * fields.
     */
    protected Goods(Parcel in) {
        goods_id = in.readString();
        goods_pic = in.readString();
        goods_logo = in.readString();
        goods_image = in.readString();
        goods_name = in.readString();
        // readValue returns whatever type writeValue tagged, so this cast holds only while the
        // writer passes a BigDecimal or null in this slot.
        goods_price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        goods_pay_price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        total_amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        total_pay_amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        goods_content = in.readString();
        add_time = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        gc_type_id = in.readString();
        gc_id = in.readString();
        salenum = in.readInt();
        goods_num = in.readInt();
        storage = in.readInt();
        logo = in.readString();
        logo_x = in.readString();
        logo_y = in.readString();
        id = in.readString();
        gc_name = in.readString();
        // A 0x01 marker means the list body follows; otherwise img ends up null, which overrides
        // the empty-list default.
        if (in.readByte() == 0x01) {
            img = new ArrayList<AlbumInfo>();
            in.readList(img, AlbumInfo.class.getClassLoader());
        } else {
            img = null;
        }
        status = in.readInt();
        recommend = in.readString();
        discount = in.readString();
        discount_num = in.readString();
        card = in.readString();
        comment_num = in.readInt();
        // Any nonzero byte counts as checked, and the writer only emits 0x01 or 0x00.
        checked = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_pic);
        dest.writeString(goods_logo);
        dest.writeString(goods_image);
        dest.writeString(goods_name);
        // writeValue stores the BigDecimal with a type tag, so a null price is written and read
        // back as null instead of failing.
        dest.writeValue(goods_price);
        dest.writeValue(goods_pay_price);
        dest.writeValue(total_amount);
        dest.writeValue(total_pay_amount);
        dest.writeString(goods_content);
        dest.writeString(add_time);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(gc_type_id);
        dest.writeString(gc_id);
        dest.writeInt(salenum);
        dest.writeInt(goods_num);
        dest.writeInt(storage);
        dest.writeString(logo);
        dest.writeString(logo_x);
        dest.writeString(logo_y);
        dest.writeString(id);
        dest.writeString(gc_name);
        // The marker byte lets the reader tell a null list from an empty one; without it, readList
        // would run on data that is not there.
        if (img == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(img);
        }
        dest.writeInt(status);
        dest.writeString(recommend);
        dest.writeString(discount);
        dest.writeString(discount_num);
        dest.writeString(card);
        dest.writeInt(comment_num);
        dest.writeByte((byte) (checked ? 0x01 : 0x00));
    }

    /**
     * readList in GroupGoods uses this creator, found through the Goods class loader, to rebuild
     * each element.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
