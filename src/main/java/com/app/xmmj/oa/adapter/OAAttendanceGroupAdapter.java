/*
 * Binds each attendance group row in a list: its name, member count, work days with shifts,
 * sign-in address and office Wi-Fi, plus buttons for delete, rule editing, member editing and rest
 * management. Shift, Wi-Fi and address lists live in three maps keyed by the row's list position
 * and are supplied through the setters. getView reads them with the same position, so each map
 * must be filled in step with the item list before rows are drawn. Deletion and member editing go
 * to the owning settings fragment, while rule editing and rest management start activities
 * directly.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAAttendanceEditRuleActivity;
import com.app.xmmj.oa.activity.OAAttendanceRestManageActivity;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.fragment.OAAttendanceSettingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OAAttendanceGroupAdapter extends BaseAbsAdapter<OAAttendenceGropBean> {

    /**班次记录**/
    private HashMap<Integer, List<OAAttendenceGropBean>> shiftMap = new HashMap<>();
    /**wifi**/
    private HashMap<Integer, List<SignDetainBean>> wifiMap = new HashMap<>();
    /**地址**/
    private HashMap<Integer, List<SignDetainBean>> addressMap = new HashMap<>();
    /**
     * Receives the delete and member-edit clicks from every row; it is set once in the
     * constructor.
     */
    private OAAttendanceSettingFragment mOAAttendanceSettingFragment;

    public OAAttendanceGroupAdapter(Context context, OAAttendanceSettingFragment fragment) {
        super(context);
        mOAAttendanceSettingFragment = fragment;
    }

    public HashMap<Integer, List<SignDetainBean>> getWifiMap() {
        return wifiMap;
    }

    public void setWifiMap(HashMap<Integer, List<SignDetainBean>> wifiMap) {
        this.wifiMap = wifiMap;
    }

    public HashMap<Integer, List<SignDetainBean>> getAddressMap() {
        return addressMap;
    }

    public void setAddressMap(HashMap<Integer, List<SignDetainBean>> addressMap) {
        this.addressMap = addressMap;
    }

    public HashMap<Integer, List<OAAttendenceGropBean>> getShiftMap() {
        return shiftMap;
    }

    /**
     * Replaces the whole map rather than merging into it. shiftMap is read in getView without a
     * null check, so the new map needs a list for every position that will be drawn.
     */
    public void setShiftMap(HashMap<Integer, List<OAAttendenceGropBean>> shiftMap) {
        this.shiftMap = shiftMap;
    }

    /**
     * Views are inflated and cached in a ViewHolder only when no recycled view is passed in. Every
     * text, visibility and listener is then set again on each call, so a reused row never keeps
     * another item's content or click target.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OAAttendenceGropBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_group_item, null);
            holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            holder.delGroup = (ImageView) convertView.findViewById(R.id.delGroup);
            holder.editRule = (TextView) convertView.findViewById(R.id.editRule);
            holder.editMembers = (TextView) convertView.findViewById(R.id.editMembers);
            holder.restManagement = (TextView) convertView.findViewById(R.id.restManagement);
            holder.groupCount = (TextView) convertView.findViewById(R.id.groupCount);
            holder.groupTypeNoSet = (TextView) convertView.findViewById(R.id.groupTypeNoSet);
            holder.groupAddress = (TextView) convertView.findViewById(R.id.groupAddress);
            holder.groupWiFi = (TextView) convertView.findViewById(R.id.groupWiFi);
            holder.groupTypeLay = convertView.findViewById(R.id.groupTypeLay);
            holder.groupTime = (TextView) convertView.findViewById(R.id.groupTime);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are attached again on every bind because each anonymous class captures this
        // call's bean and position.
        holder.delGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOAAttendanceSettingFragment.delGroup(bean.getId());
            }
        });

        holder.editRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OAAttendanceEditRuleActivity.class);
                // The group bean goes in as a single extra and the three position-keyed lists as
                // parcelable lists. The cast to ArrayList is the type putParcelableArrayListExtra
                // takes.
                intent.putExtra("gropBean",bean);
                intent.putParcelableArrayListExtra("shiftList",(ArrayList<? extends Parcelable>) shiftMap.get(position));
                intent.putParcelableArrayListExtra("wifiList",(ArrayList<? extends Parcelable>) wifiMap.get(position));
                intent.putParcelableArrayListExtra("addressList",(ArrayList<? extends Parcelable>) addressMap.get(position));

                mContext.startActivity(intent);
            }
        });

        holder.restManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rest management needs only the group id, not the shift or sign-in lists.
                Intent intent = new Intent(mContext, OAAttendanceRestManageActivity.class);
                intent.putExtra("groupId",bean.getId());
                mContext.startActivity(intent);
            }
        });

        holder.editMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOAAttendanceSettingFragment.editRemember(bean);
            }
        });

        holder.groupName.setText(bean.getName());
        // recemember holds members separated by commas, so the number of parts is the head count:
        // "a,b,c" gives 3. Empty text shows 0.
        if(!TextUtils.isEmpty(bean.getRecemember())) {
            String[] split = bean.getRecemember().split(",");
            holder.groupCount.setText("成员：" + split.length + "人");
        }else {
            holder.groupCount.setText("成员：0人");
        }

        // A group counts as not set up only when it has neither work days nor shifts. Either one
        // alone shows the schedule block.
        if(TextUtils.isEmpty(bean.getWorkday())&&shiftMap.get(position).size()<=0){//未设置
            holder.groupTypeNoSet.setVisibility(View.VISIBLE);
            holder.groupTypeLay.setVisibility(View.GONE);
        }else {
            holder.groupTypeNoSet.setVisibility(View.GONE);
            holder.groupTypeLay.setVisibility(View.VISIBLE);
            String workdayStr = "";
            if(!TextUtils.isEmpty(bean.getWorkday())){
                workdayStr = getWordDayStr(bean.getWorkday());
            }
            // The line break is added only after a non-empty work-day line, so a group with shifts
            // but no work days starts straight with its first shift.
            if(!TextUtils.isEmpty(workdayStr)) {
                workdayStr = workdayStr+"\n";
            }

            List<OAAttendenceGropBean> gropBeans = shiftMap.get(position);
            // Each shift adds "name start-end" on its own line, so two shifts give two lines after
            // the work-day line.
            for (int i =0;i<gropBeans.size();i++){
                workdayStr += gropBeans.get(i).getName()+" "+gropBeans.get(i).getStime()+"-"+gropBeans.get(i).getEtime()+"\n";
            }
            holder.groupTime.setText(workdayStr);
        }


        // With several addresses, only the first entry's text before its first comma is shown,
        // followed by the total count. With one address, only that first part is shown.
        if (addressMap.get(position)!=null&&addressMap.get(position).size()>0){ //地址
            if(addressMap.get(position).size()>1){
                String[] allAddress = addressMap.get(position).get(0).getAddress().split(",");
                if (allAddress.length>0) {
                    holder.groupAddress.setText("地址："+allAddress[0] + "等" + addressMap.get(position).size() + "个地址");
                }
            }else {
                String[] allAddress = addressMap.get(position).get(0).getAddress().split(",");
                if (allAddress.length>0) {
                    holder.groupAddress.setText("地址："+allAddress[0]);
                }
            }

        }else {
            holder.groupAddress.setText("地址：暂未设置");
        }

        // Wi-Fi follows the same rule as addresses, using the first entry's mac_name and adding
        // the list size when there is more than one.
        if (wifiMap.get(position)!=null&&wifiMap.get(position).size()>0){ //wifi
            if(wifiMap.get(position).size()>1){
                holder.groupWiFi.setText("办公Wi-Fi："+wifiMap.get(position).get(0).getMac_name()+"等"+wifiMap.get(position).size()+"个Wi-Fi地址");
            }else {
                holder.groupWiFi.setText("办公Wi-Fi："+wifiMap.get(position).get(0).getMac_name());
            }
        }else {
            holder.groupWiFi.setText("办公Wi-Fi：暂未设置");
        }

        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder
    {
        private TextView groupName;
        private ImageView delGroup;
        private TextView editRule;
        private TextView editMembers;
        private TextView restManagement;
        private TextView groupCount;
        private TextView groupTypeNoSet;
        private TextView groupAddress;
        private TextView groupWiFi;

        private View groupTypeLay;
        private TextView groupTime;



    }

    /**
     * Turns comma-separated day indices into one label, with 0 for Monday through 6 for Sunday.
     * For example, "0,2,4" builds "每周一、三、五、", and the trailing separator is then cut to give
     * "每周一、三、五". Indices outside 0–6 add nothing, and a non-numeric part makes Integer.parseInt
     * throw.
     */
    private String getWordDayStr(String workDay){
        String[] workDays = null;
        String whatWords = "每周";

        Log.e("---",workDay);

        workDays = workDay.split(",");
        for (int i=0;i<workDays.length;i++){
            switch (Integer.parseInt(workDays[i])){
                case 0:
                    whatWords += "一、";
                    break;
                case 1:
                    whatWords += "二、";
                    break;
                case 2:
                    whatWords += "三、";
                    break;
                case 3:
                    whatWords += "四、";
                    break;
                case 4:
                    whatWords += "五、";
                    break;
                case 5:
                    whatWords += "六、";
                    break;
                case 6:
                    whatWords += "日、";
                    break;
                default:
                    break;
            }
        }

        // Drops the last character, which is the separator after the final day.
        whatWords = whatWords.substring(0,whatWords.length()-1);
        Log.e("---",whatWords);
        return whatWords;
    }
}
