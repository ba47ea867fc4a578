/*
 * Shows up to four CityData stores, each as a row with its logo and store name. getCount caps the
 * rows. Each row loads the logo through the Universal Image Loader with shared rounded display
 * options, and the text comes from store_name.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.CityData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CityStoreAdapter extends BaseAbsAdapter<CityData> {

	/**
	 * The default head drawable shows while loading, on failure and for an empty URI. The
	 * displayer rounds corners with radius 20.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.com_default_head_ic)
			.showImageOnFail(R.drawable.com_default_head_ic).showImageForEmptyUri(R.drawable.com_default_head_ic)
			.displayer(new RoundedBitmapDisplayer(20)).build();

	public CityStoreAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Caps the rows at four; e.g. 7 stores give 4 and 3 stores give 3. A null data source
		// gives 0.
		if (null != getDataSource()) {
			return getDataSource().size() <= 4 ? getDataSource().size() : 4;
		}
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		CityData bean = getItem(position);
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.oa_item_log_manage, null);
			holder.image = (ImageView) contentView.findViewById(R.id.item_image);
			holder.text = (TextView) contentView.findViewById(R.id.item_text);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// The shared options apply the placeholder and rounding to every logo.
		ImageLoader.getInstance().displayImage(bean.logo, holder.image, mOptions);
		// A null or empty store_name shows as an empty string, clearing any text left from a
		// recycled row.
		holder.text.setText(TextUtils.isEmpty(bean.store_name) ? "" : bean.store_name);

		return contentView;
	}

	private class ViewHolder {
		private ImageView image;
		private TextView text;
	}

}
