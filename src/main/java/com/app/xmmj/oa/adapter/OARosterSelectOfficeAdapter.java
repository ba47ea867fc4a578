/*
 * Lists job entries, each with a checkbox, in a RecyclerView. Tapping a row flips the bean's
 * isselect flag, and getselectlist gathers the flagged beans. Selection lives on the bean objects
 * that setData puts into mList, so a rebind redraws each checkbox from its bean.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.PermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

public class OARosterSelectOfficeAdapter extends RecyclerView.Adapter<OARosterSelectOfficeAdapter.MyViewHolder> {
	private Context mContext;
	private OnRvItemClickListener itemClickListener;
	/**
	 * Created once and only cleared and refilled afterwards, so getItemCount always has a list to
	 * read.
	 */
	private ArrayList<PermissionJobListBean> mList = new ArrayList<>();
	public OnRvItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(OnRvItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public OARosterSelectOfficeAdapter(Context mContext) {
		this.mContext = mContext;

	}

	/**
	 * Replaces the contents rather than appending, then redraws every row.
	 */
	public void setData(List<PermissionJobListBean> list) {
		mList.clear();
		mList.addAll(list);

		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_member_office, null);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
		final PermissionJobListBean bean =  mList.get(position);

		viewHolder.text.setText(bean.getName());
		if (bean != null) {
			// The checkbox is set from the stored flag on each bind, so a recycled holder shows
			// this bean's state, not the previous one's.
			viewHolder.checkBox.setChecked(bean.isselect);
			viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is flipped first so that the checkbox update and the full refresh
					// both read the new value.
					bean.isselect = !bean.isselect;
					viewHolder.checkBox.setChecked(bean.isselect);
					notifyDataSetChanged();

				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	/**
	 * Builds a new list on each call, in the same order as mList; it is empty when nothing is
	 * selected.
	 */
	public ArrayList<PermissionJobListBean> getselectlist(){
		ArrayList<PermissionJobListBean> list = new ArrayList<>();
		if (mList != null && mList.size() > 0) {
			for (PermissionJobListBean bean : mList) {
				if (bean.isselect) {
					list.add(bean);
				}
			}
		}
		return list;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView text;
		public CheckBox checkBox;
		public View itemview;

		public MyViewHolder(View itemview) {
			super(itemview);
			this.itemview = itemview;
			text = (TextView) itemview.findViewById(R.id.office_name);
			checkBox = (CheckBox) itemview.findViewById(R.id.item_select_ck);
		}
	}
}
