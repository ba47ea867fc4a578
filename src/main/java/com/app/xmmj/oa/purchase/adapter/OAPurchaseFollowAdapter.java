/*
 * Binds a purchase order's follow-up records to list rows. Each row shows content, follow-up time,
 * type, member name, an optional next follow-up time, a picture grid and a file list. Tapping a
 * picture opens ImagePagerActivity with every URL and the tapped index. The status line is set in
 * two steps: first the raw follow_status_name text, then changtxtcolor replaces it with a
 * prefixed, coloured label. For codes outside 1..5, changtxtcolor reuses that raw name.
 */
package com.app.xmmj.oa.purchase.adapter;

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
import com.app.xmmj.oa.newcrm.adapter.OANewCRMFollowupAnnexAdapter;
import com.app.xmmj.oa.purchase.bean.OAPurchaseOrderFollowupListBean;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

public class OAPurchaseFollowAdapter extends BaseAbsAdapter<OAPurchaseOrderFollowupListBean> {

    /**
     * Labels in order, so follow_status 1 to 5 reads entry status-1.
     */
    private ArrayList<String> itemlist = new ArrayList<String>();

    public OAPurchaseFollowAdapter(Context context) {
        super(context);
        itemlist.add("未处理");
        itemlist.add("询价中");
        itemlist.add("送货中");
        itemlist.add("质检合格并确认付款");
        itemlist.add("质检不合格已退货");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // each row is inflated fresh, so picture and annex lists never carry over from a recycled view
        ViewHolder viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_oa_crm_detail_followup, null);
        viewHolder.contenttv = (TextView) convertView.findViewById(R.id.followup_content_tv);
        viewHolder.timetv = (TextView) convertView.findViewById(R.id.followup_time_tv);
        viewHolder.typetv = (TextView) convertView.findViewById(R.id.followup_type_tv);
        viewHolder.statustv = (TextView) convertView.findViewById(R.id.followup_status_tv);
        viewHolder.nexttimetv = (TextView) convertView.findViewById(R.id.followup_next_time_tv);
        viewHolder.usernametv = (TextView) convertView.findViewById(R.id.followup_username_tv);
        viewHolder.mGridPicture = (UnScrollGridView) convertView.findViewById(R.id.followup_grid_picture);
        viewHolder.mListAnnex = (UnScrollListView) convertView.findViewById(R.id.followup_list_annex);

        final OAPurchaseOrderFollowupListBean data = getItem(position);
        viewHolder.contenttv.setText(data.getContent());
        viewHolder.timetv.setText("跟进时间：" + data.getFollow_time());
        viewHolder.typetv.setText("跟进类型：" + data.getClass_name());
        // changtxtcolor reads this text back for codes outside 1..5, so it must be set before that
        // call.
        viewHolder.statustv.setText(data.getFollow_status_name());
        // The next-time line is shown only when a next time is present.
        if(!TextUtils.isEmpty(data.getNext_time())) {
            viewHolder.nexttimetv.setVisibility(View.VISIBLE);
            viewHolder.nexttimetv.setText("下次跟进时间：" + data.getNext_time());
        }else{
            viewHolder.nexttimetv.setVisibility(View.GONE);
        }
        viewHolder.usernametv.setText("跟进人："+data.getMember_name());
        // The grid gets an adapter only when the record has pictures; because every row is freshly
        // inflated, a record without pictures gets an empty grid.
        if(data.getPics()!=null&&data.getPics().size()>0) {
            OAPictureAdapter adapter = new OAPictureAdapter(mContext);
            viewHolder.mGridPicture.setAdapter(adapter);
            adapter.setDataSource(data.getPics());
            viewHolder.mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int index,long id){
                    // The URL array is built from the record's list at tap time, and index is the
                    // tapped cell, so the pager opens on that picture.
                    String[] imageUrls = data.getPics().toArray(new String[data.getPics().size()]);
                    Intent intent=new Intent(mContext, ImagePagerActivity.class);

                    intent.putExtra("image_urls", imageUrls);

                    intent.putExtra("image_index", index);
                    intent.putExtra("come_from", true);

                    mContext.startActivity(intent);



                }
            });
        }
        // Files use the CRM annex adapter, and only when the list is non-empty.
        if(data.getFiles()!=null&&data.getFiles().size()>0){
            OANewCRMFollowupAnnexAdapter adapter=new OANewCRMFollowupAnnexAdapter(mContext);
            viewHolder.mListAnnex.setAdapter(adapter);
            adapter.setDataSource(data.getFiles());
        }
        // Runs after statustv holds the server's status name, which is the fallback label for
        // codes outside 1..5.
        changtxtcolor(viewHolder.statustv, data.getFollow_status());

        return convertView;
    }

    /**
     * Returns the row position rather than any id from the record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView contenttv;
        private TextView timetv;
        private TextView typetv;
        private TextView statustv;
        private TextView nexttimetv;
        private TextView usernametv;
        private UnScrollGridView mGridPicture;
        private UnScrollListView mListAnnex;
    }

    /**
     * Puts "跟进状态：" plus the label for follow_status in statustv, with the 5-character prefix in
     * grey and the label in its status colour. Any code outside 1..5 takes its label from the
     * text already shown in statustv.
     */
    private void changtxtcolor(TextView statustv, int follow_status) {
        // Status 2 gives "询价中". Status 6 or 0 reuses the text already in statustv, for example the
        // follow_status_name set earlier.
        String label = follow_status >= 1 && follow_status <= itemlist.size() ? itemlist.get(follow_status - 1) : statustv.getText().toString();
        String statusText = "跟进状态：" + label;
        SpannableStringBuilder style = new SpannableStringBuilder(statusText);
        // The 5-character prefix is grey. For status 4 the label "质检合格并确认付款" has 9 characters, so
        // its green span runs from 5 to 14, the end of the text.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (follow_status == 1) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 5, 5 + itemlist.get(follow_status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (follow_status == 2) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a65c")), 5, 5 + itemlist.get(follow_status-1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (follow_status == 3) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 5, 5 + itemlist.get(follow_status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (follow_status == 4) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, 5 + itemlist.get(follow_status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (follow_status == 5) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, 5 + itemlist.get(follow_status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (follow_status == 6) {
            // Status 6 has no itemlist entry, so it colours the whole fallback label. Codes other
            // than 1 to 6 get no label colour.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, 5 + label.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        statustv.setText(style);

    }
}
