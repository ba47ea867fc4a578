/*
 * Builds one list row per shift of a member's attendance day, showing the shift's times and its
 * sign-in and sign-out results, and marks the row's go-out state when a go-out record exists for
 * that shift. The caller fills shiftMap, and optionally goOutMap and the three shift time ranges
 * through setTimeData, before the list draws. getCount reads the size of shiftMap, and getView
 * looks up key position+1 in both maps. setGoOutTime compares a go-out record against the shift
 * range picked by the record's set_type, and setIsNormal turns the record's is_normal code into a
 * result label.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.List;
import java.util.Map;

public class OAAttendanceMemberShiftAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Both maps are keyed by the shift number as a decimal string starting at "1". getView expects
     * shiftMap to hold every key from "1" up to its own size, because a missing key yields a null
     * list whose size() call throws.
     */
    private Map<String, List<OAAttendanceRecordListBean>> shiftMap, goOutMap;

    /**
     * Three start/end pairs, one per shift. They stay empty strings until setTimeData is called,
     * and setGoOutTime reads them as the shift range to compare go-out times against.
     */
    private String StartTime1 = "", EndTime1 = "", StartTime2 = "", EndTime2 = "", StartTime3 = "", EndTime3 = "";

    public Map<String, List<OAAttendanceRecordListBean>> getGoOutMap() {
        return goOutMap;
    }

    public void setGoOutMap(Map<String, List<OAAttendanceRecordListBean>> goOutMap) {
        this.goOutMap = goOutMap;
    }

    public Map<String, List<OAAttendanceRecordListBean>> getShiftMap() {
        return shiftMap;
    }

    public void setShiftMap(Map<String, List<OAAttendanceRecordListBean>> shiftMap) {
        this.shiftMap = shiftMap;
    }

    public OAAttendanceMemberShiftAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Pair n is used for go-out records whose set_type is "n", so the pairs must be given in shift
     * order.
     */
    public void setTimeData(String StartTime1, String EndTime1, String StartTime2, String EndTime2, String StartTime3, String EndTime3) {
        this.StartTime1 = StartTime1;
        this.EndTime1 = EndTime1;
        this.StartTime2 = StartTime2;
        this.EndTime2 = EndTime2;
        this.StartTime3 = StartTime3;
        this.EndTime3 = EndTime3;
    }

    @Override
    public int getCount() {
        // A null shiftMap gives zero rows, so getView, which dereferences shiftMap, only runs once
        // a map is set.
        if (shiftMap != null) {
            return shiftMap.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; getView reads the maps directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // The inflated row and its looked-up child views are cached in a ViewHolder stored as
            // the view's tag, so recycled rows skip the findViewById calls.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.attendance_member_shift_item, null);

            mHolder.shiftTitle = (TextView) convertView.findViewById(R.id.shiftTitle);
            mHolder.signInTime = (TextView) convertView.findViewById(R.id.signInTime);
            mHolder.signInResult = (TextView) convertView.findViewById(R.id.signInResult);
            mHolder.signGoOutHint = (TextView) convertView.findViewById(R.id.signGoOutHint);
            mHolder.goOutTime = (TextView) convertView.findViewById(R.id.goOutTime);
            mHolder.goOutAddress = (TextView) convertView.findViewById(R.id.goOutAddress);
            mHolder.goOutContent = (TextView) convertView.findViewById(R.id.goOutContent);
            mHolder.goOutGv = (UnScrollGridView) convertView.findViewById(R.id.goOutGv);
            mHolder.signOutTime = (TextView) convertView.findViewById(R.id.signOutTime);
            mHolder.signOutResult = (TextView) convertView.findViewById(R.id.signOutResult);
            mHolder.signInTxt = (TextView) convertView.findViewById(R.id.signInTxt);
            mHolder.signOutTxt = (TextView) convertView.findViewById(R.id.signOutTxt);
            mHolder.goOutLay = convertView.findViewById(R.id.goOutLay);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The badges and the go-out block are reset on every bind. A recycled view may still carry
        // the green "外" badges or a visible go-out block from the row it showed before.
        mHolder.signInTxt.setText("上");
        mHolder.signInTxt.setBackgroundResource(R.drawable.circle_blue_shap);
        mHolder.signOutTxt.setText("下");
        mHolder.signOutTxt.setBackgroundResource(R.drawable.circle_blue_shap);

        mHolder.goOutLay.setVisibility(View.GONE);

        // Position 0 maps to key "1", position 1 to "2", and so on.
        List<OAAttendanceRecordListBean> shiftRecordList = shiftMap.get((position + 1) + "");

        // Every record writes to the same title and time views, so with several records only the
        // last one's times stay visible.
        mHolder.signInResult.setText("");
        // Both results are cleared first, so a recycled row shows no stale label when this shift
        // has no record for one side.
        mHolder.signOutResult.setText("");
        for (int i = 0; i < shiftRecordList.size(); i++) {
            mHolder.shiftTitle.setText("班次 " + shiftRecordList.get(i).getStime() + "-" + shiftRecordList.get(i).getEtime());
            mHolder.signInTime.setText(shiftRecordList.get(i).getStime());
            mHolder.signOutTime.setText(shiftRecordList.get(i).getEtime());

            // A record with status "1" fills the sign-in result, any other status the sign-out
            // result.
            if ("1".equals(shiftRecordList.get(i).getStatus()))
                setIsNormal(mHolder.signInResult, shiftRecordList.get(i));
            else
                setIsNormal(mHolder.signOutResult, shiftRecordList.get(i));
        }

        // The block is shown only for a row that has its own go-out entry.
        if (goOutMap != null && goOutMap.size() > 0 && goOutMap.get((position + 1) + "") != null) {
            mHolder.goOutLay.setVisibility(View.VISIBLE);
            // A go-out record whose set_type is not "1", "2" or "3" is ignored. When several
            // records match, each later one can overwrite the go-out time text.
            List<OAAttendanceRecordListBean> goOutRecordList = goOutMap.get((position + 1) + "");

            for (int j = 0; j < goOutRecordList.size(); j++) {
                // set_type must be non-null, since equals is called on it directly.
                if (goOutRecordList.get(j).getSet_type().equals("1")) { //第一班次在外
                    setGoOutTime(mHolder.goOutTime, mHolder.signInTxt, mHolder.signOutTxt, goOutRecordList.get(j), StartTime1, EndTime1);
                } else if (goOutRecordList.get(j).getSet_type().equals("2")) {
                    setGoOutTime(mHolder.goOutTime, mHolder.signInTxt, mHolder.signOutTxt, goOutRecordList.get(j), StartTime2, EndTime2);
                } else if (goOutRecordList.get(j).getSet_type().equals("3")) {
                    setGoOutTime(mHolder.goOutTime, mHolder.signInTxt, mHolder.signOutTxt, goOutRecordList.get(j), StartTime3, EndTime3);
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the row's child views so they are looked up once per inflated view.
     */
    private class ViewHolder {
        private TextView shiftTitle, signInTime, signInResult, signInTxt,
                signGoOutHint, goOutTime, goOutAddress, goOutContent,
                signOutTime, signOutResult, signOutTxt;

        private View goOutLay;

        private UnScrollGridView goOutGv;
    }

    /**
     * Compares the go-out start and end, as converted by OATimeUtils.getLongTime, with the chosen
     * shift's start and end, and the first matching branch wins. A go-out record that ends before
     * the shift starts, or starts after it ends, matches no branch and leaves the row unchanged.
     */
    private void setGoOutTime(TextView goOutTime, TextView signInTxt, TextView signOutTxt, OAAttendanceRecordListBean goOutBean, String startTime, String endTime) {
        Log.e("---", goOutBean.getSet_type() + "," + startTime + "," + endTime);
        if (OATimeUtils.getLongTime(goOutBean.getStime()) <= OATimeUtils.getLongTime(startTime) &&
                OATimeUtils.getLongTime(goOutBean.getEtime()) >= OATimeUtils.getLongTime(endTime)) {

            // The go-out record covers the whole shift, including exact equality, so both sign
            // points are marked as out. Taking times as hours, a 9–18 shift with a go-out from 8
            // to 19 lands here.
            signInTxt.setText("外");
            signInTxt.setBackgroundResource(R.drawable.circle_green_shap);
            signOutTxt.setText("外");
            signOutTxt.setBackgroundResource(R.drawable.circle_green_shap);

        } else if (OATimeUtils.getLongTime(goOutBean.getStime()) >= OATimeUtils.getLongTime(startTime) && OATimeUtils.getLongTime(goOutBean.getEtime()) <= OATimeUtils.getLongTime(endTime)) {

            // The go-out record lies inside the shift, so only its range is shown. For a 9–18
            // shift, a go-out from 10 to 11 shows its start and end joined by "-".
            goOutTime.setText(goOutBean.getStime() + "-" + goOutBean.getEtime());


        } else if (OATimeUtils.getLongTime(goOutBean.getStime()) <= OATimeUtils.getLongTime(startTime) &&
                OATimeUtils.getLongTime(goOutBean.getEtime()) >= OATimeUtils.getLongTime(startTime) &&
                OATimeUtils.getLongTime(goOutBean.getEtime()) <= OATimeUtils.getLongTime(endTime)) {

            // The go-out record starts at or before the shift start and ends inside the shift, so
            // its end time is shown and the sign-in badge is marked. For a 9–18 shift, a go-out
            // from 8 to 12 shows 12.
            goOutTime.setText(goOutBean.getEtime());

            signInTxt.setText("外");
            signInTxt.setBackgroundResource(R.drawable.circle_green_shap);

        } else if (OATimeUtils.getLongTime(goOutBean.getStime()) >= OATimeUtils.getLongTime(startTime) && OATimeUtils.getLongTime(goOutBean.getStime()) <= OATimeUtils.getLongTime(endTime) &&
                OATimeUtils.getLongTime(goOutBean.getEtime()) >= OATimeUtils.getLongTime(endTime)) {

            // The go-out record starts inside the shift and runs past its end, so its start time
            // is shown and the sign-out badge is marked. For a 9–18 shift, a go-out from 14 to 19
            // shows 14.
            goOutTime.setText(goOutBean.getStime());

            signOutTxt.setText("外");
            signOutTxt.setBackgroundResource(R.drawable.circle_green_shap);
        }
    }

    /**
     * Maps the is_normal code "1" to "9" to a result label. Any other code leaves the text as
     * getView cleared it. is_normal must be non-null, since a switch on a null String throws.
     */
    private void setIsNormal(TextView signResult, OAAttendanceRecordListBean bean) {
        switch (bean.getIs_normal()) {
            case "1":
                // Code "1" is worded by status: status "1" gives the sign-in text and any other
                // status gives the sign-out text, matching the view getView chose.
                if (bean.getStatus().equals("1"))
                    signResult.setText("正常打卡上班");
                else
                    signResult.setText("正常打卡下班");
                break;
            case "2":
                signResult.setText("迟到");
                break;
            case "3":
                signResult.setText("早退");
                break;
            case "4":
                signResult.setText("缺卡");
                break;
            case "5":
                signResult.setText("请假");
                break;
            case "6":
                signResult.setText("旷工");
                break;
            case "7":
                signResult.setText("异常");
                break;
            case "8":
                signResult.setText("补卡");
                break;
            case "9":
                signResult.setText("外出");
                break;
        }
    }
}
