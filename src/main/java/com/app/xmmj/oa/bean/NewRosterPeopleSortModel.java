/*
 * Holds one roster entry (person, contact fields, department and supervisor data, a check flag and
 * job classes) and carries it between Android components as a Parcelable. CREATOR calls the Parcel
 * constructor, which reads fields in exactly the order writeToParcel writes them, so any change to
 * one list of reads or writes must be made to the other as well.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewRosterPeopleSortModel implements Parcelable {

    public int id;
    public String letter; //字母
    public String name;
    public String nickname;
    public String phone;
    public String avatar;
    public String friend;
    public String tag;
    public String auth;
    /**上级主管姓名**/
    public String sup_name;
    public String levels;
    /**负责人**/
    public String charger_name;
    /**部门id**/
    public String department_id;
    /**部门名字**/
    public String department_name;
    /**
     * Selection flag, parcelled as one byte: 1 for true and 0 for false. Any nonzero byte reads
     * back as true.
     */
    public boolean check;
    public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;

    public NewRosterPeopleSortModel() {

    }

    /**
     * Reads must stay in writeToParcel order: one int, thirteen strings, a byte, then a typed
     * list. A shifted read would put each later value into the wrong field.
     */
    protected NewRosterPeopleSortModel(Parcel in) {
        id = in.readInt();
        letter = in.readString();
        name = in.readString();
        nickname = in.readString();
        phone = in.readString();
        avatar = in.readString();
        friend = in.readString();
        tag = in.readString();
        auth = in.readString();
        sup_name = in.readString();
        levels = in.readString();
        charger_name = in.readString();
        department_id = in.readString();
        department_name = in.readString();
        check = in.readByte() != 0;
        // A null myjobclass is written by writeTypedList as a null marker and comes back null here
        // rather than empty. Each element is rebuilt through MyjobclassBean.CREATOR.
        myjobclass = in.createTypedArrayList(OAPermissionJobListBean.MyjobclassBean.CREATOR);
    }

    public static final Creator<NewRosterPeopleSortModel> CREATOR = new Creator<NewRosterPeopleSortModel>() {
        @Override
        public NewRosterPeopleSortModel createFromParcel(Parcel in) {
            return new NewRosterPeopleSortModel(in);
        }

        @Override
        public NewRosterPeopleSortModel[] newArray(int size) {
            return new NewRosterPeopleSortModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(letter);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(avatar);
        dest.writeString(friend);
        dest.writeString(tag);
        dest.writeString(auth);
        dest.writeString(sup_name);
        dest.writeString(levels);
        dest.writeString(charger_name);
        dest.writeString(department_id);
        dest.writeString(department_name);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeTypedList(myjobclass);
    }
}
