package com.app.xmmj.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category with its id and name: an organisation type (GetGroupTypeBiz) or a camera category
 * (GetCameraTypeBiz). Chosen ones travel back to the caller as an intent extra.
 */
public class GroupTypeBean implements Parcelable {
    private String id;
    private String name;

    /**
     * Needed for building a bean and filling it through the setters.
     */
    public GroupTypeBean() {
    }

    /**
     * The read order must match writeToParcel: id first, then name. Swapping the order on one side
     * swaps the two values.
     */
    protected GroupTypeBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<GroupTypeBean> CREATOR = new Creator<GroupTypeBean>() {
        @Override
        public GroupTypeBean createFromParcel(Parcel in) {
            return new GroupTypeBean(in);
        }

        @Override
        public GroupTypeBean[] newArray(int size) {
            return new GroupTypeBean[size];
        }
    };
}
