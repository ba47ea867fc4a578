/*
 * Backs a list of cameras with two parallel lists. mDeviceList holds the camera SDK's devices and
 * sets the row count, and mSourceList holds the matching backend records, paired by index. getView
 * names each row from its record when the record has a name, and from the device otherwise. It
 * then loads the cover with Glide and routes each action view through bindClick to one callback of
 * OnClickListener. Callers add to both lists in the same order and then refresh the list
 * themselves.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.bumptech.glide.Glide;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头列表：每格一台设备（封面、名称、在线状态），点封面播放，下面是回放、消息，
 * 有管理权限时还有设置和删除。设备（EZDeviceInfo）与后台的设备记录（DevicesInfo）按添加的顺序一一对应。
 */
public class EZCameraListAdapter extends BaseAdapter {

    /**
     * getView wires only play, playback, alarm list, settings and delete, so this adapter never
     * calls the video, picture or defence callbacks.
     */
    public interface OnClickListener {
        void onPlayClick(BaseAdapter adapter, View view, int position);

        void onDeviceVideoClick(BaseAdapter adapter, View view, int position);

        void onDevicePictureClick(BaseAdapter adapter, View view, int position);

        void onRemotePlayBackClick(BaseAdapter adapter, View view, int position);

        void onSetDeviceClick(BaseAdapter adapter, View view, int position);

        void onDeviceDefenceClick(BaseAdapter adapter, View view, int position);

        void onDeleteClick(BaseAdapter adapter, View view, int position);

        void onAlarmListClick(BaseAdapter adapter, View view, int position);
    }

    private final Context mContext;
    /**
     * Decides getCount. Each device's index must match its record's index in mSourceList.
     */
    private final List<EZDeviceInfo> mDeviceList = new ArrayList<EZDeviceInfo>();
    /**
     * May be shorter than mDeviceList; rows past its end fall back to the device's own name.
     */
    private final List<DevicesInfo> mSourceList = new ArrayList<DevicesInfo>();
    private OnClickListener mListener;
    /**
     * Defaults to false, so settings and delete stay hidden until setPermisson(true) is called.
     */
    private boolean mPermission;

    public EZCameraListAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /** With permission the settings and delete actions show. */
    public void setPermisson(boolean permission) {
        mPermission = permission;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged after adding.
     */
    public void addItem(EZDeviceInfo deviceInfo) {
        mDeviceList.add(deviceInfo);
    }

    public void addsourcitem(DevicesInfo devicesInfo) {
        mSourceList.add(devicesInfo);
    }

    /**
     * Returns the live list, so the caller's changes show in the rows on the next refresh.
     */
    public List<DevicesInfo> getSourcelist() {
        return mSourceList;
    }

    /** The backend record of the device at position, or null when there is none. */
    public DevicesInfo getSourceItem(int position) {
        return position >= 0 && position < mSourceList.size() ? mSourceList.get(position) : null;
    }

    /** Drops the devices and their records; the caller refreshes the list. */
    public void clearItem() {
        mDeviceList.clear();
        mSourceList.clear();
    }

    /** Drops the devices and their records and refreshes the list. */
    public void clearAll() {
        clearItem();
        notifyDataSetChanged();
    }

    /** The covers load through Glide, which follows the screen's life: no own background work to end. */
    public void shutDownExecutorService() {
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public EZDeviceInfo getItem(int position) {
        return position >= 0 && position < mDeviceList.size() ? mDeviceList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a device's id changes when the rows before it change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so the code below sets every view on each call: text, cover,
            // visibility and listeners. This clears what the previous row left behind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ez_camera_list, parent, false);
        }
        EZDeviceInfo device = getItem(position);
        DevicesInfo source = getSourceItem(position);
        ImageView coverIv = (ImageView) convertView.findViewById(R.id.camera_cover_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.camera_name_tv);
        TextView statusTv = (TextView) convertView.findViewById(R.id.camera_status_tv);
        // A record with a non-empty name wins over the device name; a missing record or an empty
        // name shows the device's name.
        String name = source != null && !TextUtils.isEmpty(source.getName()) ? source.getName() : device.getDeviceName();
        nameTv.setText(name);
        // Any status other than 0 reads as online.
        statusTv.setText(device.getStatus() == 0 ? "离线" : "在线");
        if (!TextUtils.isEmpty(device.getDeviceCover())) {
            Glide.with(mContext).load(device.getDeviceCover()).centerCrop().into(coverIv);
        } else {
            // Clears a cover left over from a recycled row.
            coverIv.setImageDrawable(null);
        }
        // Action codes 0 to 4 map in bindClick to play, playback, alarm list, settings and delete,
        // in that order.
        bindClick(coverIv, position, 0);
        bindClick(convertView.findViewById(R.id.camera_playback_tv), position, 1);
        bindClick(convertView.findViewById(R.id.camera_alarm_tv), position, 2);
        View settingTv = convertView.findViewById(R.id.camera_setting_tv);
        View deleteTv = convertView.findViewById(R.id.camera_delete_tv);
        // Visibility is reset on every bind, so a toggled permission shows after the next refresh.
        settingTv.setVisibility(mPermission ? View.VISIBLE : View.GONE);
        deleteTv.setVisibility(mPermission ? View.VISIBLE : View.GONE);
        bindClick(settingTv, position, 3);
        bindClick(deleteTv, position, 4);
        return convertView;
    }

    /**
     * Sets a fresh listener that holds this row's position and action, replacing a recycled row's
     * listener. A tap before setOnClickListener is called does nothing.
     */
    private void bindClick(View view, final int position, final int action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                switch (action) {
                    case 0:
                        mListener.onPlayClick(EZCameraListAdapter.this, v, position);
                        break;
                    case 1:
                        mListener.onRemotePlayBackClick(EZCameraListAdapter.this, v, position);
                        break;
                    case 2:
                        mListener.onAlarmListClick(EZCameraListAdapter.this, v, position);
                        break;
                    case 3:
                        mListener.onSetDeviceClick(EZCameraListAdapter.this, v, position);
                        break;
                    case 4:
                        mListener.onDeleteClick(EZCameraListAdapter.this, v, position);
                        break;
                }
            }
        });
    }
}
