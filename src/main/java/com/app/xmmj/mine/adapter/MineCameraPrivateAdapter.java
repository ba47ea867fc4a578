/*
 * Lists the user's own cameras, or shared ones when setShared(true) is called, and routes taps on
 * each row to the camera SDK screens. getView binds the first entry of each item's device list:
 * cover image, offline label, name, address, share-toggle text and icon, and the sort number.
 * Share and long-press taps are passed to listeners; the cover, history, message and settings taps
 * each build an EZDeviceInfo with getEZDeviceInfo(position) and start an activity with it.
 * isShared is read both when a row binds and when a tap happens, so it should be set before the
 * list is shown. The settings tap also reads the whole data source to find the largest sort value.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.ezopen.activity.PlayBackListActivity;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.app.xmmj.ezopen.devicemgt.EZDeviceSettingActivity;
import com.app.xmmj.ezopen.message.EZMessageActivity2;
import com.app.xmmj.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.xmmj.ezopen.uikit.PlayActivity;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.mine.bean.MineCameraPrivateBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCameraPrivateAdapter extends BaseAbsAdapter<MineCameraPrivateBean>{

    /**
     * Read when a row binds, to hide the sort number, and on taps, to choose the player screen and
     * to tell the settings screen where it was opened from.
     */
    private boolean isShared = false;
    /**
     * Given in the constructor and may be null; share taps are then ignored.
     */
    ShareOnclickListener mClicklistener;
    /**
     * Null until setDeleteCallBack is called; long presses are still consumed while it is null.
     */
    OnLongclickdeleteListener deletelistener;

    public MineCameraPrivateAdapter(Context context, ShareOnclickListener listener){
        super(context);
        mClicklistener = listener;
    }

    public void setShared(boolean isShared) {
        this.isShared = isShared;
    }

    public void setDeleteCallBack(OnLongclickdeleteListener listener){
        deletelistener = listener;
    }

    /**
     * Uses only element 0 of the item's device list, so an empty list throws
     * IndexOutOfBoundsException. The returned device always has a one-entry camera list, built
     * from the camera that fillCamera matches by serial.
     */
    public EZDeviceInfo getEZDeviceInfo(int index){
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        MineCameraPrivateBean privateBean = getItem(index);
        MineCameraPrivateBean.DevicelistBean devicelistBean = privateBean.getDevicelist().get(0);
        deviceInfo.setCameraNum(devicelistBean.getCameraNum());
        deviceInfo.setDefence(devicelistBean.getDefence());
        deviceInfo.setStatus(devicelistBean.getStatus());
        deviceInfo.setIsEncrypt(devicelistBean.getIsEncrypt());
        deviceInfo.setDeviceName(devicelistBean.getDeviceName());
        deviceInfo.setDeviceSerial(devicelistBean.getDeviceSerial());

        MineCameraPrivateBean cameraPrivateBean = new MineCameraPrivateBean();
        MineCameraPrivateBean.DevicelistBean devicelistBean1 = new MineCameraPrivateBean.DevicelistBean();
        MineCameraPrivateBean.DevicelistBean.CameraInfoBean cameraInfoBean = fillCamera(devicelistBean.getCameraInfo(),devicelistBean.getDeviceSerial());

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
     * Last match wins: with camera serials A, B and A and serial A, the third entry is returned.
     * With no match, a new empty bean is returned. A null serial on any entry throws
     * NullPointerException.
     */
    private MineCameraPrivateBean.DevicelistBean.CameraInfoBean fillCamera(List<MineCameraPrivateBean.DevicelistBean.CameraInfoBean> cameraInfoBeanList,String serial){
        MineCameraPrivateBean.DevicelistBean.CameraInfoBean cameraInfo = new MineCameraPrivateBean.DevicelistBean.CameraInfoBean();
        for(int i=0;i<cameraInfoBeanList.size();i++){
            if(cameraInfoBeanList.get(i).getDeviceSerial().equals(serial)){
                cameraInfo =cameraInfoBeanList.get(i);
            }
        }

        return cameraInfo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Inflation and view lookups run once per row view; reused rows cast their holder back
        // from the tag.
        if(convertView==null){
            holder = new Holder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.mine_camera_private_item_new, null);
            holder.headview = (ImageView) convertView.findViewById(R.id.header_iv);
            holder.nametv = (TextView) convertView.findViewById(R.id.office_name_tv);
            holder.addresstv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.changetv = (TextView) convertView.findViewById(R.id.changes_tv);
            holder.lishiLay = (LinearLayout) convertView.findViewById(R.id.lishi_lay);
            holder.xiaoxiLay = (LinearLayout) convertView.findViewById(R.id.xiaoxi_lay);
            holder.shezhiLay = (LinearLayout) convertView.findViewById(R.id.shezhi_lay);
            holder.container = convertView.findViewById(R.id.container);
            holder.mofflinetv = (TextView) convertView.findViewById(R.id.item_offline_tv);
            holder.codenumtv = (TextView) convertView.findViewById(R.id.item_codenum_tv);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        final MineCameraPrivateBean bean = getItem(position);
        MineCameraPrivateBean.DevicelistBean devicelistBean = bean.getDevicelist().get(0);
        Glide.with(mContext).load(devicelistBean.getPicUrl()).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(holder.headview);

        // Here only status 0 shows the offline label, while the attention adapter shows it for any
        // status other than 1.
        if(devicelistBean.getStatus()==0){
            holder.mofflinetv.setVisibility(View.VISIBLE);
        }else{
            holder.mofflinetv.setVisibility(View.GONE);
        }

        holder.nametv.setText(bean.getNameX());
        holder.addresstv.setText(bean.getAddressX());

        // "2" means not yet shared and "1" means shared. Any other value leaves the text and icon
        // as the reused row last had them, and a null value throws NullPointerException.
        if(bean.getIs_shareX().equals("2")){
            holder.changetv.setText("添加共享");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.tianjiagongxiang);
            // setCompoundDrawables uses the drawable's bounds as they stand, so they are set to
            // its minimum size before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.changetv.setCompoundDrawables(null, drawable, null, null);
        }else if(bean.getIs_shareX().equals("1")){
            holder.changetv.setText("取消共享");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.quxiaogongxiang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.changetv.setCompoundDrawables(null, drawable, null, null);
        }

        // Each bind attaches a new listener that captures this row's bean.
        holder.changetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClicklistener != null){
                    mClicklistener.ShareOnclik(bean);
                }
            }
        });

        // The delete listener receives the row's bean on a long press of the cover image.
        holder.headview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(deletelistener !=null){
                    deletelistener.DeleteOnclik(bean);
                }
                // Returning true consumes the long press, so the normal click does not fire.
                return true;
            }
        });

        // Tapping the cover opens live or replay playback for this row's camera.
        holder.headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EZDeviceInfo deviceInfo = getEZDeviceInfo(position);
                if (deviceInfo.getCameraInfoList() == null
                        || deviceInfo.getCameraInfoList().size() <= 0) {
                    LogUtil.d("CameraPrivateFragment", "cameralist is null or cameralist size is 0");
                    return;
                }
                // Status 0 means offline: a toast is shown and no screen is opened.
                if(deviceInfo.getStatus()==0){
                    ToastUtil.show(mContext,"设备不在线");
                    return;
                }
                if (deviceInfo.getCameraInfoList() == null
                        || deviceInfo.getCameraInfoList().size() <= 0) {
                    return;
                }

                // A null selection from the helper ends the tap without opening anything.
                EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                if (cameraInfo == null) {
                    return;
                }

                Intent intent = null;
                // Shared cameras open PlayActivity with the app key, the SDK's current access
                // token, the serial and the creator's member id. Own cameras open
                // EzReplayAndReplyActivity.
                if (isShared) {
                    intent = new Intent(mContext, PlayActivity.class);
                    intent.putExtra("AppKey",App.APP_KEY);
                    intent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                    intent.putExtra("deviceserial",bean.getDeviceserialX());
                    intent.putExtra("extra:devices_create_user", bean.getMember_idX());
                    intent.putExtra("iscollect", true);
                }else{
                    intent = new Intent(mContext, EzReplayAndReplyActivity.class);
                }

                // These extras go to whichever activity was chosen above: camera and device
                // models, source type 3, a permission flag, the row name as title, and the verify
                // code.
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO",deviceInfo);
                intent.putExtra("fromtype", 3);
                intent.putExtra("extra:permission",true);
                intent.putExtra("title",bean.getNameX());
                intent.putExtra("verifycode",bean.getValidatecodeX());
                mContext.startActivity(intent);
            }
        });

        // The history button opens the playback list for the current date, passing only the
        // selected camera.
        holder.lishiLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EZDeviceInfo deviceInfo = getEZDeviceInfo(position);
                EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                if (cameraInfo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, PlayBackListActivity.class);
                intent.putExtra("extra:queryDate", DateTimeUtil.getNow());
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO",cameraInfo);
                mContext.startActivity(intent);
            }
        });

        // The message button passes only the device serial.
        holder.xiaoxiLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EZDeviceInfo deviceInfo = getEZDeviceInfo(position);

                Intent intent = new Intent(mContext, EZMessageActivity2.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                mContext.startActivity(intent);
            }
        });

        // The settings tap passes the device model and a DevicesInfo, each serialised to a JSON
        // string with Gson rather than as Parcelable extras. It also passes the largest sort value
        // in the list.
        holder.shezhiLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EZDeviceInfo deviceInfo = getEZDeviceInfo(position);

                DevicesInfo ezDeviceInfo = new DevicesInfo();
                ezDeviceInfo.setDeviceSerial(deviceInfo.getDeviceSerial());
                ezDeviceInfo.setName(bean.getNameX());
                // The follow flag sent to settings is always "0" from this list.
                ezDeviceInfo.setIs_follow("0");

                // maxSort becomes the largest sort value in the whole list, at least 1. For sorts
                // 2, 5 and 3 it is 5. A non-numeric sort throws NumberFormatException.
                int maxSort = 1;
                for (MineCameraPrivateBean bean1 : getDataSource()) {
                    if (maxSort < Integer.valueOf(bean1.getSort())) {
                        maxSort = Integer.valueOf(bean1.getSort());
                    }
                }

                Gson gson = new Gson();
                String json = gson.toJson(deviceInfo);
                String sourcejson = gson.toJson(ezDeviceInfo);
                Intent intent = new Intent(mContext, EZDeviceSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", json);
                intent.putExtra("sourcejson", sourcejson);
                // Here fromtype is the string "3", while the cover tap sends the int 3, so the two
                // screens read different extra types.
                intent.putExtra("fromtype", "3");
                intent.putExtra("extra:devices_num", maxSort);
                intent.putExtra("extra:is_from_share_to_settiong",isShared);
                mContext.startActivity(intent);
            }
        });

        // In shared mode the sort number is hidden, though its text is still set below.
        if(isShared){
            holder.codenumtv.setVisibility(View.GONE);
        }

        // Concatenating with "" turns the sort value into a string, so setText shows it as text
        // whatever its type.
        holder.codenumtv.setText(""+bean.getSort());

        // The container is shown on every bind; the attention adapter hides the same view.
        holder.container.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, including the offline label and sort-number
     * view.
     */
    private class Holder{
        private ImageView headview;//头像
        private TextView nametv;//名称
        private TextView addresstv;//地址
        private TextView changetv;//添加共享
        private LinearLayout lishiLay;//历史
        private LinearLayout xiaoxiLay;//消息
        private LinearLayout shezhiLay;//设置
        private View container;
        private TextView mofflinetv;
        private TextView codenumtv;
    }

    /**
     * @categroy 共享点击事件
     */
    public interface ShareOnclickListener{
        /**
         * Receives the row's bean when its share toggle is tapped, in both the "add" and "cancel"
         * states.
         */
        void ShareOnclik(MineCameraPrivateBean bean);
    }

    /**
     * @categroy 长按删除
     */
    public interface OnLongclickdeleteListener{
        /**
         * Receives the row's bean when its cover image is long-pressed.
         */
        void DeleteOnclik(MineCameraPrivateBean bean);
    }

}
