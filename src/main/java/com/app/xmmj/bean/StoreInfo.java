/*
 * Represents a saved entry with ids, names, prices, a rating, supply and quota values and
 * description texts, made Parcelable. Instead of using a Parcel constructor, CREATOR builds an
 * instance with the no-argument constructor and assigns each field in the same sequence
 * writeToParcel writes them.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable
{

    public String favoriteid;

    public int type;

    public String relativeid;

    public String relativeimage;

    public String relativename;

    public String relativeshopname;

    public double relativeprice;

    /**
     * relativeaverage is a float, so it uses writeFloat and readFloat; switching one side to
     * double would misalign every later field.
     */
    public float relativeaverage;

    /**
     * supply and quota start at -1 only on direct construction; createFromParcel overwrites both
     * with the parceled values, so -1 survives only if -1 was written.
     */
    public int supply = -1;

    public double yprice;

    public int quota = -1;

    public String payway;

    public String pricedec;

    public String infodec;

    public int detailtype;


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the wire format; yprice is written at two positions and createFromParcel
        // reads both, which keeps later fields aligned.
        dest.writeString(this.favoriteid);
        dest.writeInt(this.type);
        dest.writeString(this.relativeid);
        dest.writeString(this.relativeimage);
        dest.writeString(this.relativename);
        dest.writeString(this.relativeshopname);
        dest.writeDouble(this.relativeprice);
        dest.writeFloat(this.relativeaverage);
        dest.writeInt(this.supply);
        dest.writeDouble(this.yprice);
        dest.writeInt(this.quota);
        dest.writeDouble(this.yprice);
        dest.writeString(this.payway);
        dest.writeString(this.pricedec);
        dest.writeString(this.infodec);
        dest.writeInt(this.detailtype);
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>()
    {
        @Override
        public StoreInfo createFromParcel(Parcel in)
        {
            // The fresh instance's -1 defaults are replaced immediately, since every field is
            // assigned from the parcel below.
            StoreInfo storeInfo = new StoreInfo();
            storeInfo.favoriteid = in.readString();
            storeInfo.type = in.readInt();
            storeInfo.relativeid = in.readString();
            storeInfo.relativeimage = in.readString();
            storeInfo.relativename = in.readString();
            storeInfo.relativeshopname = in.readString();
            storeInfo.relativeprice = in.readDouble();
            storeInfo.relativeaverage = in.readFloat();
            storeInfo.supply = in.readInt();
            storeInfo.yprice = in.readDouble();
            storeInfo.quota = in.readInt();
            // This second yprice read sets the final value; both positions carry the same field
            // because writeToParcel writes yprice twice.
            storeInfo.yprice = in.readDouble();
            storeInfo.payway = in.readString();
            storeInfo.pricedec = in.readString();
            storeInfo.infodec = in.readString();
            storeInfo.detailtype = in.readInt();
            return storeInfo;
        }

        @Override
        public StoreInfo[] newArray(int size)
        {
            return new StoreInfo[size];
        }
    };

}
