/*
 * Collects picture URLs for an OA form in a six-column grid, shown in either a read-only detail
 * mode or an editable mode. Adding opens a popup that offers the camera or the local album. Camera
 * shots are optionally cropped first, and album picks over a size or count threshold are
 * compressed. The resulting local paths are gathered in mFilePath and sent through
 * OAUploadPictureBiz, and onSuccess appends the returned image URLs to mList, which the adapter
 * shares. The count cap is mSetPicNum when it is positive and 20 otherwise, and it is checked
 * before each route that adds pictures.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.common.LubanImageUtil.LuBanImageUtils;
import com.app.xmmj.common.LubanImageUtil.OnCompressListener;
import com.app.xmmj.oa.adapter.UploadPictureAdapter;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;
import com.kevin.crop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter listener, the upload callback and the popup click handler, so every route
 * into mList passes through this class.
 */
public class UploadPictureFragment extends BaseFragment
        implements UploadPictureAdapter.onPictureListener,
        OAUploadPictureBiz.OnCallbackListener, View.OnClickListener {

    private UploadPictureAdapter mAdapter;
    private OAUploadPictureBiz mUploadPictureBiz;
    private View mView;
    private RecyclerView mRecyclerView;
    private onFragmentCreateListener mOnFragmentCreateListener;

    /**
     * When true, a camera shot goes to a 360 by 360 crop before upload; when false, the raw photo
     * path is uploaded.
     */
    private boolean mIsToCrop = true;// 是否去剪裁图片
    /**
     * Zero or less means the default cap of 20 applies; a positive value replaces it in every
     * check.
     */
    private int mSetPicNum = 0;//指定图片个数
    /**
     * Holds the uploaded picture URLs; the list is shared with the adapter and returned by
     * getList.
     */
    private ArrayList<String> mList;
    /**
     * Holds the local paths for the next upload request; each upload route clears it before
     * filling it.
     */
    private ArrayList<String> mFilePath;
    private boolean setsetting = false;
    private boolean mShowDetail = false;
    private PopupView mPopupView;

    public static UploadPictureFragment newInstance() {
        return new UploadPictureFragment();
    }

    public ArrayList<String> getList() {
        // Returns the live list, not a copy.
        return mList == null ? new ArrayList<>() : mList;
    }

    public void setmOnFragmentCreateListener(onFragmentCreateListener onFragmentCreateListener) {
        this.mOnFragmentCreateListener = onFragmentCreateListener;
    }

    public void setDetailData(ArrayList<String> list) {
        // Keeps the caller's list reference rather than copying it.
        this.mList = list;
        mShowDetail = true;
        if (mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.setData(mList);
        } else if (mRecyclerView != null) {
            // initialize runs here only once the view exists, since it needs mRecyclerView.
            initialize();
        }
    }

    public void setShowEdit() {
        // Switches back to edit mode on the current list; if the view exists but the adapter does
        // not, initialize builds the adapter with the new mode.
        mShowDetail = false;
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        } else if (mRecyclerView != null) {
            initialize();
        }
    }

    public void setShowEdit(List<String> pictureList) {
        // Copies the items into a new list. mShowDetail is left unchanged, and nothing is built
        // here when the adapter is missing.
        mList = new ArrayList<>();
        mList.addAll(pictureList);
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
        }
    }

    /**
     * 设置是否需要剪切图片
     *
     * @param isToCrop
     */
    public void setmIsToCrop(boolean isToCrop) {
        mIsToCrop = isToCrop;
    }

    public void setMaxPicNum(int num) {
        mSetPicNum = num;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate keeps a picture list set before the fragment is created and resets the file paths.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // mFilePath is recreated here, so it exists before any picker or upload callback uses it.
        mFilePath = new ArrayList<>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        // The inflated view is cached, so repeated calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {
        // The popup is built here because onAddPicture shows it, so onAddPicture depends on
        // initialize having run.
        initPopup();
        mAdapter = new UploadPictureAdapter();
        mAdapter.setShowDetail(mShowDetail);

        // Six columns, with vertical scrolling turned off, so the grid never scrolls by itself.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnPictureListener(this);

        // The upload helper reports back to onSuccess and onFailure in this fragment.
        mUploadPictureBiz = new OAUploadPictureBiz(this);
        if (null != mOnFragmentCreateListener) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    @Override
    public void onAddPicture() {
        AppUtil.hideSoftInput(getActivity());
        // With mSetPicNum 9 and nine pictures, the toast names 9 and the popup stays closed; with
        // mSetPicNum 0 the limit is 20.
        if (mSetPicNum > 0) {
            if (mList != null && mList.size() >= mSetPicNum) {
                ToastUtil.show(getActivity(), "图片最多只能是" + mSetPicNum + "张");
                return;
            }
        } else {
            if (mList != null && mList.size() >= 20) {
                ToastUtil.show(getActivity(), "图片最多只能是20张");
                return;
            }
        }
        mPopupView.showView(mRecyclerView);
    }

    @Override
    public void onRemovePicture(int position) {
        // position is the adapter's index into mList; the same list is handed back to redraw.
        mList.remove(position);
        mAdapter.setData(mList);
    }


    /**
     * Receives the cropped picture from CommonCropPhotoUtil.handleCropResult.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap photoBitmap) {
            // mFilePath is cleared first because every upload route reuses it.
            mFilePath.clear();
            // The bitmap is written to a file named pic.png so it can be uploaded by path; the
            // width and height measured next are only logged.
            String imagePath = ImageUtil.saveBitmap(getActivity(), photoBitmap, 0, null, "pic.png", true);
            int imgWidth = LuBanImageUtils.get(getContext()).getImageSize(imagePath)[0];
            int imgHeight = LuBanImageUtils.get(getContext()).getImageSize(imagePath)[1];
            LogUtil.error(getActivity().getClass(), imgWidth + " * " + imgHeight);
            // The cap is checked after the file is saved, so when the list is full the saved file
            // is simply not uploaded.
            if (mSetPicNum > 0) {
                if (mList.size() >= mSetPicNum) {
                    return;
                }
            } else {
                if (mList.size() >= 20) {
                    return;
                }
            }
            mFilePath.add(imagePath);
            // A single path is uploaded, and the result arrives in onSuccess or onFailure.
            mUploadPictureBiz.request(mFilePath, "pic");
            showNotTouchDialog();
        }
    };

    private void initPopup() {
        // The three popup buttons all route to onClick below.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_popup_take_photo, null);
        popupView.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        popupView.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        popupView.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(getActivity(), popupView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            case R.id.popup_local_phone:
                // 本地相册
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                if (mSetPicNum > 0) {
                    // Tells the album how many more pictures may be picked: with mSetPicNum 9 and
                    // 4 pictures it gets 5; with no set cap and 18 pictures it gets 2.
                    bundle.putInt("extra:photo_size", mSetPicNum - mList.size());
                } else {
                    bundle.putInt("extra:photo_size", 20 - mList.size());
                }
                // 0x72 is the request code handled in onActivityResult.
                startActivityForResult(LocalAlbumActivity.class, bundle, 0x72);
                break;
            case R.id.popup_take_phone:
                // 拍照
                mPopupView.dismissView();
                // The camera result comes back under CommonCropPhotoUtil.CAMERA_REQUEST_CODE.
                CommonCropPhotoUtil.startFragmentTakePhoto(this);
                break;
        }
    }

    @Override
    public void onSuccess(List<OAPictureBean> pictureList) {
        dismissNotTouchDialog();
        // Entries with an empty img are skipped, and no count check is made here; the caps were
        // checked before the upload was sent.
        for (OAPictureBean bean : pictureList) {
            if (!TextUtils.isEmpty(bean.img)) {
                mList.add(bean.img);
            }
        }
        mAdapter.setData(mList);
        // Clears the album helper's selection so the next album pick starts empty.
        LocalImageHelper.getInstance().clearCheckDatas();
    }

    @Override
    public void onFailure(String msg, int errorNo) {
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                if (mIsToCrop) {
                    // 跳转到剪裁界面
                    CommonCropPhotoUtil.startFragmentCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                } else {
                    // The uncropped route uploads the camera's temp photo as it is, after the same
                    // cap check.
                    mFilePath.clear();
                    if (mSetPicNum > 0) {
                        if (mList.size() >= mSetPicNum) {
                            return;
                        }
                    } else {
                        if (mList.size() >= 20) {
                            return;
                        }
                    }
                    mFilePath.add(CommonCropPhotoUtil.mTempPhotoPath);
                    mUploadPictureBiz.request(mFilePath, "pic");
                    showNotTouchDialog();
                }
                break;
            case UCrop.REQUEST_CROP: // 保存剪切的图片文件
                // handleCropResult is given mPhotoListener, which saves and uploads the cropped
                // bitmap.
                CommonCropPhotoUtil.handleCropResult(data, getActivity(), mPhotoListener);
                break;
            case UCrop.RESULT_ERROR: // 当剪切图片失败时调用方法
                CommonCropPhotoUtil.handleCropError(data, getActivity());
                break;
            case 0x72:
                mFilePath.clear();
                List<LocalImageHelper.LocalFile> list = null;
                // The helper's flag is reset at once so that a later result is not read as a fresh
                // selection.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获得选中的图片
                    list = LocalImageHelper.getInstance().getCheckedItems();
                    for (LocalImageHelper.LocalFile photo : list) {
                        // The cap is compared with mList, which this loop does not grow, so each
                        // photo is tested against the count from before this pick.
                        if (mSetPicNum > 0) {
                            if (mList.size() < mSetPicNum) {
                                // Turns the album's content URI into a file path so that the
                                // file's size and bounds can be read.
                                String imagePath = MomentImageUtils.getImagePath(Uri.parse(photo.getOriginalUri()), getActivity());
                                File oldFile = new File(imagePath);
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(oldFile);
                                    // Gives the size in whole megabytes, rounded down by integer
                                    // division: a 3.9 MB file gives 3, so it is kept as is when
                                    // ten or fewer photos were picked.
                                    int filesize = fis.available() / (1024 * 1024);
                                    LogUtil.error(getActivity().getClass(), filesize + "m,未压缩的文件尺寸大小");
                                    // 不超过3M且不多于10张时不压缩
                                    if (filesize <= 3 && list.size() <= 10) {
                                        mFilePath.add(imagePath);
                                    } else {
                                        //图片宽高
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // inJustDecodeBounds reads only the dimensions, without
                                        // loading the pixels.
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(imagePath, options);
                                        final int height = options.outHeight;
                                        final int width = options.outWidth;
                                        // Compresses through LuBanImageUtils with half the
                                        // original width and height, so 4000 by 3000 becomes 2000
                                        // by 1500; onSuccess adds the compressed file's path to
                                        // mFilePath.
                                        LuBanImageUtils.get(getActivity()).load(oldFile).
                                                setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        String slashFile = file.getAbsolutePath();
                                                        mFilePath.add(slashFile);
                                                        LogUtil.error(getActivity().getClass(), file.length() / 1024 + "k");
                                                        LogUtil.error(getActivity().getClass(), LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[0] + " * " + LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[1]);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }
                                                }).
                                                firstCompress(oldFile, 2, width / 2, height / 2);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // With no set cap, the same steps run against the default limit of 20.
                            if (mList.size() < 20) {
                                String imagePath = MomentImageUtils.getImagePath(Uri.parse(photo.getOriginalUri()), getActivity());
                                File oldFile = new File(imagePath);
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(oldFile);
                                    int filesize = fis.available() / (1024 * 1024);
                                    LogUtil.error(getActivity().getClass(), filesize + "m,未压缩的文件尺寸大小");
                                    // 不超过3M且不多于10张时不压缩
                                    if (filesize <= 3 && list.size() <= 10) {
                                        mFilePath.add(imagePath);
                                    } else {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(imagePath, options);
                                        final int height = options.outHeight;
                                        final int width = options.outWidth;
                                        // Compresses at half width and height, as in the capped
                                        // branch above.
                                        LuBanImageUtils.get(getActivity()).load(oldFile).
                                                setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        String slashFile = file.getAbsolutePath();
                                                        mFilePath.add(slashFile);
                                                        LogUtil.error(getActivity().getClass(), file.length() / 1024 + "k");
                                                        LogUtil.error(getActivity().getClass(), LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[0] + " * " + LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[1]);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }
                                                }).
                                                firstCompress(oldFile, 2, width / 2, height / 2);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Clears the helper's list after use, so this selection does not carry over into
                // the next pick.
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                // All paths gathered above go out in one upload request.
                mUploadPictureBiz.request(mFilePath, "pic");
                showNotTouchDialog();
                // Clears the helper's checked items as well, alongside the clear done in
                // onSuccess.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This fires on each visibility change as well as from initialize, so oncreatesuc can run
        // several times.
        if (mOnFragmentCreateListener != null) mOnFragmentCreateListener.oncreatesuc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the blocking dialog together with the view, so that it does not remain after the
        // view is gone.
        dismissNotTouchDialog();
    }

    /**
     * Fragment创建完成回调接口
     */
    public interface onFragmentCreateListener {
        void oncreatesuc();

    }

}
