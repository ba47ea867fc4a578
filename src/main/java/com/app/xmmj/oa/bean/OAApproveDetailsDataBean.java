/*
 * Holds one approval detail entry as public fields and copies it through Android Parcels.
 * writeToParcel writes the fields in a fixed order, and the protected constructor reads them back
 * in that same order; CREATOR connects the two. A field added or moved must change at the same
 * position on both sides, or every later read gets the wrong value.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsDataBean implements Parcelable {

    public int type;
    public String title;
    public String check;
    public String prompt;
    public String unit;
    public String description;
    public String date_type;
    public String multi_check;
    /**
     * The options, image and annex lists start empty. A parcel copy replaces each one with what
     * the create call returns, which is null when a null list was written.
     */
    public ArrayList<String> options=new ArrayList<>();
    public String name;
    public ArrayList<String> image=new ArrayList<>();
    public ArrayList<OAAnnexBean> annex=new ArrayList<>();

    public OAApproveDetailsDataBean() {
    }

    protected OAApproveDetailsDataBean(Parcel in) {
        type = in.readInt();
        title = in.readString();
        check = in.readString();
        prompt = in.readString();
        unit = in.readString();
        description = in.readString();
        date_type = in.readString();
        multi_check = in.readString();
        options = in.createStringArrayList();
        name = in.readString();
        image = in.createStringArrayList();
        // Each annex element is rebuilt through OAAnnexBean.CREATOR, which is why the writing side
        // uses writeTypedList for it.
        annex = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is the only int, so it is written with writeInt and must be read with readInt at
        // the same slot.
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(check);
        dest.writeString(prompt);
        dest.writeString(unit);
        dest.writeString(description);
        dest.writeString(date_type);
        dest.writeString(multi_check);
        dest.writeStringList(options);
        dest.writeString(name);
        dest.writeStringList(image);
        dest.writeTypedList(annex);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveDetailsDataBean> CREATOR = new Creator<OAApproveDetailsDataBean>() {
        @Override
        public OAApproveDetailsDataBean createFromParcel(Parcel in) {
            return new OAApproveDetailsDataBean(in);
        }

        @Override
        public OAApproveDetailsDataBean[] newArray(int size) {
            return new OAApproveDetailsDataBean[size];
        }
    };
}
