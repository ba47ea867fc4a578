/*
 * Parcelable label record of four strings: label id, store id, name and count. writeToParcel and
 * the protected constructor reached through CREATOR share one order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*"label": {
        "label_id": "1",标签ID
        "store_id": "1000",店铺ID
        "label_name": "招牌菜",标签名称
        "label_num": "5"需要打分人数
        }*/
public class Label implements Parcelable {
    public String label_id;
    public String store_id;
    public String label_name;
    /**
     * Held as a String, as in the sample JSON above, so callers must parse it before using it as a
     * number.
     */
    public String label_num;

    public Label() {
    }

    /**
     * Reads in the exact write order. All four fields are strings, so a swap would go unnoticed.
     */
    protected Label(Parcel in) {
        label_id = in.readString();
        store_id = in.readString();
        label_name = in.readString();
        label_num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label_id);
        dest.writeString(store_id);
        dest.writeString(label_name);
        dest.writeString(label_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
