/*
 * Shows the cameras a user follows as list rows and turns one row's data into the camera SDK's
 * device model. getView binds only the first entry of each item's device list: cover image through
 * Glide, name and address, an offline label shown unless status is 1, and a fixed unfollow button.
 * The button passes the row's bean to the AttentionOnclickListener given to the constructor.
 * getEZDeviceInfo copies the same first device into an EZDeviceInfo holding one EZCameraInfo,
 * chosen by fillCamera through a serial match. The row layout is the one the private-camera
 * adapter uses, so this adapter hides its container and code-number views.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.MineCameraAttentionBean;
import com.bumptech.glide.Glide;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MineCameraAttentionAdapter extends BaseAbsAdapter<MineCameraAttentionBean> {

    /**
     * Set once in the constructor and may be null, in which case unfollow clicks do nothing.
     */
    AttentionOnclickListener mListener;

    public MineCameraAttentionAdapter(Context context, AttentionOnclickListener listener){
        super(context);
        mListener = listener;
    }

    /**
     * Reads only element 0 of the item's device list, so an empty list throws
     * IndexOutOfBoundsException. The result always carries exactly one camera. When no camera
     * matches the serial, that camera's fields come from an empty bean.
     */
    public EZDeviceInfo getEZDeviceInfo(int index){
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        MineCameraAttentionBean attentionBean = getItem(index);
        MineCameraAttentionBean.DevicelistBean devicelistBean = attentionBean.getDevicelist().get(0);
        deviceInfo.setCameraNum(devicelistBean.getCameraNum());
        deviceInfo.setDefence(devicelistBean.getDefence());
        deviceInfo.setStatus(devicelistBean.getStatus());
        deviceInfo.setIsEncrypt(devicelistBean.getIsEncrypt());
        deviceInfo.setDeviceName(devicelistBean.getDeviceName());
        deviceInfo.setDeviceSerial(devicelistBean.getDeviceSerial());

        // The camera whose own serial equals the device serial supplies the channel data copied
        // below.
        MineCameraAttentionBean.DevicelistBean.CameraInfoBean cameraInfoBean = fillCamera(devicelistBean.getCameraInfo(),devicelistBean.getDeviceSerial());

        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
        cameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
        cameraInfo.setCameraName(cameraInfoBean.getChannelName());
        cameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
        cameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
        List<EZCameraInfo> cameraList =new ArrayList<>();
        cameraList.add(cameraInfo);
        deviceInfo.setCameraInfoList(cameraList);

        return deviceInfo;
    }

    /**
     * Scans the whole list, so the last match wins. For entries with serials A, B and A and serial
     * A, the third entry is returned. With no match, a newly built empty bean is returned. An
     * entry whose serial is null throws NullPointerException.
     */
    private MineCameraAttentionBean.DevicelistBean.CameraInfoBean fillCamera(List<MineCameraAttentionBean.DevicelistBean.CameraInfoBean> cameraInfoBeanList,String serial){
        MineCameraAttentionBean.DevicelistBean.CameraInfoBean cameraInfo = new MineCameraAttentionBean.DevicelistBean.CameraInfoBean();
        for(int i=0;i<cameraInfoBeanList.size();i++){
            if(cameraInfoBeanList.get(i).getDeviceSerial().equals(serial)){
                cameraInfo =cameraInfoBeanList.get(i);
            }
        }

        return cameraInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AttentionHoler attentionHoler;
        // Inflation and view lookups happen once per row view; recycled rows take their holder
        // from the tag.
        if(convertView==null){
            attentionHoler = new AttentionHoler();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.mine_camera_private_item_new, null);
            attentionHoler.headview = (ImageView) convertView.findViewById(R.id.header_iv);
            attentionHoler.nametv = (TextView) convertView.findViewById(R.id.office_name_tv);
            attentionHoler.addresstv = (TextView) convertView.findViewById(R.id.address_tv);
            attentionHoler.attentiontv = (TextView) convertView.findViewById(R.id.changes_tv);
            attentionHoler.container = (RelativeLayout) convertView.findViewById(R.id.container);
            attentionHoler.offinelinetv = (TextView) convertView.findViewById(R.id.item_offline_tv);
            // The code-number view is hidden once, when the row is inflated, and keeps that state
            // while the row view is reused.
            convertView.findViewById(R.id.item_codenum_tv).setVisibility(View.GONE);
            convertView.setTag(attentionHoler);
        }else{
            attentionHoler = (AttentionHoler) convertView.getTag();
        }
        // The container is hidden on every bind, including reused rows.
        attentionHoler.container.setVisibility(View.GONE);
        final MineCameraAttentionBean bean = getItem(position);
        MineCameraAttentionBean.DevicelistBean devicelistBean = bean.getDevicelist().get(0);
        Glide.with(mContext).load(devicelistBean.getPicUrl()).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(attentionHoler.headview);

        attentionHoler.nametv.setText(bean.getNameX());
        attentionHoler.addresstv.setText(bean.getAddressX());

        // Only status 1 hides the offline label; 0 or any other value shows it.
        if(bean.getDevicelist().get(0).getStatus()==1){
            attentionHoler.offinelinetv.setVisibility(View.GONE);
        }else{
            attentionHoler.offinelinetv.setVisibility(View.VISIBLE);
        }

        // Text and icon are set on every bind. setCompoundDrawables draws with the drawable's
        // current bounds, so the bounds are set to its minimum size first, or the icon would not
        // appear.
        attentionHoler.attentiontv.setText("取消关注");
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.quxiaogongxiang);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        attentionHoler.attentiontv.setCompoundDrawables(null, drawable, null, null);

        // A fresh listener is attached on each bind and captures this position's bean, so a click
        // on a reused row reports the item it currently shows.
        attentionHoler.attentiontv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.AttentionOnclick(bean);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so binding skips repeated findViewById lookups.
     */
    private class AttentionHoler{
        private ImageView headview;//头像
        private TextView nametv;//名称
        private TextView addresstv;//地址
        private TextView attentiontv;//关注
        private RelativeLayout container;
        private TextView offinelinetv;

    }

    /**
     * @categroy 关注点击事件
     */
    public interface AttentionOnclickListener{
        /**
         * Receives the bean of the row whose unfollow button was tapped.
         */
        void AttentionOnclick(MineCameraAttentionBean bean);
    }
}
