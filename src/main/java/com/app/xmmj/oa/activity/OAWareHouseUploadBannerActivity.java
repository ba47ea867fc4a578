/*
 * Lets the user assemble up to five banner images and returns them as the activity result. Images
 * come from existing banners, from the camera (sent to the cropper at 360 by 360) or from the
 * local album. Every add or remove is applied to mPathList and mPhotoDatas at the same index, with
 * the same replace-the-last rule at five entries, so the two lists stay aligned. Saving uploads
 * only entries that have a local file. The upload callback then rebuilds the full ordered list by
 * inserting the kept banners among the returned pictures, and finishes the screen with it.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits up to 5 banner images. mPhotoDatas holds display paths and mPathList holds matching Banner
 * entries at the same index: existing banners carry their id and img, while new picks carry the
 * local file in x2.
 */
public class OAWareHouseUploadBannerActivity extends BaseActivity implements View.OnClickListener, MyShopBannerPhotoAdapter.onRemoveListener {
    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mAdapter;
    /**
     * The same list is given to the adapter; it is changed in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<String> mPhotoDatas; //图片路径
    private PopupView mPopupView;
    private List<Banner> mPathList = new ArrayList<Banner>();
    private OAUploadPictureBiz mUploadPictureBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_upload_banner_activity);
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.save_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // banners is null when the caller sends no list, and the screen then starts empty.
        ArrayList<Banner> banners = getIntent().getParcelableArrayListExtra("extra:adbanner_list");
        mPhotoDatas = new ArrayList<>();
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas);
        LinearLayoutManager linearLayoutManagerHorizontal = new LinearLayoutManager(this);
        linearLayoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagerHorizontal);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        initBiz();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                // Each existing banner adds its image for display and a Banner with its id and
                // img, so save uploads nothing for it because x2 is empty, and hands it back.
                addPhoto(banners.get(i).img);
                Banner banner = new Banner();
                banner.id = banners.get(i).id;
                banner.img = banners.get(i).img;
                mPathList.add(banner);
            }
            mAdapter.setData(mPhotoDatas);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void initBiz() {
        initPopView();
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> data) {
                // The kept banners go back in their places among the uploaded pictures.
                for (int i = 0; i < mPathList.size(); i++) {
                    if (!TextUtils.isEmpty(mPathList.get(i).img)) {
                        OAPictureBean picture = new OAPictureBean();
                        picture.id = mPathList.get(i).id;
                        picture.img = mPathList.get(i).img;
                        // Example: mPathList is [kept A, new, kept B] and the upload returns [P1].
                        // i=0 inserts A at min(0,1)=0, giving [A, P1]. i=1 is the new pick with no
                        // img and is skipped. i=2 inserts B at min(2,2)=2, giving [A, P1, B], the
                        // original order. Math.min keeps the index in bounds when fewer pictures
                        // come back.
                        data.add(Math.min(i, data.size()), picture);
                    }
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("extra:img_list", (ArrayList<? extends Parcelable>) data);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                // On failure the screen stays open with both lists unchanged, so save can be
                // tapped again.
                ToastUtil.show(OAWareHouseUploadBannerActivity.this, msg);
            }
        });


    }


    private void addPhoto(String photoPath) {
        int position = mPhotoDatas.size();
        // At five photos the last one is replaced instead of a sixth being added; e.g. adding to
        // [a,b,c,d,e] gives [a,b,c,d,new]. Callers apply the same rule to mPathList before calling
        // this, which keeps the indices matched.
        if (mPhotoDatas.size() == 5) {
            mPhotoDatas.remove(position - 1);
            mPhotoDatas.add(position - 1, photoPath);
        } else {
            mPhotoDatas.add(position, photoPath);
        }
        mAdapter.notifyDataSetChanged();
        // Adding a photo pulls the view toward the end, which is the slot after the last photo.
        mRecyclerView.smoothScrollToPosition(mPhotoDatas.size());
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove(int position) {
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        // The same index is removed from mPathList so display paths and Banner entries stay
        // paired; removing from only one list would shift every later match.
        mPathList.remove(position);
    }

    @Override
    public void onChoice() {
        // The popup offers camera, album or cancel, and its clicks come back to onClick.
        mPopupView.showView(mRecyclerView);
    }

    //弹出框 拍照 或者相册


    private void initPopView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        ((TextView) contentView.findViewById(R.id.popup_take_phone)).setTextColor(getResources().getColor(R.color.oa_blue_normal));
        ((TextView) contentView.findViewById(R.id.popup_local_phone)).setTextColor(getResources().getColor(R.color.oa_blue_normal));
        ((TextView) contentView.findViewById(R.id.popup_cancel)).setTextColor(getResources().getColor(R.color.oa_blue_normal));
        contentView.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        contentView.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        contentView.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, contentView);
    }

    //剪切照片

    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            // The cropped bitmap is written to a file named from the current time in milliseconds
            // plus "pic.png". That path is used both for display and as x2 for upload.
            String photoPath = ImageUtil.saveBitmap(OAWareHouseUploadBannerActivity.this, bitmap, 0, null, System.currentTimeMillis() + "pic.png", true);
            Banner banner = new Banner();
            banner.x2 = photoPath;
            // This is the same cap as in addPhoto: at five entries the last Banner is replaced, so
            // it stays aligned with the photo addPhoto swaps in.
            int position = mPathList.size();
            if (position == 5) {
                mPathList.remove(position - 1);
                mPathList.add(position - 1, banner);
            } else {
                mPathList.add(banner);
            }
            addPhoto(photoPath);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 照相
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // A camera shot is not added directly. The temp photo goes to the cropper at
                    // 360 by 360, and its result comes back as UCrop.REQUEST_CROP.
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                // 裁剪
                case UCrop.REQUEST_CROP:
                    // The crop data is passed along with mPhotoListener, whose onPictureSelected
                    // adds the cropped picture.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                //裁剪失败
                case UCrop.RESULT_ERROR:
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                // 相册
                case 114:
                    // The helper's result flag is cleared before reading so the same selection is
                    // not processed twice.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        List<LocalImageHelper.LocalFile> pics = LocalImageHelper.getInstance().getCheckedItems();
                        for (int i = 0; i < pics.size(); i++) {
                            Banner banner = new Banner();
                            // x2 gets a file path resolved from the picked URI for upload, while
                            // addPhoto below shows the URI string itself, so the two lists hold
                            // different forms of the same image.
                            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(pics.get(i).getOriginalUri()), this);
                            int position = mPathList.size();
                            if (position == 5) {
                                mPathList.remove(position - 1);
                                mPathList.add(position - 1, banner);
                            } else {
                                mPathList.add(banner);
                            }
                            addPhoto(pics.get(i).getOriginalUri());
                        }
                        pics.clear();
                        // The checked items are cleared so the next album visit starts with no
                        // selection.
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                CommonCropPhotoUtil.startTakePhote(this);
                break;
            case R.id.popup_local_phone:
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // The album gets the number of free slots, e.g. 2 when 3 photos are shown.
                bundle.putInt("extra:photo_size", (5 - mPhotoDatas.size()));
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            case R.id.save_tv:
                // Saving with no images at all shows a toast and sends nothing.
                if (CollectionUtil.isEmpty(mPathList)) {
                    ToastUtil.show(this, "请选择照片");
                    return;
                }
                List<String> list = new ArrayList<>();
                for (Banner banner : mPathList) {
                    // The upload list keeps the relative order of new picks, which the index-based
                    // merge in onSuccess relies on.
                    if (!TextUtils.isEmpty(banner.x2)) {
                        list.add(banner.x2);
                    }
                }
                // On success, the kept banners and the returned pictures are passed back under
                // "extra:img_list" and this screen closes.
                mUploadPictureBiz.request(list,"pic");
                break;
            default:
                break;
        }
    }
}
