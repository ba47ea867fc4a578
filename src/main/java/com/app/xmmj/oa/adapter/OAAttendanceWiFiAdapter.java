/*
 * Lists the saved Wi-Fi entries of an attendance rule, showing each entry's name and MAC. The
 * entry whose MAC matches the connected access point's BSSID gets a visible marker. Delete taps
 * are passed to the hosting OAAttendanceEditRuleActivity with the row's bean. setCurrentwifiInfo
 * must be called before the list draws for the marker to appear; while it is null no row is
 * marked.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAAttendanceEditRuleActivity;
import com.app.xmmj.oa.bean.SignDetainBean;

public class OAAttendanceWiFiAdapter extends BaseAbsAdapter<SignDetainBean> {
    public void setCurrentwifiInfo(WifiInfo currentwifiInfo) {
        this.currentwifiInfo = currentwifiInfo;
    }

    /**
     * Holds the connection info that getView reads when it decides which row to mark.
     */
    private WifiInfo currentwifiInfo;

    public OAAttendanceWiFiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_wifi_item, null);

            mHolder.wifiName = (TextView) convertView.findViewById(R.id.wifiName);
            mHolder.wifiMac = (TextView) convertView.findViewById(R.id.wifiMac);
            mHolder.isCurrentWifi = (TextView) convertView.findViewById(R.id.isCurrentWifi);
            mHolder.delWifi = (ImageView) convertView.findViewById(R.id.delWifi);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final SignDetainBean bean = getItem(position);

        // An empty or null name or MAC skips setText, so a recycled row keeps the text it last
        // showed for that field.
        if(!TextUtils.isEmpty(bean.getMac_name())){
            mHolder.wifiName.setText(bean.getMac_name());
        }
        if(!TextUtils.isEmpty(bean.getMac())){
            mHolder.wifiMac.setText(bean.getMac());
        }

        // Compares the current access point BSSID with the stored mac field, ignoring letter case.
        if (currentwifiInfo != null && currentwifiInfo.getBSSID() != null
                && currentwifiInfo.getBSSID().equalsIgnoreCase(bean.getMac())) {
            mHolder.isCurrentWifi.setVisibility(View.VISIBLE);
        } else {
            mHolder.isCurrentWifi.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so it captures this row's bean. The cast of
        // mContext needs the adapter to be built with an OAAttendanceEditRuleActivity as context,
        // otherwise the tap throws ClassCastException.
        mHolder.delWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OAAttendanceEditRuleActivity) mContext).delWifi(bean);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views; delWifi gets a new listener on each bind.
     */
    private class ViewHolder {
        private TextView wifiName, wifiMac, isCurrentWifi;

        private ImageView delWifi;
    }
}
