/*
 * Renders purchase notification messages as list rows: formatted time, title, a content line that
 * depends on the message type code, and a body whose status keywords are coloured. getView
 * recycles rows through a tag-held holder and returns the view unbound when the item is null. Type
 * "440" shows a publisher line and "441" to "443" show a purchase-order line, each with a dark
 * label and a grey value. changeTextColor then searches the body for five fixed status labels,
 * colouring each with its own colour, or sets plain text when none is found.
 */
package com.app.xmmj.oa.purchase.adapter;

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
import com.app.xmmj.oa.purchase.bean.PurchaseRedMessageBean;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表adapter
 */

public class OAPurchaseMessageAdapter extends BaseAbsAdapter<PurchaseRedMessageBean> {
    private int type;

    public OAPurchaseMessageAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its four views cached; a recycled row gets its holder back
        // from the tag.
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
        // The item is read after the view is ready, so a null item still returns a usable, if
        // unbound, row.
        PurchaseRedMessageBean item = getItem(position);
        if (null == item) {
            return convertView;
        }
        // When the time is empty the time view is not set, so a recycled row keeps its old time
        // text.
        if (!TextUtils .isEmpty(item.getTime())) {
            viewHolder.timeTv.setText(OATimeUtils.getTime("" + item.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        viewHolder.statusTv.setText(item.getTitle());
        // For a type outside 440 to 443 the content view is not touched and keeps its previous
        // text.
        if (item.getType().equals("440")){
            if (!TextUtils.isEmpty(item.getAuthor())){
                // The prefix "发布人：" is four characters, so span [0,4) colours the label dark and
                // [4, 4+length) colours the author grey. E.g. a three-character author gives spans
                // [0,4) and [4,7) over seven characters.
                SpannableStringBuilder builder = new SpannableStringBuilder("发布人："+item.getAuthor());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#909090"));
                builder.setSpan(colorSpan,0,4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(colorSpan2,4,item.getAuthor().length()+4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.contenTv.setText(builder);
            }else {
                viewHolder.contenTv.setText("发布人：");
            }

        }else if (item.getType().equals("441")||item.getType().equals("442") ||item.getType().equals("443")){
            if (!TextUtils.isEmpty(item.getBusiness_name())){
                // "采购单：" is also four characters, so the same offsets split label from business
                // name.
                SpannableStringBuilder builder = new SpannableStringBuilder("采购单："+item.getBusiness_name());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#909090"));
                builder.setSpan(colorSpan,0,4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(colorSpan2,4,item.getBusiness_name().length()+4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.contenTv.setText(builder);
            }else {
                viewHolder.contenTv.setText("采购单：");
            }
        }
        // The list order matters: each match rebuilds the text from the plain body, so only the
        // last label in this order that appears in the body ends up coloured.
        List<String> list = new ArrayList<>();
        list.add("未处理");
        list.add("询价中");
        list.add("送货中");
        list.add("质检合格并确认付款");
        list.add("质检不合格已退货");
        // A null or empty body skips the keyword scan and is passed straight to setText.
        if (!TextUtils.isEmpty(item.getBody())){
            changeTextColor(list, item.getBody(), viewHolder.titleTv);
        } else {
            viewHolder.titleTv.setText(item.getBody());
        }
        return convertView;
    }

    /**
     * 按状态关键字给文本中对应的状态着色
     *
     * @param clickContent 状态关键字列表
     */
    private void changeTextColor(List<String> clickContent, String etDes, TextView textView) {
        // Records whether any label matched, so a body with no label still gets its plain text
        // set.
        boolean isClick = false;
        for (String content : clickContent) {
            if (etDes.contains(content)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(etDes);
                if (content.equals("未处理")){
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#909090"));
                    // lastIndexOf colours the final occurrence of the label, e.g. in "未处理→询价中" the
                    // label "询价中" starts at 4 and is coloured over [4,7).
                    spannableStringBuilder.setSpan(color, etDes.lastIndexOf(content), etDes.lastIndexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }else if (content.equals("询价中")){
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#f2a65c"));
                    spannableStringBuilder.setSpan(color, etDes.lastIndexOf(content), etDes.lastIndexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }else if (content.equals("送货中")){
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                    spannableStringBuilder.setSpan(color, etDes.lastIndexOf(content), etDes.lastIndexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }else if (content.equals("质检合格并确认付款")){
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#50d76a"));
                    spannableStringBuilder.setSpan(color, etDes.lastIndexOf(content), etDes.lastIndexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }else if (content.equals("质检不合格已退货")){
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
                    spannableStringBuilder.setSpan(color, etDes.lastIndexOf(content), etDes.lastIndexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                isClick = true;
                // A later match replaces the text set here with a fresh builder that carries only
                // its own span.
                textView.setText(spannableStringBuilder);
            }

        }
        // No label was found, so the body is shown without spans.
        if (!isClick){
            textView.setText(etDes);
        }

    }

    /**
     * Caches the row's four text views for reuse.
     */
    private class ViewHolder {
        private TextView timeTv;
        private TextView statusTv;
        private TextView titleTv;
        private TextView contenTv;
    }
}
