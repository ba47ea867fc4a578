/*
 * Shows editable shift rows with sign-in and sign-out times, where one row's time can be replaced
 * on screen by a freshly picked value. setSelectEditView records the row, the side and the new
 * text, then refreshes the list. getView shows that text in place of that side for the chosen row
 * only, and every other row shows its bean's own times. signInOut selects one heading shared by
 * every row, naming which of up to three sign-in/sign-out rounds is being edited.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.ShiftTimeBean;

public class OAAttendanceShiftEditAdapter extends BaseAbsAdapter<ShiftTimeBean> {

    /**
     * -1 means no row is chosen, so every row shows its bean's stored times.
     */
    private int selectPs = -1;
    private int selectType;
    private String date;

    /**
     * Values 1 to 3 choose the heading text. Any other value leaves the heading as it was in the
     * inflated or recycled view.
     */
    private int signInOut;

    public int getSignInOut() {
        return signInOut;
    }

    public void setSignInOut(int signInOut) {
        this.signInOut = signInOut;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to 1 and is only read and written through its accessors.
     */
    private int type = 1;

    public OAAttendanceShiftEditAdapter(Context context) {
        super(context);
    }

    /**
     * The beans are not changed. The picked text lives only in date, so a later call with another
     * position moves the override to that row and the first row shows its bean times again.
     */
    public void setSelectEditView(int type, int ps, String date) {
        this.selectPs = ps;
        this.selectType = type;
        this.date = date;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.attendance_shift_edit_item, null);

            mHolder.signinLay = convertView.findViewById(R.id.signinLay);
            mHolder.signOutLay = convertView.findViewById(R.id.signOutLay);

            mHolder.signInTime = (TextView) convertView.findViewById(R.id.signInTime);
            mHolder.signOutTime = (TextView) convertView.findViewById(R.id.signOutTime);
            mHolder.signInOutTv = (TextView) convertView.findViewById(R.id.signInOutTv);
            mHolder.shiftName = (EditText) convertView.findViewById(R.id.shiftName);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        ShiftTimeBean bean = getItem(position);
        Log.e("---","signInOut="+signInOut);

        // The same heading goes on every row, since it depends only on signInOut and not on
        // position.
        switch (signInOut){
            case 1:
                mHolder.signInOutTv.setText("第一次签到签退");
                break;
            case 2:
                mHolder.signInOutTv.setText("第二次签到签退");
                break;
            case 3:
                mHolder.signInOutTv.setText("第三次签到签退");
                break;
        }

        // For example, setSelectEditView(1, 2, "08:30") makes row 2 show 08:30 as its sign-in and
        // its bean's end time as sign-out. Any selectType other than 1 replaces the sign-out side
        // instead.
        if (selectPs != -1) {
            if (selectPs == position) {

                if (selectType == 1) {
                    mHolder.signInTime.setText(date);
                    mHolder.signOutTime.setText(bean.getEndTime());
                } else {
                    mHolder.signInTime.setText(bean.getStartTime());
                    mHolder.signOutTime.setText(date);
                }
            } else {
                mHolder.signInTime.setText(bean.getStartTime());
                mHolder.signOutTime.setText(bean.getEndTime());
            }
        } else {
            mHolder.signInTime.setText(bean.getStartTime());
            mHolder.signOutTime.setText(bean.getEndTime());
        }

        // The name is reset on every bind, so text typed into a recycled row's EditText is
        // replaced by the bean's name.
        mHolder.shiftName.setText(bean.getName());


        return convertView;
    }

    private class ViewHolder {
        private TextView signInTime, signOutTime, signInOutTv;
        private EditText shiftName;

        private View signOutLay, signinLay;
    }
}
