/*
 * Adapts a list of DevicesInfo records into camera rows showing a name, address, sort number and a
 * cover image loaded with Glide. Callers fill the list through addItem and removeItem and empty it
 * with clearAll. getView reads each record twice, once directly and once converted into the EZOpen
 * SDK's EZDeviceInfo by getItemEZdevice, which builds a fresh object with its camera channels on
 * every call. Rows are recycled through a public ViewHolder kept in the view tag.
 */
package com.app.xmmj.mine.adapter;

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
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class MineOfficeCameraListAdapter extends BaseAdapter {
    private static final String TAG = "CameraListAdapter";
    private Context mContext = null;
    private List<DevicesInfo> mCameraInfoList = null;
    private ExecutorService mExecutorService = null;
    private boolean mPermission;
    /**
     * Public map from a string key to a device, created empty in the constructor and open to
     * callers.
     */
    public Map<String, DevicesInfo> mExecuteItemMap = null;

    public MineOfficeCameraListAdapter(Context context) {
        mContext = context;
        mCameraInfoList = new ArrayList<DevicesInfo>();        // 数据列表
        mExecuteItemMap= new HashMap<String, DevicesInfo>();
    }

    /**
     * Empties the list and notifies the view, unlike addItem and removeItem, which leave the
     * refresh to the caller.
     */
    public void clearAll(){
        mCameraInfoList.clear();
        notifyDataSetChanged();
    }
    public void addItem(DevicesInfo cameraInfo) {
        mCameraInfoList.add(cameraInfo);
    }
    public void setPermisson(boolean hasperm){
        mPermission=hasperm;
    }
    /**
     * Matches by reference with ==, so an equal but distinct DevicesInfo object is not removed.
     */
    public void removeItem(DevicesInfo cameraInfo) {
        for (int i = 0; i < mCameraInfoList.size(); i++) {
            if (cameraInfo == mCameraInfoList.get(i)) {
                mCameraInfoList.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return mCameraInfoList.size();
    }

    /**
     * Returns null rather than throwing for an index outside 0 to count minus one.
     */
    @Override
    public DevicesInfo getItem(int i) {
        DevicesInfo devicesInfo = null;
        if (i >= 0 && getCount() > i) {
            devicesInfo = mCameraInfoList.get(i);
        }
        return devicesInfo;
    }

    /**
     * Builds a new EZDeviceInfo from the record at index i, mapping model to device type and pic
     * to device cover. For an index out of range it still returns a new, unfilled EZDeviceInfo
     * instead of null.
     */
    public EZDeviceInfo getItemEZdevice(int i){
         EZDeviceInfo  ezDeviceInfo=new EZDeviceInfo();
         DevicesInfo devicesInfo = null;
        if (i >= 0 && getCount() > i) {
            devicesInfo = mCameraInfoList.get(i);
        }
        if(devicesInfo!=null){
            ezDeviceInfo.setDeviceName(devicesInfo.getDeviceName());
            ezDeviceInfo.setDeviceSerial(devicesInfo.getDeviceSerial());
            ezDeviceInfo.setDeviceType(devicesInfo.getModel());
            ezDeviceInfo.setStatus(devicesInfo.getStatus());
            ezDeviceInfo.setIsEncrypt(devicesInfo.getIsEncrypt());
            ezDeviceInfo.setDefence(devicesInfo.getDefence());
            ezDeviceInfo.setDeviceCover(devicesInfo.getPic());
            ezDeviceInfo.setCameraNum(devicesInfo.getCameraNum());
            // Each CameraInfoBean becomes one EZCameraInfo, with channel name and channel number
            // mapped to camera name and camera number; a null or empty channel list yields an
            // empty list, never null.
            List<EZCameraInfo> ezCameraInfos=new ArrayList<>();
            if(devicesInfo.getCameraInfo()!=null&&devicesInfo.getCameraInfo().size()>0){
                for (DevicesInfo.CameraInfoBean cameraInfoBean:devicesInfo.getCameraInfo()){
                    EZCameraInfo ezCameraInfo=new EZCameraInfo();
                    ezCameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                    ezCameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
                    ezCameraInfo.setCameraName(cameraInfoBean.getChannelName());
                    ezCameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
                    ezCameraInfo.setIsShared(cameraInfoBean.getIsShared());
                    ezCameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
                    ezCameraInfos.add(ezCameraInfo);
                }
            }
            ezDeviceInfo.setCameraInfoList(ezCameraInfos);

        }
        return ezDeviceInfo;
    }
    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        public ImageView iconIv;
        public TextView cameraNameTv;
        public TextView cameraAddresstv;
        public TextView cameraCodeNumtv;

    }

    /**
     * getItem and getItemEZdevice are both called for position i, so the conversion to
     * EZDeviceInfo runs on every bind.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_office_cameralist_item_new, null);
            holder.iconIv= (ImageView) convertView.findViewById(R.id.header_iv);
            holder.cameraNameTv = (TextView) convertView.findViewById(R.id.office_name_tv);
            holder.cameraAddresstv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.cameraCodeNumtv=(TextView)convertView.findViewById(R.id.item_codenum_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DevicesInfo cameraInfo = getItem(i);
        EZDeviceInfo ezDeviceInfo=getItemEZdevice(i);
        // 当Item不为空时，更新UI
        if (cameraInfo != null) {
            // Prefers the first channel's set_name and falls back to the device name when that is
            // empty or when the camera info list has no channel.
            if(cameraInfo.getCameraInfo()!=null&&cameraInfo.getCameraInfo().size()>0
                    &&!TextUtils.isEmpty(cameraInfo.getCameraInfo().get(0).getSet_name())){
                holder.cameraNameTv.setText(cameraInfo.getCameraInfo().get(0).getSet_name());
            }else{
                holder.cameraNameTv.setText(cameraInfo.getName());
            }

            holder.iconIv.setVisibility(View.VISIBLE);

            holder.cameraAddresstv.setText(cameraInfo.getAddress());

            // The cover comes from the converted device, that is, the record's pic field; Glide
            // loads it only when it is non-empty, showing the default head image while loading.
            String deviceCover = ezDeviceInfo.getDeviceCover();
            if (!TextUtils.isEmpty(deviceCover)) {
                Glide.with(mContext)
                        .load(deviceCover)
                        .fitCenter()
                        .placeholder(R.drawable.com_default_head_ic)
                        .into(holder.iconIv);
            }

            // Concatenation with an empty string turns the sort value into a String for setText.
            holder.cameraCodeNumtv.setText(cameraInfo.getSort()+"");
        }

        return convertView;
    }
}
