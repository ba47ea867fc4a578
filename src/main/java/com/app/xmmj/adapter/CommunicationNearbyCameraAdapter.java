/*
 * Binds a list of nearby camera entries to rows and opens the live player when a row is tapped.
 * Each row shows the first device's cover image, its like, comment and viewer counts, a category
 * tag, the address, the owner's nickname and an offline marker. Each row's click handler rebuilds
 * an EZDeviceInfo through getEZDeviceInfo, which uses fillCamera to pick the channel whose serial
 * matches the first device. The handler then checks online status and ownership and stores the
 * results in the adapter-wide permission fields. It packs the device, camera, user and
 * access-token data into the Intent for PlayActivity. setShowBigImg shows or hides the large cover
 * image on every row at once by refreshing the list.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.uikit.PlayActivity;
import com.app.xmmj.ezopen.util.EZUtils;
import com.bumptech.glide.Glide;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunicationNearbyCameraAdapter extends BaseAbsAdapter<NearbyCameraBean> {

    /**
     * Set on each row click to whether the logged-in user's member_id equals the item's creator
     * id, then sent to the player as extra:permission. One field is shared by all rows, so it
     * holds the result of the latest click.
     */
    private boolean mPermission; // 是否拥有完整操作权限
    /**
     * Set to true when a click finds the logged-in user's member_id among the item's
     * comma-separated share_members.
     */
    private boolean mPermissionShare = false;

    /**
     * Row position that actionPlayActivity turns into device info.
     */
    private int selectPs;// 选中的列表
    private NearbyCameraBean selectBean;

    /**
     * When true, each row shows headerBigImg, and otherwise that view is GONE. The image is loaded
     * in both cases.
     */
    private boolean showBigImg = false;

    /**
     * notifyDataSetChanged makes the visible rows rebind, so they pick up the new visibility at
     * once.
     */
    public void setShowBigImg(boolean showBigImg) {
        this.showBigImg = showBigImg;
        this.notifyDataSetChanged();
    }

    public CommunicationNearbyCameraAdapter(Context context) {
        super(context);

    }
    
    /**
     * Sent unchanged to PlayActivity as the isnewuser extra, read only when a click builds the
     * Intent.
     */
    private boolean isnewuser;
    /**
     * No refresh is needed, because no bound view depends on this value.
     */
    public void setusertype(boolean isnewuser) {
        this.isnewuser = isnewuser;
    }

    /**
     * Builds a fresh EZDeviceInfo from the item's first DevicelistBean only, copying its count,
     * defence, status, encryption, name and serial. Its camera list holds exactly one
     * EZCameraInfo, made from the channel that fillCamera picks. An item with an empty device list
     * throws here.
     */
    public EZDeviceInfo getEZDeviceInfo(int position ) {
        EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
        NearbyCameraBean.DevicelistBean db = (NearbyCameraBean.DevicelistBean) getItem(position).getDevicelist().get(0);
        ezDeviceInfo.setCameraNum(db.getCameraNum());
        ezDeviceInfo.setDefence(db.getDefence());
        ezDeviceInfo.setStatus(db.getStatus());
        ezDeviceInfo.setIsEncrypt(db.getIsEncrypt());
        ezDeviceInfo.setDeviceName(db.getDeviceName());
        ezDeviceInfo.setDeviceSerial(db.getDeviceSerial());
        // If no channel matches the serial, fillCamera returns an unset bean, and the camera info
        // copies that bean's default values.
        NearbyCameraBean.DevicelistBean.CameraInfoBean bean = fillCamera(db.getCameraInfo(), db.getDeviceSerial());
        List<EZCameraInfo> mCameraInfos = new ArrayList<EZCameraInfo>();
        EZCameraInfo info =new EZCameraInfo();
        info.setDeviceSerial(bean.getDeviceSerial());
        info.setCameraCover(bean.getPicUrl());
        info.setCameraName(bean.getChannelName());
        info.setCameraNo(bean.getChannelNo());
        info.setVideoLevel(bean.getVideoLevel());
        mCameraInfos.add(info);
        ezDeviceInfo.setCameraInfoList(mCameraInfos);
        return ezDeviceInfo;
    }

    //按设备序列号筛选通道数据
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean.DevicelistBean.CameraInfoBean> list ,String deviceSerial){
        // Starting from a new bean means a list with no matching serial still gives a non-null
        // result. The loop does not break, so if channels A and B both carry the serial, B is
        // returned. A channel whose serial is null throws on equals.
        NearbyCameraBean.DevicelistBean.CameraInfoBean bean =new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceSerial().equals(deviceSerial)){
                bean = list.get(i);
            }
        }
        return  bean;
    }	

    public NearbyCameraBean getSelectBean() {
        return selectBean;
    }

    /**
     * Rows are recycled through the Holder tag, so every bind overwrites the reused views with the
     * values of the current item.
     */
    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final NearbyCameraBean nearbycamera = getItem(position);
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.communication_nearby_camera_item_new, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.distanceTv = (TextView) view.findViewById(R.id.distance_tv);
            holder.remarkTv = (TextView) view.findViewById(R.id.remark_tv);
            holder.headerIv = (ImageView) view.findViewById(R.id.header_iv);
            holder.addresstv = (TextView) view.findViewById(R.id.address_tv);
            holder.usernametv = (TextView) view.findViewById(R.id.username_tv);
            holder.offlineiv = (ImageView) view.findViewById(R.id.offline_camera_tag);
            holder.headerBigImg = (ImageView) view.findViewById(R.id.header_big_img);
            holder.zanTv = (TextView) view.findViewById(R.id.zan_tv);
            holder.pingluoTv = (TextView)view.findViewById(R.id.pingluo_tv);
            holder.watchCountTv = (TextView) view.findViewById(R.id.watch_count_tv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Concatenating with an empty string passes setText a CharSequence. A bare int would be
        // taken as a string resource id.
        holder.zanTv.setText(nearbycamera.getLike() + "");
        // The comment count comes from list_count on the item's first device.
        holder.pingluoTv.setText(((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getList_count() + "");
        // A fixed suffix is appended to the item's view count.
        holder.watchCountTv.setText(nearbycamera.getViewcount() + "人观看");

        // The first device's picx is loaded into both the large image here and the small header
        // image below. The same default drawable shows while loading and on error.
        Glide.with(mContext).load(((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getPicx()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerBigImg);
        if (showBigImg) {
            holder.headerBigImg.setVisibility(View.VISIBLE);
        } else {
            holder.headerBigImg.setVisibility(View.GONE);
        }

        // The title prefers set_name of the first device's first channel, and an empty or null
        // set_name falls back to the item's nameX. A click later reads the title back from nameTv
        // as the player title.
        if (!TextUtils.isEmpty(((NearbyCameraBean.DevicelistBean.CameraInfoBean)((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getCameraInfo().get(0)).getSet_name())){
            holder.nameTv.setText(((NearbyCameraBean.DevicelistBean.CameraInfoBean)((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getCameraInfo().get(0)).getSet_name());
        }else {
            holder.nameTv.setText(nearbycamera.getNameX());
        }

        Glide.with(mContext).load(((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getPicx()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
        // A null or empty distance shows as blank text.
        holder.distanceTv.setText(TextUtils.isEmpty(nearbycamera.getDistance()) ? "" : nearbycamera.getDistance());
        holder.remarkTv.setVisibility(View.VISIBLE);
        holder.remarkTv.setText(nearbycamera.getLableX());
        // One of six fixed label strings selects a tag background. Any other label keeps the
        // background the recycled view last had, and an empty label skips the comparison.
        if (!TextUtils.isEmpty(nearbycamera.getLableX())) {
        if (nearbycamera.getLableX().equals("风景奇观")) {
            holder.remarkTv.setBackgroundResource(R.drawable.tag_fengjing_bg);
        } else if (nearbycamera.getLableX().equals("街景路况")) {
            holder.remarkTv.setBackgroundResource(R.drawable.tag_lukuang_bg);
        } else if (nearbycamera.getLableX().equals("商家中心")) {
            holder.remarkTv.setBackgroundResource(R.drawable.tag_shangjia_bg);
        } else if (nearbycamera.getLableX().equals("生态养殖")) {
            holder.remarkTv.setBackgroundResource(R.drawable.tag_shengtai_bg);
        } else if (nearbycamera.getLableX().equals("生活时尚")) {
            holder.remarkTv.setBackgroundResource(R.drawable.tag_shenghuo_bg);
        } else if (nearbycamera.getLableX().equals("宠乐天地")) {
            holder.remarkTv.setBackgroundResource(R.drawable.tag_chongletiandi_bg);
        }

        }
        // Status 1 hides the offline marker. Any other status clears the small image's background
        // and shows the marker at 0.9 alpha.
        if (((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getStatus() == 1) {
            holder.offlineiv.setVisibility(View.GONE);
        } else {
            holder.headerIv.setBackground(null);
            holder.offlineiv.setVisibility(View.VISIBLE);
            holder.offlineiv.setAlpha(0.9f);
        }
        holder.addresstv.setText(nearbycamera.getAddressX());
        holder.usernametv.setText(nearbycamera.getNickname());


        // The holder is captured so the click reads the title this row is currently showing.
        final Holder finalHolder1 = holder;
        // A new listener is set on every bind, replacing the one left by the row's previous
        // position.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Device info is rebuilt at click time from the position captured when this row
                // was bound.
                EZDeviceInfo item = getEZDeviceInfo(position);
                if(item.getCameraInfoList() == null || item.getCameraInfoList().size() <= 0) {
                    LogUtil.d("CameraPrivateFragment", "cameralist is null or cameralist size is 0");
                }else {

                    if (item.getCameraInfoList() != null && item.getCameraInfoList().size() > 0) {
                        // A null camera from EZUtils ends the click with no message.
                        EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(item);
                        if (cameraInfo == null) {
                            return;
                        }
                        // Only status 0 is blocked here, so a status such as 2 shows the offline
                        // marker above but still opens the player.
                        if (((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getStatus() == 0) {
                            ToastUtil.show(mContext, "设备不在线。");
                            return;
                        }
                        // share_members is split on commas and each id is compared with the
                        // logged-in member_id. For example, "3,7" with user 7 sets
                        // mPermissionShare.
                        if (!TextUtils.isEmpty(nearbycamera.getShare_members())) {
                            String[] member_ids = nearbycamera.getShare_members().split(",");
                            if (member_ids != null && member_ids.length > 0) {
                                for (String member_id : member_ids) {
                                    if (member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                                        mPermissionShare = true;
                                    }
                                }
                            }
                        }
                        // Full permission requires the logged-in user to be the item's creator. A
                        // null getMember_idX throws here.
                        if (nearbycamera.getMember_idX().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                            mPermission = true;
                        } else {
                            mPermission = false;
                        }


                        // Extras carry the selected camera, the rebuilt device, the user flag,
                        // fromtype 5, the permission, the row title, the verify code, the follow
                        // state, the creator id, the app key, the token and the serial.
                        Intent it = new Intent(mContext,PlayActivity.class);
                        it.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                        it.putExtra("com.videogo.EXTRA_DEVICE_INFO", item);
                        it.putExtra("isnewuser", isnewuser);
                        it.putExtra("fromtype", 5);
                        it.putExtra("extra:permission", mPermission);
                        it.putExtra("title",finalHolder1.nameTv.getText().toString());
                        it.putExtra("verifycode", nearbycamera.getValidatecodeX());
                        // iscollect is true only when the first device's is_follow is exactly "1".
                        // A null is_follow throws.
                        it.putExtra("iscollect", ((NearbyCameraBean.DevicelistBean) nearbycamera.getDevicelist().get(0)).getIs_follow().equals("1"));
                        it.putExtra("extra:devices_create_user", nearbycamera.getMember_idX());
                        it.putExtra("AppKey", App.APP_KEY);
                        // The access token is read from EZOpenSDK at click time, so it is the
                        // SDK's current token rather than one cached when the row was bound.
                        it.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                        it.putExtra("deviceserial", nearbycamera.getDeviceserialX());
                        mContext.startActivity(it);
                    }
                }

            }
        });

        return view;
    }

    public void actionPlayActivity() {
        EZUtils.getSelectCameraInfoFromDevice(getEZDeviceInfo(selectPs));
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    private class Holder {
        private TextView nameTv;
        private TextView distanceTv;
        private TextView remarkTv;
        private ImageView headerIv;
        private TextView addresstv;
        private TextView usernametv;
        private ImageView offlineiv;
        private ImageView headerBigImg;
        private TextView zanTv;
        private TextView pingluoTv;
        private TextView watchCountTv;
    }

}
