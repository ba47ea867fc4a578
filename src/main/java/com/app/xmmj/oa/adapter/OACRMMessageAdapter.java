/*
 * Binds CRM message records to list rows with a formatted time, a title, a type-dependent detail
 * line and a body in which a known tracking-status label is coloured. Types 420 and 421 to 423
 * choose which labelled field the detail line shows. changeTextColor looks for the six status
 * labels in the body and colours the match.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmRedMessageBean;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OACRMMessageAdapter extends BaseAbsAdapter<CrmRedMessageBean> {

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public OACRMMessageAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_crm_message, null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CrmRedMessageBean message = getItem(i);
        if (message == null) {
            return convertView;
        }

        if (!TextUtils.isEmpty(message.getTime())) {
            // The time is passed on as a string and formatted with the pattern "yyyy-MM-dd
            // HH:mm:ss" by OATimeUtils.
            viewHolder.timeTv.setText(OATimeUtils.getTime("" + message.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        viewHolder.statusTv.setText(message.getTitle());

        // Type 420 shows the author under 发布人. The four-character label gets the dark span, and
        // the name gets the grey span starting at index 4.
        if (message.getType().equals("420")) {
            if (!TextUtils.isEmpty(message.getAuthor())) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("发布人：" + message.getAuthor());
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 4, message.getAuthor().length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.contenTv.setText(ssb);
            } else {
                viewHolder.contenTv.setText("发布人：");
            }
        } else if (message.getType().equals("421") || message.getType().equals("422") || message.getType().equals("423")) {
            if (!TextUtils.isEmpty(message.getBusiness_name())) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("业务名称：" + message.getBusiness_name());
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 5, message.getBusiness_name().length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.contenTv.setText(ssb);
            } else {
                viewHolder.contenTv.setText("业务名称：");
            }
        }

        // These are the same six labels, in the same order, as the detail adapter's status list,
        // and the colours in changeTextColor match that adapter.
        List<String> list = new ArrayList<String>();
        list.add("未处理");
        list.add("有意向");
        list.add("拜访约谈中");
        list.add("签约成功");
        list.add("洽谈失败");
        list.add("汇款完成");
        if (!TextUtils.isEmpty(message.getBody())) {
            changeTextColor(list, message.getBody(), viewHolder.titleTv);
        } else {
            // An empty or null body skips the colouring and is set as it is.
            viewHolder.titleTv.setText(message.getBody());
        }
        return convertView;
    }

    /**
     * Each label found in the body rebuilds the text from scratch with one span on that label's
     * last occurrence, then sets it, so only the last matching label in list order stays coloured.
     * For example, with the body "由未处理变为有意向", 未处理 is first coloured grey. Then 有意向 replaces that
     * text with a purple span at 6..9, and isOnly becomes true.
     */
    private void changeTextColor(List<String> list, String matcherSearchText, TextView titleTv) {

        boolean isOnly = false;
        for (String str : list) {
            if (matcherSearchText.contains(str)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(matcherSearchText);
                if (str.equals("未处理")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), matcherSearchText.lastIndexOf(str), matcherSearchText.lastIndexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    isOnly = true;
                } else if (str.equals("有意向")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ad5cf2")), matcherSearchText.lastIndexOf(str), matcherSearchText.lastIndexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    isOnly = true;
                } else if (str.equals("拜访约谈中")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a65c")), matcherSearchText.lastIndexOf(str), matcherSearchText.lastIndexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    isOnly = true;
                } else if (str.equals("签约成功")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), matcherSearchText.lastIndexOf(str), matcherSearchText.lastIndexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    isOnly = true;
                } else if (str.equals("洽谈失败")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), matcherSearchText.lastIndexOf(str), matcherSearchText.lastIndexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    isOnly = true;
                } else if (str.equals("汇款完成")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), matcherSearchText.lastIndexOf(str), matcherSearchText.lastIndexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    isOnly = true;
                }
                titleTv.setText(ssb);
            }
        }

        // When no label is found, the body is shown as plain text.
        if (!isOnly) {
            titleTv.setText(matcherSearchText);
        }
    }

    private class ViewHolder {
        private TextView timeTv, statusTv, titleTv, contenTv;
    }
}
