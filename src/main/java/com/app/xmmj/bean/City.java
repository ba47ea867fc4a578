/*
 * Holds a city's name, its area code and several pinyin and digit forms of the name. It parcels
 * the eight string fields, and the CREATOR fills a fresh instance with them.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {

    public String cityName; // 城市名称
    public String cityavcode; // 城市区号
    public String jp; // 城市简拼
    public String namePy; // 城市全拼
    public String firstNamePy; // 城市首字母全拼
    public String lastNamePy; // 城市简拼拼音
    public String lastNameToNumber; //城市简拼全拼转换为数字
    public String nameToNumber; //城市全拼转换为数字
    public int index; // 搜索时写入的排序，不随 Parcel 传递
    public int matchIndex; // 搜索时输入在全拼数字中的位置，不随 Parcel 传递

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the eight strings, so a City rebuilt from the Parcel has index and matchIndex at
     * 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cityName);
        parcel.writeString(cityavcode);
        parcel.writeString(jp);
        parcel.writeString(namePy);
        parcel.writeString(firstNamePy);
        parcel.writeString(lastNamePy);
        parcel.writeString(lastNameToNumber);
        parcel.writeString(nameToNumber);
    }

    /**
     * Reads the strings in writeToParcel's order, from cityName to nameToNumber. A new field must
     * be added at the same position in both.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            City mCity = new City();
            mCity.cityName = in.readString( );
            mCity.cityavcode = in.readString( );
            mCity.jp = in.readString( );
            mCity.namePy = in.readString( );
            mCity.firstNamePy = in.readString( );
            mCity.lastNamePy = in.readString( );
            mCity.lastNameToNumber = in.readString( );
            mCity.nameToNumber = in.readString( );
            return mCity;
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
