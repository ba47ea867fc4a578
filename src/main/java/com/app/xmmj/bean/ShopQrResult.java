/*
 * Carries a store's id, name, member id and logo between Android components as a Parcelable, with
 * writeToParcel and the Parcel constructor using the same four-string order and CREATOR linking
 * them.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopQrResult implements Parcelable
{

    public String store_id;
    public String store_name;
    public String member_id;
    public String logo;

    /**
     * The only constructor takes a Parcel, so instances come from unparceling; a null String
     * written on one side is read back as null.
     */
    protected ShopQrResult(Parcel in)
    {
        store_id = in.readString();
        store_name = in.readString();
        member_id = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order must match the constructor's reads exactly; swapping two writes would swap the
        // two fields on the receiving side.
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(member_id);
        dest.writeString(logo);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<ShopQrResult> CREATOR = new Creator<ShopQrResult>()
    {
        @Override
        public ShopQrResult createFromParcel(Parcel in)
        {
            return new ShopQrResult(in);
        }

        @Override
        public ShopQrResult[] newArray(int size)
        {
            return new ShopQrResult[size];
        }
    };
}
