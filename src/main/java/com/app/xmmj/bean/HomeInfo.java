/*
 * Carries the home page data as a Parcelable: ads, areas, business areas, news, recommendations,
 * two shop lists and the city. Each list is written as a presence byte and, when non-null, the
 * list itself through Parcel.writeList. The protected constructor reads the byte first and reads a
 * list only if the byte says one follows, so null and empty lists come back as different values.
 * The order of lists in writeToParcel and the constructor differs from the field declarations, so
 * change both methods together.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.bean.TopNews;

import java.util.ArrayList;
import java.util.List;

/*
* app首页
* */
public class HomeInfo  implements  Parcelable{
    public ArrayList<Banner> ad_list;//广告用
    public ArrayList<Area> area;
    public List<BussinessArea> business_area;
    public List<TopNews> topnews;
    public List<Recommend> recommend;
    public List<Shop> nearby;
    public List<Shop> guess_store;
    public String city_id;
    public String city_name;

    public HomeInfo() {
    }

    protected HomeInfo(Parcel in) {
        // A 0x01 flag means a list follows; any other byte leaves the field null and reads nothing
        // more for it. For example, a null ad_list is written as a single 0x00 byte, while an
        // empty one becomes 0x01 plus a zero-length list and reads back as an empty ArrayList.
        if (in.readByte() == 0x01) {
            ad_list = new ArrayList<Banner>();
            // readList appends to the new list and uses Banner's class loader to resolve
            // Parcelable elements.
            in.readList(ad_list, Banner.class.getClassLoader());
        } else {
            ad_list = null;
        }
        if (in.readByte() == 0x01) {
            area = new ArrayList<Area>();
            in.readList(area, Area.class.getClassLoader());
        } else {
            area = null;
        }
        if (in.readByte() == 0x01) {
            business_area = new ArrayList<BussinessArea>();
            in.readList(business_area, BussinessArea.class.getClassLoader());
        } else {
            business_area = null;
        }
        // recommend is read before topnews to match writeToParcel, even though the fields are
        // declared the other way round.
        if (in.readByte() == 0x01) {
            recommend = new ArrayList<Recommend>();
            in.readList(recommend, Recommend.class.getClassLoader());
        } else {
            recommend = null;
        }
        if (in.readByte() == 0x01) {
            topnews = new ArrayList<TopNews>();
            in.readList(topnews, TopNews.class.getClassLoader());
        } else {
            topnews = null;
        }
        if (in.readByte() == 0x01) {
            guess_store = new ArrayList<Shop>();
            in.readList(guess_store, Shop.class.getClassLoader());
        } else {
            guess_store = null;
        }
        if (in.readByte() == 0x01) {
            nearby = new ArrayList<Shop>();
            in.readList(nearby, Shop.class.getClassLoader());
        } else {
            nearby = null;
        }
        // Both city strings come after all seven lists, on the write side and the read side.
        city_id = in.readString();
        city_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ad_list == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element with writeValue, so every element must be a type
            // Parcel can write, such as a Parcelable.
            dest.writeList(ad_list);
        }
        if (area == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(area);
        }
        if (business_area == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(business_area);
        }
        if (recommend == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(recommend);
        }
        if (topnews == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(topnews);
        }
        if (guess_store == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(guess_store);
        }
        if (nearby == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(nearby);
        }
        dest.writeString(city_id);
        dest.writeString(city_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeInfo> CREATOR = new Parcelable.Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel in) {
            return new HomeInfo(in);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };
}
