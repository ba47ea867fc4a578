/*
 * Holds one banner entry (id, keyword, path, code, image, display mode and platform) and parcels
 * it through a protected constructor, with code and isweb as ints among the strings. The String
 * constructor fills only x2 and leaves every other field at null or 0.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {

    /**
     * A static constant, so it is not part of the parcelled state.
     */
    public final static int POSITION_HOME_BANNER = 1;

    public String id;
    public String keyword;
    public String path;
    public int    code;
    public String x2;
    public String img;
    public int    isweb;    //0 webview显示   1 系统默认浏览器显示
    public String appdeve; //1 ios 2 android 3 h5 4pc

    public Banner(){
            super();
            }

    public Banner(String bannerString){
            this.x2 = bannerString;
            }

    /**
     * Reads eight values in the order writeToParcel writes them: id, keyword, path, code, x2, img,
     * isweb, appdeve.
     */
    protected Banner(Parcel in) {
        id = in.readString();
        keyword = in.readString();
        path = in.readString();
        code = in.readInt();
        x2 = in.readString();
        img = in.readString();
        isweb = in.readInt();
        appdeve = in.readString();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(keyword);
        parcel.writeString(path);
        parcel.writeInt(code);
        parcel.writeString(x2);
        parcel.writeString(img);
        parcel.writeInt(isweb);
        parcel.writeString(appdeve);
    }
}
