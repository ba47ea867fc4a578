/*
 * Base for list adapters whose rows live in an ArrayList that the adapter owns; subclasses supply
 * getView and read rows through getItem. setDataSource copies the caller's list into it and then
 * notifies attached views, while getDataSource hands out the live backing list.
 */
package com.app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAbsAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<T> mDataSource = new ArrayList<T>();
    public BaseAbsAdapter(Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount(){
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public long getItemId(int index){
        // Every row reports id 0.
        return 0;
    }

    @Override
    public T getItem(int index){
        // An index past the end yields null instead of throwing; a negative one still throws.
        return mDataSource.size() <= index ? null : mDataSource.get(index);
    }

    public List<T> getDataSource(){
        return mDataSource;
    }

    public void setDataSource(List<T> dataResource){
        List<T> items = dataResource == null ? null : new ArrayList<T>(dataResource);
        this.mDataSource.clear();
        if(items != null){
            this.mDataSource.addAll(items);
        }
        notifyDataSetChanged();
    }
}
