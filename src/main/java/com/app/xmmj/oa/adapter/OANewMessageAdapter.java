/*
 * Builds rows for a message list from OAModelNewMessageBean items, filling in a message time, a
 * tab title, the body, a two-color title line and a two-color bottom time line. The int given to
 * setType chooses the label shown before the bottom time and whether status words in the body are
 * colored. Types 0 and 2 color status words through changeTextColor. Types 0, 1, 4 and 5 use the
 * 发起时间 label, 2 uses 结束时间, 3 uses 会议时间, and any other value uses 发布时间.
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
import com.app.xmmj.oa.bean.OAModelNewMessageBean;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OANewMessageAdapter extends BaseAbsAdapter<OAModelNewMessageBean>{

    /**
     * Stays 0 until setType is called, so rows get type 0's status coloring and label by default.
     */
    private int type;
    public OANewMessageAdapter(Context context) {
        super(context);
    }

    /**
     * 消息类型
     * @param type
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView ==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_new_message_list_item,null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.statustimeTv = (TextView) convertView.findViewById(R.id.start_time_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        OAModelNewMessageBean model = getItem(position);
        // A null item returns the reused view unchanged, so the row keeps whatever it showed
        // before.
        if(model == null){
            return convertView;
        }
        // An empty message time skips timeTv, so a reused view keeps its earlier time text in that
        // case.
        if(!TextUtils.isEmpty(model.getMessage_time())){
            holder.timeTv.setText(OATimeUtils.getTime(""+model.getMessage_time(),"yyyy-MM-dd HH:mm:ss"));
        }

        holder.statusTv.setText(model.getTab_title());

        //显示标题
        holder.titleTv.setText(model.getBody());
        // When the approve type is exactly 出差, the fixed text 出差审批 replaces the bean's title. Any
        // other or empty approve type shows the bean's own title.
        if(!TextUtils.isEmpty(model.getTitle())){
            SpannableStringBuilder spannableStringBuilder ;
            if(TextUtils.isEmpty(model.getApprove_type()) || !model.getApprove_type().equals("出差")){
                spannableStringBuilder = new SpannableStringBuilder("标题："+model.getTitle());
            }else{
                spannableStringBuilder = new SpannableStringBuilder("标题："+"出差审批");
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#909090"));
            // The prefix 标题： is three characters long, so span 0..3 colors the label and 3..length
            // colors the title in the second color. For 标题：周报, the first span covers 标题： and the
            // second covers 周报.
            spannableStringBuilder.setSpan(colorSpan, 0,3,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(colorSpan2,3,spannableStringBuilder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.contenTv.setText(spannableStringBuilder);
        }else{
            holder.contenTv.setText("标题：");
        }
        String time ="";
        // Only type 0 recolors the body in this branch, and type 2 does so in the next one. Both
        // run after the plain body was already set above. An empty body just sets the same text
        // again.
        if(type == 0 ||type == 1||type==4||type==5){
            if(type==0) {
                List<String> states = new ArrayList<>();
                states.add("已通过");
                states.add("被拒绝");
                states.add("已被通过");
                states.add("已被拒绝");
                if (!TextUtils.isEmpty(model.getBody())) {
                    changeTextColor(states, model.getBody(), holder.titleTv);
                } else {
                    holder.titleTv.setText(model.getBody());
                }
            }
         time = "发起时间：";
        }else if(type == 2){
            List<String> states = new ArrayList<>();
            states.add("已完成");
            states.add("已超时");
            states.add("审核通过");
            states.add("审核失败");
            if (!TextUtils.isEmpty(model.getBody())) {
                changeTextColor(states, model.getBody(), holder.titleTv);
            } else {
                holder.titleTv.setText(model.getBody());
            }

            time = "结束时间：";
        }else if(type == 3){
            time = "会议时间：";
        }else{
            time = "发布时间：";
        }
        //显示最下面的时间
        if(!TextUtils.isEmpty(model.getTime())){
            String time2 = OATimeUtils.getTime(""+model.getTime(),"yyyy-MM-dd HH:mm:ss");
            // The label gets the first color over 0..time.length() and the formatted time gets the
            // second. For example, 会议时间： is five characters long, so the time's span starts at
            // index 5.
            SpannableStringBuilder spannableStringBuilder =new SpannableStringBuilder(time+time2);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#909090"));
            spannableStringBuilder.setSpan(colorSpan, 0,time.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(colorSpan2,time.length(),time.length()+time2.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.statustimeTv.setText(spannableStringBuilder);
        }else{
            // With no time value, only the label is shown.
            holder.statustimeTv.setText(time);
        }

        return convertView;
    }

    /**
     * Each state is checked in list order. Every match rebuilds the text from msg with one span
     * over that state's last occurrence, so only the last matching state's color survives. With
     * type 0's list, a body containing 已被拒绝 first matches 被拒绝 and then 已被拒绝, and the later match
     * wins. If nothing matches, the plain message is set.
     */
    private void changeTextColor(List<String> states, String msg, TextView textView) {
        boolean hasChanged = false;
        for (String state : states) {
            if (msg.contains(state)) {
                hasChanged = true;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
                if (state.equals("已完成")) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#7dc4f5")), msg.lastIndexOf(state), msg.lastIndexOf(state) + state.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (state.equals("已超时")) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa9646")), msg.lastIndexOf(state), msg.lastIndexOf(state) + state.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (state.equals("审核通过")||state.equals("已通过")||state.equals("已被通过")) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#73df88")), msg.lastIndexOf(state), msg.lastIndexOf(state) + state.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (state.equals("审核失败")||state.equals("被拒绝")||state.equals("已被拒绝")) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), msg.lastIndexOf(state), msg.lastIndexOf(state) + state.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(spannableStringBuilder);
            }
        }
        if (!hasChanged) {
            textView.setText(msg);
        }
    }
    private class ViewHolder{
        private TextView timeTv;
        private TextView statusTv;
        private TextView titleTv;
        private TextView contenTv;
        //签到签退时间和开始时间
        private TextView statustimeTv;
    }
}
