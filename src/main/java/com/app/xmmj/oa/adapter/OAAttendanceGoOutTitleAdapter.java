/*
 * Renders go-out time slots, each titled start~end, with a check-in status that depends on whether
 * a current time is known and where it falls. With nowTime set, a slot in progress offers a
 * sign-in or update button, a future slot hides the status area, and a past slot shows either
 * signed or no record. Without nowTime, each slot shows only its final status. In member mode,
 * signed slots also expand their explanation JSON into address, remarks, time and a photo grid.
 * setNowTime and setMembershow only store values, so they take effect on the next bind or refresh.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.ExplainBean;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.UnScrollGridView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OAAttendanceGoOutTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {
    /**
     * Used only when no current time is set: when true, signed slots show their detail block and
     * unsigned slots hide it.
     */
    private boolean isMembershow = false;
    /**
     * Reference time compared against each slot's start and end; null or empty switches every slot
     * to the finished-record view.
     */
    private String nowTime;

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public OAAttendanceGoOutTitleAdapter(Context context) {
        super(context);
    }

    public void setMembershow(boolean membershow) {
        isMembershow = membershow;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        OAAttendanceRecordListBean bean = getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_attendance_go_out_title_item, null);
            holder.goOutTitle = (TextView) convertView.findViewById(R.id.goOutTitle);
            holder.goOutState = (ImageView) convertView.findViewById(R.id.goOutState);
            holder.goOutSignBtn = (TextView) convertView.findViewById(R.id.goOutSignBtn);
            holder.goOutStateLay = convertView.findViewById(R.id.goOutStateLay);
            holder.goOutStateTxt = (TextView) convertView.findViewById(R.id.goOutStateTxt);
            holder.goOutAddress = (TextView) convertView.findViewById(R.id.goOutAddress);
            holder.goOutContent = (TextView) convertView.findViewById(R.id.goOutContent);
            holder.goOutTime = (TextView) convertView.findViewById(R.id.goOutTime);
            holder.goOutGv = (UnScrollGridView) convertView.findViewById(R.id.goOutGv);
            holder.goOutContentLay = convertView.findViewById(R.id.goOutContentLay);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The start and end strings are shown as given, joined by "~".
        holder.goOutTitle.setText(bean.getStime() + "~" + bean.getEtime());
        if (!TextUtils.isEmpty(nowTime)) {
            // Both bounds are inclusive, so a current time equal to the slot's end still counts as
            // in progress.
            if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(bean.getStime()) && OATimeUtils.getLongTime(nowTime) <= OATimeUtils.getLongTime(bean.getEtime())) {
                holder.goOutStateLay.setVisibility(View.VISIBLE);
                holder.goOutStateTxt.setVisibility(View.GONE);
                // A non-empty explain value counts as an existing check-in, so the button offers
                // an update instead of a first sign-in.
                if (!TextUtils.isEmpty(bean.getExplain())) {
                    holder.goOutState.setImageResource(R.drawable.yidaka);
                    holder.goOutSignBtn.setVisibility(View.VISIBLE);
                    holder.goOutSignBtn.setText("更新签到 >");
                } else {
                    holder.goOutState.setImageResource(R.drawable.weidaka);
                    holder.goOutSignBtn.setVisibility(View.VISIBLE);
                    holder.goOutSignBtn.setText("外出签到 >");
                }
            } else if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(bean.getStime())) {
                // The slot has not started yet, so the whole status area is hidden.
                holder.goOutStateLay.setVisibility(View.GONE);
            } else {
                holder.goOutStateLay.setVisibility(View.VISIBLE);
                holder.goOutStateTxt.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getExplain())) {
                    holder.goOutState.setImageResource(R.drawable.yidaka);
                    holder.goOutSignBtn.setVisibility(View.GONE);
                    holder.goOutStateTxt.setText("已签到");
                } else {
                    holder.goOutState.setImageResource(R.drawable.wudaka);
                    holder.goOutSignBtn.setVisibility(View.GONE);
                    holder.goOutStateTxt.setText("无记录");
                }
            }
        } else {
            // Without a current time, every slot is shown as a finished record with no action
            // button.
            holder.goOutStateLay.setVisibility(View.VISIBLE);
            holder.goOutStateTxt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getExplain())) {
                holder.goOutState.setImageResource(R.drawable.yidaka);
                holder.goOutSignBtn.setVisibility(View.GONE);
                holder.goOutStateTxt.setText("已签到");
                if (isMembershow) {
                    if(!TextUtils.isEmpty(bean.getExplain())) {
                        holder.goOutContentLay.setVisibility(View.VISIBLE);
                        try {

                            // Parses the explain string as ExplainBean JSON. Any failure,
                            // including a missing location object, hides the detail block instead
                            // of breaking the row.
                            ExplainBean explainBean = new Gson().fromJson(bean.getExplain(), ExplainBean.class);

                            holder.goOutAddress.setText(explainBean.getLocation().getContent());
                            holder.goOutContent.setText(explainBean.getRemarks());
                            // A time such as "09:15" shows as "09:15 外出定位签到"; an empty time shows
                            // only the label.
                            if (TextUtils.isEmpty(explainBean.getTime())) {
                                holder.goOutTime.setText("外出定位签到");
                            } else {
                                holder.goOutTime.setText(explainBean.getTime() + " 外出定位签到");
                            }
                            // A new image adapter is made on each bind. The face photo, if there
                            // is one, comes first, followed by the images from the explanation.
                            ArrayList<ImgBean> images = new ArrayList();
                            OAImageAdapter imageAdapter = new OAImageAdapter(mContext);
                            holder.goOutGv.setAdapter(imageAdapter);
                            if (!TextUtils.isEmpty(bean.getFace_img())) {
                                ImgBean imgBean=new ImgBean();
                                imgBean.setImg(bean.getFace_img());
                                images.add(imgBean);
                            }
                            if (explainBean.getImg() != null && explainBean.getImg().size() > 0) {
                                images.addAll(explainBean.getImg());
                            }
                            // The grid is hidden when neither source supplies an image, so no
                            // empty grid takes up space.
                            if (images.size() > 0) {
                                holder.goOutGv.setVisibility(View.VISIBLE);
                                imageAdapter.setDataSource(images);
                            } else {
                                holder.goOutGv.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            holder.goOutContentLay.setVisibility(View.GONE);
                        }
                    }else {
                        holder.goOutContentLay.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.goOutState.setImageResource(R.drawable.wudaka);
                holder.goOutSignBtn.setVisibility(View.GONE);
                holder.goOutStateTxt.setText("无记录");
                // Member mode hides the detail block for unsigned slots, so a recycled row does
                // not keep another slot's details.
                if (isMembershow) {
                    holder.goOutContentLay.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView goOutTitle;
        private ImageView goOutState;
        private View goOutStateLay;
        private TextView goOutSignBtn;
        private TextView goOutStateTxt;
        private TextView goOutAddress;
        private TextView goOutContent;
        private TextView goOutTime;
        private UnScrollGridView goOutGv;
        private View goOutContentLay;
    }
}
