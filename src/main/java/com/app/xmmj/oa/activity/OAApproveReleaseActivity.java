/*
 * Builds and submits an approval request from a form fetched for the id in the launching intent.
 * The form's components fill mDatas, which the adapter draws as rows. Tapping a row opens a text
 * screen, an option popup or a date picker, chosen by the component's type; photo rows open a
 * take-or-pick popup and upload the images. Each answer is written into that component's result or
 * image list, and the adapter is refreshed. Submit checks required rows and approvers before
 * sending the form; success closes the screen with RESULT_OK. MULTI_ITEM, PICTURE_ITEM and
 * REQUEST_CODE record which row an open popup, upload or text screen serves, with -1 meaning none.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAApprovePopupAdapter;
import com.app.xmmj.oa.adapter.OAApproveReleaseAdapter;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAApproveFormDetailsBiz;
import com.app.xmmj.oa.biz.OAApproveSubmitBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.oa.fragment.OAApproveAvatarFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.UnScrollListView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OAApproveReleaseActivity extends BaseFragmentActivity
        implements View.OnClickListener, OAApproveFormDetailsBiz.OnCallBackListener,
        AdapterView.OnItemClickListener, OnDateSetListener,OAApproveReleaseAdapter.onPhotoListener, OAApproveSubmitBiz.OnCallbackListener{
    private UnScrollListView mListView;
    /**
     * Form components in display order; a row's position is its index here, and every result,
     * option or photo choice is written back into these objects.
     */
    private ArrayList<OAApproveFormDetailsBean.Components> mDatas;
    /**
     * Maps each row position to that component's id string. The id is reused as the text screen's
     * request code and as the date picker's tag, so replies can be traced back to a row.
     */
    private SparseArray<String> mRequestCode;
    private OAApproveFormDetailsBiz mFormDetailsBiz;
    private OAApproveReleaseAdapter mAdapter;

    private OAAddAvatarFragment mAddAvatarFragment;
    private OAApproveAvatarFragment mApproveAvatarFragment;
    private TextView mBtnSubmit;
    private String approve_id;
    /**
     * Request code of the text screen now open, or -1. A value other than -1 makes
     * onActivityResult treat the reply as text rather than as a photo result.
     */
    private int REQUEST_CODE = -1;

    //自定义弹窗
    private PopupView mPopupViewList,mPopupViewPicture;//分别对应列表和拍照
    //列表选择
    private ListView mPopupList;
    private OAApprovePopupAdapter mPopupAdapter;
    /**
     * True while the option popup allows several choices: rows then toggle, and the confirm icon
     * commits the adapter's state.
     */
    private boolean isMulti = false;
    private TextView mPopupTitle;
    private ImageView mPopupIcon;
    /**
     * Row index the option popup is serving, or -1 when it is closed.
     */
    private int MULTI_ITEM = -1; //列表值
    //拍照
    private ArrayList<String> mFilePath;//分别对应拍照和相册
    private OAUploadPictureBiz mUploadPictureBiz;
    /**
     * Row index whose photos are being added, set by onAddPhoto and read when an upload starts and
     * when it finishes; reset to -1 after success or failure.
     */
    private int PICTURE_ITEM =-1; //图片框值
    private TextView mBtnTake,mBtnLocal,mBtnCancel;
    private Dialog dialog;

    //审批
    private OAApproveSubmitBiz mApproveSubmitBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_approve_release);
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.approve_list);
        mBtnSubmit = findViewById(R.id.approve_btn_submit);
        mListView.setOnItemClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // With no extras or no form bean, setup stops here: no title, adapters, popups or request
        // are created.
        Bundle bundle = getIntent().getExtras();
        if(bundle==null){
            return;
        }


        OAApproveFormListBean.Data data = bundle.getParcelable("extra:bean");
        if(data==null){
            return;
        }
        approve_id = data.id;

        // The title bar shows the form's name, and its left text closes the screen through
        // onClick.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(data.name).build();

        mDatas = new ArrayList<>();
        mRequestCode = new SparseArray<>();

        initPopupList();
        initPopupPicture();

        // args is only handed to the notice fragment; the approver fragment gets none.
        Bundle args = new Bundle();
        mApproveAvatarFragment = OAApproveAvatarFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.approve_check,mApproveAvatarFragment).commit();

        args.putString("extra:title", getString(R.string.inform_people));
        args.putBoolean("extra:radio",false);
        mAddAvatarFragment = OAAddAvatarFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().add(R.id.approve_notice, mAddAvatarFragment).commit();

        mAdapter = new OAApproveReleaseAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnPhotoListener(this);
        // The adapter receives the list while it is still empty and is refreshed once the form
        // details arrive in onSuccess.
        mAdapter.setDataSource(mDatas);

        mFormDetailsBiz = new OAApproveFormDetailsBiz(this);
        // The form definition loads asynchronously and arrives in
        // onSuccess(OAApproveFormDetailsBean).
        mFormDetailsBiz.request(approve_id);

        mApproveSubmitBiz = new OAApproveSubmitBiz(this);
    }

    private void initPopupPicture() {
        mFilePath = new ArrayList<>();

        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo,null);
        mBtnTake = (TextView) view.findViewById(R.id.popup_take_phone);
        mBtnLocal = (TextView) view.findViewById(R.id.popup_local_phone);
        mBtnCancel = (TextView) view.findViewById(R.id.popup_cancel);
        mBtnTake.setOnClickListener(this);
        mBtnLocal.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mPopupViewPicture = new PopupView(this,view);

        // Upload results are credited to the row in PICTURE_ITEM, so that index must stay set from
        // onAddPhoto until this callback runs.
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> data) {
                // Each returned picture with an img goes to the photo row that asked for it, to be
                // shown there and sent on submit.
                for(OAPictureBean bean : data){
                    if(!TextUtils.isEmpty(bean.img))mDatas.get(PICTURE_ITEM).image.add(bean);
                }
                mAdapter.setDataSource(mDatas);
                // Reset and close the blocking dialog on both outcomes so the screen does not stay
                // locked.
                PICTURE_ITEM = -1;
                dismissCannotTouchDialog();
            }

            @Override
            public void onFailure(String msg, int error_code) {
                PICTURE_ITEM = -1;
                dismissCannotTouchDialog();
                ToastUtil.show(OAApproveReleaseActivity.this,""+msg);
            }
        });
    }

    private void initPopupList() {
        // One popup serves every option row; its title, icon, options and mode are refilled each
        // time a row opens it.
        View layout = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_release,null);
        mPopupTitle = layout.findViewById(R.id.popup_tv_title);
        mPopupIcon = layout.findViewById(R.id.popup_btn_sure);
        mPopupList = layout.findViewById(R.id.popup_list);
        mPopupIcon.setOnClickListener(this);
        mPopupList.setOnItemClickListener(this);
        mPopupViewList = new PopupView(this,layout);
        mPopupAdapter = new OAApprovePopupAdapter(this);
        mPopupList.setAdapter(mPopupAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.approve_btn_submit:
                // Only components whose check is "1" are required. Types 1 and 2 with an empty
                // result stop with an enter prompt; a non-empty one falls into the 3/4 check,
                // which passes because the result is set. Types 3 and 4 with an empty result stop
                // with a choose prompt.
                for(int i = 0;i<mDatas.size();i++){
                    OAApproveFormDetailsBean.Components components = mDatas.get(i);
                    if(!"1".equals(components.check))continue;

                    // A missing type becomes -1 and matches no case, so such a row is never
                    // validated.
                    int type = Integer.valueOf(TextUtils.isEmpty(components.type)?"-1":components.type);
                    switch (type){
                        case 1:
                        case 2:
                            if(TextUtils.isEmpty(components.result)){
                                ToastUtil.show(this,"请输入"+components.title);
                                return;
                            }
                        case 3:
                        case 4:
                            if(TextUtils.isEmpty(components.result)){
                                ToastUtil.show(this,"请选择"+components.title);
                                return;
                            }
                            break;
                    }
                }
                ArrayList<OAMemberListBean> mApproveDatas = mApproveAvatarFragment.getDatas();
                if(mApproveDatas==null||mApproveDatas.size()==0){
                    ToastUtil.show(this,"请选择审批人");
                    return;
                }
                StringBuilder mApproveSb = new StringBuilder();
                String mApproveStr = "";
                for(int i = 0;i<mApproveDatas.size();i++){
                    mApproveSb.append(mApproveDatas.get(i).id+",");
                }
                // Joins approver ids with commas and drops the last one: ids 5 and 8 build "5,8,"
                // and become "5,8".
                mApproveStr = mApproveSb.toString().trim().substring(0,mApproveSb.length()-1);
                if(TextUtils.isEmpty(mApproveStr)){
                    ToastUtil.show(this,"请选择审批人");
                    return;
                }

                ArrayList<OAMemberListBean> mNoticeDatas = mAddAvatarFragment.getList();
                StringBuilder mNoticeSb = new StringBuilder();
                String mNoticeStr = "";
                // Notice people are optional, so an empty or null list leaves mNoticeStr as "".
                if(mNoticeDatas!=null&&mNoticeDatas.size()>0){
                    for(int i = 0;i<mNoticeDatas.size();i++){
                        mNoticeSb.append(mNoticeDatas.get(i).id+",");
                    }
                    mNoticeStr = mNoticeSb.toString().trim().substring(0,mNoticeSb.length()-1);
                }

                // Sends the form id, all components with their results and images, the approver id
                // string and a fixed 0.
                mApproveSubmitBiz.request(approve_id,mDatas,mApproveStr,0);
                break;
            case R.id.popup_btn_sure://列表选择
                // Commits the adapter's multi-choice state only when it is not empty, so
                // confirming with nothing ticked keeps the earlier result.
                if(isMulti&&!TextUtils.isEmpty(mPopupAdapter.getState()))mDatas.get(MULTI_ITEM).result = mPopupAdapter.getState();
                mPopupViewList.dismissView();
                MULTI_ITEM = -1;
                isMulti = false;
                mAdapter.setDataSource(mDatas);
                break;
            case R.id.popup_take_phone:
                mPopupViewPicture.dismissView();
                // The camera writes its picture to temp.jpg on external storage. From API 24 the
                // file is shared through the app's FileProvider authority, since a file: URI
                // cannot be passed to another app there.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                Uri fileUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext, "com.app.xmmj.FileProvider", file) : Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
                startActivityForResult(intent, 3);
                break;
            case R.id.popup_local_phone:
                mPopupViewPicture.dismissView();
                startActivityForResult(LocalAlbumActivity.class,new Bundle(),114);
                break;
            case R.id.popup_cancel:
                mPopupViewPicture.dismissView();
                break;
            default:break;
        }
    }

    @Override
    public void onSuccess(OAApproveFormDetailsBean data) {
        // Replaces any earlier form, so a repeated response does not duplicate rows.
        if(mDatas!=null&&mDatas.size()>0)mDatas.clear();
        ArrayList<OAApproveFormDetailsBean.Components> mData = data.components;
        // An empty component list leaves mDatas cleared but does not refresh the adapter.
        if(mData==null||mData.size()<1)return;

        mDatas.addAll(mData);

        if(mRequestCode!=null&&mRequestCode.size()>0)mRequestCode.clear();
        for(int i =0;i<mData.size();i++){
            // Records position to id, for example position 0 with id "12", so text code 12 and
            // picker tag "12" both lead back to row 0.
            mRequestCode.append(i,mData.get(i).id);
        }

        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this,"提交成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shared by the form-details and submit callbacks; it only shows the server message.
     */
    @Override
    public void onFailure(String msg, int error_code) {
        ToastUtil.show(this,""+msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent==mPopupList){
            // In multi mode a tap toggles that option in the adapter, and the choice is committed
            // only by the confirm icon. In single mode the tapped option becomes the result at
            // once and the popup closes.
            if(isMulti){
                mPopupAdapter.setState(position);
            }else{
                mDatas.get(MULTI_ITEM).result = mDatas.get(MULTI_ITEM).options.get(position);
                MULTI_ITEM = -1;
                isMulti = false;
                mPopupViewList.dismissView();
                mAdapter.setDataSource(mDatas);
            }
        }else if(parent==mListView){
            OAApproveFormDetailsBean.Components components = mDatas.get(position);
            int type = Integer.valueOf(TextUtils.isEmpty(components.type)?"-1":components.type);
            switch (type){
                case 1:
                    Bundle bundle = new Bundle();
                    if(!TextUtils.isEmpty(components.title))bundle.putString("extra:title",components.title);
                    if(!TextUtils.isEmpty(components.result)){
                        bundle.putString("extra:result",components.result);
                    }else if(!TextUtils.isEmpty(components.prompt)){
                        bundle.putString("extra:prompt",components.prompt);
                    }
                    if(REQUEST_CODE!=-1)REQUEST_CODE = -1;
                    // Parses the component id as an int, so an id like "12" becomes request code
                    // 12, which onActivityResult matches back to this row.
                    REQUEST_CODE = Integer.valueOf(mRequestCode.get(position));
                    startActivityForResult(OAApproveTextActivity.class,bundle,REQUEST_CODE);
                    break;
                case 3:
                    ArrayList<String> options = components.options;
                    // A choice row without options opens nothing.
                    if(options==null||options.size()<1)return;
                    String multi_check = components.multi_check;
                    mPopupAdapter.setDataSource(options);
                    if(MULTI_ITEM!=-1)MULTI_ITEM = -1;
                    MULTI_ITEM = position;
                    if("1".equals(multi_check)){
                        isMulti = true;
                        mPopupAdapter.setMulti(true);
                        mPopupTitle.setText(components.title+"(多选)");
                        mPopupIcon.setImageResource(R.drawable.oa_icon_approve_sure);
                    }else{
                        isMulti = false;
                        mPopupAdapter.setMulti(false);
                        mPopupTitle.setText(components.title);
                        mPopupIcon.setImageResource(R.drawable.oa_icon_approve_cancel);
                    }
                    mPopupViewList.showView(mListView);
                    break;
                case 4:
                    // date_type "1" picks date and time; any other value picks only year, month
                    // and day. The row's id is the dialog tag that onDateSet matches.
                    if("1".equals(components.date_type)){
                        new OATimePickerDialog.Builder().setCallBack(this).setType(Type.ALL).build().
                                show(getSupportFragmentManager(), mRequestCode.get(position));
                    }else{
                        new OATimePickerDialog.Builder().setCallBack(this).setType(Type.YEAR_MONTH_DAY).build().
                                show(getSupportFragmentManager(), mRequestCode.get(position));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reply for the open text screen clears REQUEST_CODE so later photo results
        // are not mistaken for text.
        if(resultCode!=RESULT_OK){
            if(requestCode==REQUEST_CODE)REQUEST_CODE = -1;
            return;
        }
        // -1 means no text screen is waiting, so the code is read as a photo request.
        if(REQUEST_CODE==-1){
            switch (requestCode){
                case 2://处理返回的图片
                    if(mFilePath!=null&&mFilePath.size()>0)mFilePath.clear();
                    // Reads the bitmap from the "data" extra, saves it as pic.png, and uploads
                    // that single path for the row in PICTURE_ITEM.
                    Bitmap photo = data.getExtras().getParcelable("data");
                    String urlPath = ImageUtil.saveBitmap(this,photo,0,null,"pic.png",true);
                    mFilePath.add(urlPath);
                    mUploadPictureBiz.request(mFilePath,mDatas.get(PICTURE_ITEM).id);
                    showCannotTouchDialog();
                    mAdapter.setDataSource(mDatas);
                    break;
                case 3://从相机获取
                    // The camera result is passed to TakePhotoUtil with fixed arguments; the image
                    // itself is read later in case 2.
                    TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
                    break;
                case 114://获取相册列表
                    if(mFilePath!=null&&mFilePath.size()>0)mFilePath.clear();
                    List<LocalImageHelper.LocalFile> mLocal = null;
                    // Paths are collected only when the album screen flagged its result. The flag
                    // is cleared at once so an old selection is not read again.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        mLocal = LocalImageHelper.getInstance().getCheckedItems();
                        for(LocalImageHelper.LocalFile item : mLocal){
                            mFilePath.add(MomentImageUtils.getImagePath(Uri.parse(item.getOriginalUri()),this));
                        }
                    }
                    if(mLocal!=null&&mLocal.size()>0)mLocal.clear();
                    mUploadPictureBiz.request(mFilePath,mDatas.get(PICTURE_ITEM).id);
                    showCannotTouchDialog();
                    mAdapter.setDataSource(mDatas);
                    // Clears the helper's selection so the next album visit starts empty.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    break;
            }
        }else{
            // Finds the row whose id matches the open request code. Its result is replaced only by
            // a non-empty "extra:content"; REQUEST_CODE resets on a match even when the text is
            // empty.
            for(int i = 0;i<mRequestCode.size();i++){
                if(REQUEST_CODE==Integer.valueOf(mRequestCode.get(i))){
                    REQUEST_CODE = -1;
                    String text = data.getStringExtra("extra:content");
                    if (!TextUtils.isEmpty(text)) {
                        mDatas.get(i).result = text;
                        mAdapter.setDataSource(mDatas);
                    }
                }
            }
        }
    }

    /**
     * Opens the content URI, reads its bytes, and decodes and scales them with a fixed limit of
     * 1000.0. Any exception, or a failed decode, returns null.
     */
    private Bitmap originalUri2Bitmap(String mImageUrl) {
        Bitmap mBitmap = null;
        Uri mImageUri = Uri.parse(mImageUrl);
        InputStream is;
        ContentResolver resolver = getContentResolver();
        try {
            is = resolver.openInputStream(mImageUri);
            byte[] bytes = MomentImageUtils.readStream(is);
            Bitmap h = MomentImageUtils.getPicFromBytes(
                    bytes, 1000.0);
            if (h != null) {
                mBitmap = MomentImageUtils.imageZoom(h, 1000.0);
            }
        } catch (Exception e) {
        }
        return mBitmap;
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String tag = timePickerView.getTag();
        // The picker tag is a component id; the matching row gets the time formatted as
        // "yyyy-MM-dd HH:mm" when date_type is "1", otherwise as "yyyy-MM-dd".
        for(int i = 0;i<mRequestCode.size();i++){
            if(mRequestCode.get(i).equals(tag)){
                if("1".equals(mDatas.get(i).date_type)){
                    mDatas.get(i).result = OATimeUtils.getTime(millseconds,"yyyy-MM-dd HH:mm");
                }else{
                    mDatas.get(i).result = OATimeUtils.getTime(millseconds,"yyyy-MM-dd");
                }
                mAdapter.setDataSource(mDatas);
            }
        }
    }

    @Override
    public void onAddPhoto(int parentPosition) {
        // Remembers which photo row asked, because the album, camera and upload callbacks carry no
        // row index.
        PICTURE_ITEM = parentPosition;
        mPopupViewPicture.showView(mListView);
    }

    @Override
    public void onRemovePhoto(int parentPosition, int childPosition) {
        // childPosition indexes that row's image list, so the removed picture is no longer sent on
        // submit.
        mDatas.get(parentPosition).image.remove(childPosition);
        mAdapter.setDataSource(mDatas);
    }


    private void showCannotTouchDialog(){
        // The blocking upload dialog is created once and reused; showing it twice is avoided by
        // the isShowing check.
        if(dialog==null)dialog = DialogUtil.createCannotTouchDialog(this,"正在上传，请稍后...");
        if(!dialog.isShowing())dialog.show();
    }

    private void dismissCannotTouchDialog(){
        if(dialog!=null&&dialog.isShowing())dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PICTURE_ITEM = -1;
        REQUEST_CODE = -1;
    }
}
