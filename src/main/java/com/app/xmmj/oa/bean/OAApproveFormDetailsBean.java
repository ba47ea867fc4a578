/*
 * Models a named form with its ordered Components and copies both through Android Parcels. The
 * outer bean writes the name and then the component list with writeTypedList. Each component is
 * rebuilt through Components.CREATOR, which reads fields in exactly the order
 * Components.writeToParcel writes them.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveFormDetailsBean implements Parcelable {

    public String name;

    public ArrayList<Components> components;

    /**
     * One form field. Its type is kept as a String, unlike the int type of
     * OAApproveDetailsDataBean.
     */
    public static class Components implements Parcelable {

        public String id;

        public String type;

        public String title;

        public String check;

        public String prompt;

        public String unit;

        public String description;

        public String date_type;

        public String multi_check;

        public ArrayList<String> options;

        /**
         * Starts as null. It is parceled with the other strings, so a value set before parceling
         * survives the copy.
         */
        public String result = null;

        /**
         * The initial capacity of 20 only sizes the starting list. A parcel copy replaces it with
         * the list built from OAPictureBean.CREATOR.
         */
        public ArrayList<OAPictureBean> image = new ArrayList<>(20);

        public ArrayList<OAAnnexBean> annex = new ArrayList<>(20);

        /**
         * writeToParcel does not write isenable or isshow. A component rebuilt from a parcel
         * therefore gets true for both from these initializers, whatever the source held.
         */
        public boolean isenable=true;

        public boolean isshow=true;

        public Components() {
        }

        protected Components(Parcel in) {
            id = in.readString();
            type = in.readString();
            title = in.readString();
            check = in.readString();
            prompt = in.readString();
            unit = in.readString();
            description = in.readString();
            date_type = in.readString();
            multi_check = in.readString();
            options = in.createStringArrayList();
            result = in.readString();
            image = in.createTypedArrayList(OAPictureBean.CREATOR);
            annex = in.createTypedArrayList(OAAnnexBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(title);
            dest.writeString(check);
            dest.writeString(prompt);
            dest.writeString(unit);
            dest.writeString(description);
            dest.writeString(date_type);
            dest.writeString(multi_check);
            dest.writeStringList(options);
            dest.writeString(result);
            // image and annex are written as typed lists to match the createTypedArrayList calls
            // in the reading constructor.
            dest.writeTypedList(image);
            dest.writeTypedList(annex);
        }
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Components> CREATOR = new Creator<Components>() {
            @Override
            public Components createFromParcel(Parcel in) {
                return new Components(in);
            }

            @Override
            public Components[] newArray(int size) {
                return new Components[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(components);
    }

    public OAApproveFormDetailsBean() {
    }

    protected OAApproveFormDetailsBean(Parcel in) {
        name = in.readString();
        components = in.createTypedArrayList(Components.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveFormDetailsBean> CREATOR = new Creator<OAApproveFormDetailsBean>() {
        @Override
        public OAApproveFormDetailsBean createFromParcel(Parcel in) {
            return new OAApproveFormDetailsBean(in);
        }

        @Override
        public OAApproveFormDetailsBean[] newArray(int size) {
            return new OAApproveFormDetailsBean[size];
        }
    };
}
