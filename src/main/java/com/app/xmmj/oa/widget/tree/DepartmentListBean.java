/*
 * Holds one department record (id, title, charger fields and parent link) and lets Android pass it
 * between components as a Parcelable. CREATOR is what the framework calls to rebuild an instance
 * from a parcel, through the protected parcel constructor.
 */
package com.app.xmmj.oa.widget.tree;

import android.os.Parcel;
import android.os.Parcelable;

public class DepartmentListBean implements Parcelable {

    public int id;
    public String title;
    public String charger_id;
    public String charger;
    public String parent_name;
    public int parent_id;

    @Override
    public String toString() {
        return "DepartmentListBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", charger_id='" + charger_id + '\'' +
                ", charger='" + charger + '\'' +
                ", parent_name='" + parent_name + '\'' +
                ", parent_id=" + parent_id +
                '}';
    }

    public DepartmentListBean() {
    }

    /**
     * Reads must mirror the order in writeToParcel (int, four strings, int). Adding or reordering
     * a field in one method but not the other shifts every later value.
     */
    protected DepartmentListBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        charger_id = in.readString();
        charger = in.readString();
        parent_name = in.readString();
        parent_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same sequence the parcel constructor reads, so the two methods must change
        // together.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.charger_id);
        dest.writeString(this.charger);
        dest.writeString(this.parent_name);
        dest.writeInt(this.parent_id);
    }

    /**
     * Required by Parcelable. newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<DepartmentListBean> CREATOR = new Creator<DepartmentListBean>() {
        @Override
        public DepartmentListBean createFromParcel(Parcel in) {
            return new DepartmentListBean(in);
        }

        @Override
        public DepartmentListBean[] newArray(int size) {
            return new DepartmentListBean[size];
        }
    };
}
