/*
 * Lets the user attach up to 20 pictures, taken with the camera and then cropped, or chosen from a
 * local album, and uploads each new batch right away. The pictures show in a horizontal strip.
 * Several lists are kept in step: mPhotoDatas holds the bitmaps shown, mPhotoPicId holds the
 * returned image id for each position (null until known), and mPicId holds every returned id for
 * the host to read through getPicId. mFilePath holds only the paths of the batch being uploaded.
 * mUploadStart records where that batch begins in mPhotoDatas, so onSuccess can match results to
 * positions. Removing a picture drops its id from both id lists and keeps mUploadStart pointing at
 * the pending batch.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAddPhotoAdapter;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;
import com.kevin.crop.UCrop;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OAAddPictureFragment extends BaseFragment implements View.OnClickListener,OAAddPhotoAdapter.onRemoveListener,OAUploadPictureBiz.OnCallbackListener {

    private View mView;
    private FrameLayout mBtnAdd;
    private RecyclerView mRecyclerView;
    /**
     * Bitmaps in display order. The adapter reads this same instance.
     */
    private ArrayList<Bitmap> mPhotoDatas;
    /**
     * Cleared before each upload, so it only ever holds the current batch.
     */
    private ArrayList<String> mFilePath;
    /**
     * Returned image ids in arrival order, the value the host submits.
     */
    private ArrayList<String> mPicId;
    /**
     * Same length and order as mPhotoDatas, with null where an upload has not produced an id.
     */
    private ArrayList<String> mPhotoPicId;
    /**
     * Index in mPhotoDatas of the first picture in the batch being uploaded.
     */
    private int mUploadStart;
    private OAAddPhotoAdapter mPhotoAdapter;

    // UPLOAD PIC
    private OAUploadPictureBiz mUploadPictureBiz;
    private PopupView mPopupView;
    private TextView mBtnTake;
    private TextView mBtnLocal;
    private TextView mBtnCancel;

    public ArrayList<String> getPicId() {
        return mPicId;
    }

    /**
     * No arguments are needed, because all state starts empty in initialize.
     */
    public static OAAddPictureFragment newInstance() {
        OAAddPictureFragment fragment = new OAAddPictureFragment();
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_add_pictrue, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mBtnAdd = (FrameLayout) mView.findViewById(R.id.picture_btn_add);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The lists are created here rather than in onCreate, so they exist only once initialize
        // has run.
        mPhotoDatas = new ArrayList<>();
        mFilePath = new ArrayList<>();
        mPicId = new ArrayList<>();
        mPhotoPicId = new ArrayList<>();

        // Builds the popup with its take-photo, album and cancel actions. All three route back
        // through onClick.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.oa_popup_take_photo, null);
        mBtnTake = (TextView) inflate.findViewById(R.id.popup_take_phone);
        mBtnLocal = (TextView) inflate.findViewById(R.id.popup_local_phone);
        mBtnCancel = (TextView) inflate.findViewById(R.id.popup_cancel);
        mBtnTake.setOnClickListener(this);
        mBtnLocal.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mPopupView = new PopupView(getActivity(),inflate);

        mUploadPictureBiz = new OAUploadPictureBiz(this);
        mPhotoAdapter = new OAAddPhotoAdapter(this, mPhotoDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPhotoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_btn_add:
                // add picture
                AppUtil.hideSoftInput(getActivity());
                // At 20 pictures, a toast states the limit and the popup is not shown.
                if (mPhotoDatas!=null&&mPhotoDatas.size()>=20){
                    ToastUtil.show(getActivity(),"图片最多只能是20张");
                    return;
                }
                mPopupView.showView(v);
                break;
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                // The camera result returns as CAMERA_REQUEST_CODE.
                CommonCropPhotoUtil.startFragmentTakePhoto(this);
                break;
            case R.id.popup_local_phone:
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // The album is told how many more it may pick. With 15 pictures already shown, it
                // allows 5.
                bundle.putInt("extra:photo_size", 20-mPhotoDatas.size());
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRemove(int pos) {
        removePhoto(pos);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                // The raw camera photo goes to a 360 by 360 crop. The cropped image arrives under
                // REQUEST_CROP and reaches mPhotoListener.
                CommonCropPhotoUtil.startFragmentCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;
            case UCrop.RESULT_ERROR:
                CommonCropPhotoUtil.handleCropError(data,getActivity());
                break;
            case UCrop.REQUEST_CROP:
                CommonCropPhotoUtil.handleCropResult(data,getActivity(),mPhotoListener);
                break;
            // The album result is read from the shared LocalImageHelper singleton, not from the
            // intent.
            case 114: {
                // 本地选择图片
                mFilePath.clear();
                // The new batch starts after the pictures already shown. With 3 shown, the first
                // new picture lands at index 3.
                mUploadStart = mPhotoDatas.size();
                List<LocalImageHelper.LocalFile> files = null;
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The flag is reset so the same selection is not taken twice.
                    LocalImageHelper.getInstance().setResultOk(false);
                    // 获取选中的图片
                    files = LocalImageHelper.getInstance().getCheckedItems();
                    for (LocalImageHelper.LocalFile file : files) {

                        // The cap is rechecked for each file, so anything beyond the 20th picture
                        // is dropped.
                        if (mPhotoDatas.size() < 20){
                            Bitmap bitmap = originalUri2Bitmap(file.getOriginalUri());
                            String imagePath = MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), getActivity());
                            mFilePath.add(imagePath);
                            mPhotoDatas.add(bitmap);
                            // A null placeholder keeps mPhotoPicId aligned until onSuccess fills
                            // in the id.
                            mPhotoPicId.add(null);
                        }

                    }
                }
                if (files != null && files.size() > 0) {
                    files.clear();
                }
                // Uploads the batch paths and shows a blocking dialog, which onSuccess or
                // onFailure dismisses.
                mUploadPictureBiz.request(mFilePath,"pics");
                showNotTouchDialog();
                mPhotoAdapter.notifyDataSetChanged();
                if (mPhotoDatas.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Empties the helper's checked list after it has been read.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
            }

        }
    }

    /**
     * Reads the content URI into bytes and decodes and scales it with a 1000 size bound. Any
     * exception returns null.
     */
    private Bitmap originalUri2Bitmap(String originalUri) {
        Bitmap correctBitmap = null;
        ContentResolver resolver = getActivity().getContentResolver();
        Uri originalUri0 = Uri.parse(originalUri);
        try {
            InputStream inputStream0 = resolver
                    .openInputStream(originalUri0);
            byte[] mContent0 = MomentImageUtils
                    .readStream(inputStream0);
            Bitmap bitmap0 = MomentImageUtils
                    .getPicFromBytes(mContent0, 1000d);
            if (null != bitmap0) {
                correctBitmap = MomentImageUtils
                        .imageZoom(bitmap0,1000d);
            }
        } catch (Exception e) {

        }
        return correctBitmap;
    }

    private void removePhoto(int position) {
        // mPhotoPicId lines up with mPhotoDatas and holds null where no id was returned.
        String id = mPhotoPicId.remove(position);
        if (id != null) {
            mPicId.remove(id);
        }
        // Shifting mUploadStart keeps late upload results aimed at the right positions. For
        // example, with a batch starting at 5, removing index 2 moves the start to 4.
        if (position < mUploadStart) {
            mUploadStart--;
        }
        mPhotoDatas.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
        // The strip hides once the last picture is removed.
        if (mPhotoDatas.size() < 1) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Camera path: saves the cropped bitmap as a timestamped PNG under the external storage image
     * folder, then uploads it as a one-file batch.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {

            mFilePath.clear();
            String fileImage = ImageUtil.saveBitmap(
                    getActivity(),
                    bitmap,
                    0,
                    Environment.getExternalStorageDirectory().getPath() + "/image",
                    System.currentTimeMillis() + ".png", false);

            // The limit is checked after the file is saved, so a 21st picture is saved but never
            // shown or uploaded.
            if (mPhotoDatas.size()>=20){
                return;
            }

            mUploadStart = mPhotoDatas.size();
            mFilePath.add(fileImage);
            mPhotoDatas.add(bitmap);
            mPhotoPicId.add(null);
            mUploadPictureBiz.request(mFilePath,"pics");
            showNotTouchDialog();
            mPhotoAdapter.notifyDataSetChanged();
            if (mPhotoDatas.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }

        }
    };
    @Override
    public void onSuccess(List<OAPictureBean> mDatas) {
        // Results are matched to positions from mUploadStart in order. An empty img records no id
        // but still advances pos, so the results after it stay aligned.
        int pos = mUploadStart;
        for (OAPictureBean bean:mDatas) {
            if (!TextUtils.isEmpty(bean.img)){
                mPicId.add(bean.img);
                // The bound check skips the slot update if pictures were removed while the upload
                // was running.
                if (pos < mPhotoPicId.size()) {
                    mPhotoPicId.set(pos, bean.img);
                }
            }
            pos++;
        }
        dismissNotTouchDialog();
    }

    @Override
    public void onFailure(String error, int errorCode) {
        dismissNotTouchDialog();
        // The error text is shown as-is.
        ToastUtil.show(getActivity(),""+error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the blocking dialog so it is not left on screen after the view is gone.
        dismissNotTouchDialog();
    }
}
