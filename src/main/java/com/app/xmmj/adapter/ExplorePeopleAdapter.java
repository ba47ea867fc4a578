/*
 * Renders nearby people as rows showing an avatar, a shortened nickname, the distance, a gender
 * badge and the age, using the item list, inflater and context from BaseAbsAdapter. Views are
 * cached per row in a Holder tag. A digit pattern, compiled once per adapter, decides whether the
 * age gets the 岁 suffix.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.NearbyPerson;
import com.app.xmmj.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExplorePeopleAdapter extends BaseAbsAdapter<NearbyPerson> {

	/**
	 * Matches strings made only of digits, including the empty string, since * allows zero digits.
	 */
	private Pattern pattern = Pattern.compile("[0-9]*"); // 正则表达式


	public ExplorePeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		NearbyPerson person = getItem(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_explore_people, null);
            holder.headerIv = (ImageView) convertView.findViewById(R.id.iv_explore_details_item_icon);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_explore_details_item_name);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_explore_details_item_distance);
			holder.sexTv = (TextView) convertView.findViewById(R.id.tv_explore_details_item_sex);
			holder.ageTv = (TextView) convertView.findViewById(R.id.tv_explore_details_item_age);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String distance = "";

		Glide.with(mContext).load(person.avatar).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
		String name = person.nickname;
		// Names longer than six characters are cut, so "ABCDEFGH" becomes "ABCDEF...". A name of
		// six characters or fewer is shown whole, and the nickname must not be null.
		if(name.length()>6){
			name = name.substring(0,6)+"...";
		}
        holder.nameTv.setText(name);
		distance = person.distance;
		// The suffix is appended only once: "1.2km" becomes "1.2km以内", while values that already
		// contain it, or are empty, stay as they are.
		if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
			distance =  distance+ "以内";
		}
			// Both colors are set so a recycled row never shows another person's checked tint.
			if (person.isChecked){
				convertView.setBackgroundColor(Color.parseColor("#ebfbff"));
			}else{
				convertView.setBackgroundColor(Color.WHITE);
			}

        holder.distanceTv.setText(distance);
		// Gender "1" and gender "2" each map to their own badge drawable, and any other value gets
		// the third one. The gender must not be null.
		if(person.gender.equals("1")){
			holder.sexTv.setBackgroundResource(R.drawable.discover_new_nan);
		} else if (person.gender.equals("2")){
			holder.sexTv.setBackgroundResource(R.drawable.discover_new_nv);
		} else {
			holder.sexTv.setBackgroundResource(R.drawable.discover_new_nannvqiehuan);
		}

		// A digits-only age such as "25" is shown as "25岁", and any other text is shown unchanged.
		if (!isNumeric(person.age)){
			holder.ageTv.setText(person.age);
		} else {
			holder.ageTv.setText(person.age+"岁");
		}
		
		
        return convertView;
    }

	/**
	 * Uses matches, so the whole string must consist of digits, not just a prefix. A null str
	 * would throw.
	 */
	private boolean isNumeric(String str) {
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	private class Holder {
        private ImageView headerIv;
        private TextView nameTv;
        private TextView distanceTv;
		private TextView sexTv;
		private TextView ageTv;
    }
}
