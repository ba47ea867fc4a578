/*
 * Bundles a city's id and name with its ad banners, areas, top news and content lists, and copies
 * the whole tree through a Parcel. Each list is preceded by a presence byte, 0 for null and 1
 * otherwise. Each list is then written with writeList, so nested Area and CityList objects flatten
 * through their own writeToParcel. The byte lets a null list come back as null, not as an empty
 * list.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Banner;

import java.util.ArrayList;
import java.util.List;

public class CityInfo implements Parcelable {
    public ArrayList<Banner> ad_list;
    public ArrayList<Area> area;
    public List<TopNews> topnews;
    public String city_id;
    public String city_name;
    public List<CityList> list;

    public CityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ad_list == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(ad_list);
        }
        if (area == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(area);
        }
        if (topnews == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(topnews);
        }
        // These two strings sit between topnews and list in the stream, so the reader must take
        // them at that same point.
        dest.writeString(this.city_id);
        dest.writeString(this.city_name);
        if (list == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(list);
        }
    }

    /**
     * The sequence must match writeToParcel exactly: ad_list, area, topnews, then city_id and
     * city_name, then list.
     */
    protected CityInfo(Parcel in) {
        // Any byte other than 1 yields null here, so a list written with the 0 marker comes back
        // null.
        if (in.readByte() == 1) {
            ad_list = new ArrayList<Banner>();
            in.readList(ad_list, Banner.class.getClassLoader());
        } else {
            ad_list = null;
        }
        if (in.readByte() == 1) {
            area = new ArrayList<Area>();
            // readList needs the element class loader to find nested Parcelable values by class
            // name, and each Area then rebuilds its own lists the same way.
            in.readList(area, Area.class.getClassLoader());
        } else {
            area = null;
        }
        if (in.readByte() == 1) {
            topnews = new ArrayList<TopNews>();
            in.readList(topnews, TopNews.class.getClassLoader());
        } else {
            topnews = null;
        }
        this.city_id = in.readString();
        this.city_name = in.readString();
        if (in.readByte() == 1) {
            // Example: an info with a null list writes byte 0 last, and this branch then sets list
            // to null.
            list = new ArrayList<CityList>();
            in.readList(list, CityList.class.getClassLoader());
        } else {
            list = null;
        }
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
