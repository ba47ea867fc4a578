/*
 * Turns each follow-up record of a business into a list row. The content, follow time, type,
 * follower and an optional next follow time go into text views. Pictures go into a nested
 * non-scrolling grid and attached files into a nested non-scrolling list, each with its own
 * adapter. The status line is built last by changtxtcolor, which maps the numeric follow status to
 * a label from itemlist and colours it. Tapping a picture opens ImagePagerActivity at that
 * picture, with the whole picture list.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.newcrm.bean.FollowListBean;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

public class OANewCRMBusinessFollowAdapter extends BaseAbsAdapter<FollowListBean> {
	/**
	 * Status labels in status-code order. Code n is read from index n - 1, so the add order in the
	 * constructor fixes which label each follow status gets.
	 */
	private ArrayList<String> itemlist = new ArrayList<>();
	public OANewCRMBusinessFollowAdapter(Context context) {
		super(context);
		itemlist.add("未处理");
		itemlist.add("有意向");
		itemlist.add("拜访约谈中");
		itemlist.add("签约成功");
		itemlist.add("洽谈失败");
		itemlist.add("汇款完成");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no picture or
		// annex adapter set for an earlier item can stay on this row.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_oa_crm_detail_followup, null);
		holder.contenttv = (TextView) convertView.findViewById(R.id.followup_content_tv);
		holder.timetv = (TextView) convertView.findViewById(R.id.followup_time_tv);
		holder.typetv = (TextView) convertView.findViewById(R.id.followup_type_tv);
		holder.statustv = (TextView) convertView.findViewById(R.id.followup_status_tv);
		holder.nexttimetv = (TextView) convertView.findViewById(R.id.followup_next_time_tv);
		holder.usernametv = (TextView) convertView.findViewById(R.id.followup_username_tv);
		holder.mGridPicture = (UnScrollGridView) convertView.findViewById(R.id.followup_grid_picture);
		holder.mListAnnex = (UnScrollListView) convertView.findViewById(R.id.followup_list_annex);

		final FollowListBean bean = getItem(position);
		holder.contenttv.setText(bean.getContent());
		holder.timetv.setText("跟进时间："+bean.getFollow_time());
		holder.typetv.setText("跟进类型："+bean.getClass_name());
		// This text is replaced by changtxtcolor at the end of getView, which builds the label
		// from itemlist rather than from the status name.
		holder.statustv.setText(bean.getFollow_status_name());
		// When the next time is null or empty the whole line is hidden, so no bare label is shown.
		if (!TextUtils.isEmpty(bean.getNext_time())){
			holder.nexttimetv.setVisibility(View.VISIBLE);
			holder.nexttimetv.setText("下次跟进时间："+bean.getNext_time());
		} else {
			holder.nexttimetv.setVisibility(View.GONE);
		}

		holder.usernametv.setText("跟进人："+bean.getMember_name());
		// The nested adapters are attached only when there is at least one picture or file;
		// otherwise the grid or list gets no adapter.
		if (bean.getPics()!=null&&bean.getPics().size()>0){
			OAPictureAdapter pictureAdapter = new OAPictureAdapter(mContext);
			holder.mGridPicture.setAdapter(pictureAdapter);
			pictureAdapter.setDataSource(bean.getPics());

			holder.mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Here position is the tapped cell inside the picture grid, not the list row,
					// and it becomes the start index into the full URL array; tapping the third of
					// four pictures sends image_index 2.
					String[] urls = bean.getPics().toArray(new String[bean.getPics().size()]);
					Intent intent = new Intent(mContext, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", position);
					intent.putExtra("come_from", true);
					mContext.startActivity(intent);
				}
			});
		}
		if (bean.getFiles()!=null&&bean.getFiles().size()>0){
			OANewCRMFollowupAnnexAdapter annexAdapter = new OANewCRMFollowupAnnexAdapter(mContext);
			holder.mListAnnex.setAdapter(annexAdapter);
			annexAdapter.setDataSource(bean.getFiles());
		}
		// Runs after the plain status text was set, so the coloured label is what stays on screen.
		changtxtcolor(holder.statustv, bean.getFollow_status());
		return convertView;
	}

	/**
	 * types must be 1 to 6, since itemlist.get(types - 1) throws IndexOutOfBoundsException for any
	 * other value. For example, types 3 gives "跟进状态：拜访约谈中", with characters 0 to 5 in #333333 and
	 * characters 5 to 10 in #f2a65c.
	 */
	private void changtxtcolor(TextView textView, int types){
		SpannableStringBuilder style = new SpannableStringBuilder("跟进状态："+itemlist.get(types - 1));
		// The span 0 to 5 covers the five-character prefix 跟进状态：. Each branch below then colours
		// the label after it, from index 5 to 5 plus the label length, with a colour chosen by
		// status code.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		if (types == 1){
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")),5, 5 + itemlist.get(types - 1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (types == 2){
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ad5cf2")),5, 5 + itemlist.get(types - 1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (types == 3){
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a65c")),5, 5 + itemlist.get(types - 1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (types == 4){
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")),5, 5 + itemlist.get(types - 1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (types == 5){
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")),5, 5 + itemlist.get(types - 1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (types == 6){
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")),5, 5 + itemlist.get(types - 1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		textView.setText(style);
	}

	private class ViewHolder{
		private TextView contenttv,timetv,typetv,statustv,nexttimetv,usernametv;
		private UnScrollGridView mGridPicture;
		private UnScrollListView mListAnnex;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position in the data source.
		return position;
	}
}
