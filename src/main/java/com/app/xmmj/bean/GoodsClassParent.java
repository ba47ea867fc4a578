/*
 * Bundles a list of GoodsClass objects and a list of GoodsSpec objects for Parcel transfer. Before
 * each list it writes a marker byte, so null and non-null lists are told apart on the receiving
 * side. The no-arg constructor creates gc_class but leaves spec null.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GoodsClassParent implements Parcelable {

    public ArrayList<GoodsClass> gc_class;
    public ArrayList<GoodsSpec> spec;

    /**
     * Only gc_class is created here. spec remains null until assigned, and callers must handle
     * that case.
     */
    public GoodsClassParent() {

        gc_class = new ArrayList<>();
    }

    protected GoodsClassParent(Parcel in) {
        // A marker of 0x01 means a list follows, and any other byte leaves the field null. Reads
        // must match writeToParcel's order: gc_class marker and list, then spec marker and list.
        // The class loader passed to readList lets the parcel find the element types when
        // rebuilding each list.
        if (in.readByte() == 0x01) {
            gc_class = new ArrayList<GoodsClass>();
            in.readList(gc_class, GoodsClass.class.getClassLoader());
        } else {
            gc_class = null;
        }
        if (in.readByte() == 0x01) {
            spec = new ArrayList<GoodsSpec>();
            in.readList(spec, GoodsSpec.class.getClassLoader());
        } else {
            spec = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0x00 for a null list or 0x01 followed by the list. An empty list therefore still
        // writes 0x01 and comes back empty, not null.
        if (gc_class == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(gc_class);
        }
        if (spec == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(spec);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsClassParent> CREATOR = new Creator<GoodsClassParent>() {
        @Override
        public GoodsClassParent createFromParcel(Parcel in) {
            return new GoodsClassParent(in);
        }

        @Override
        public GoodsClassParent[] newArray(int size) {
            return new GoodsClassParent[size];
        }
    };
}
