/*
 * Lets a merchant collect up to five banner images and upload them for a goods item, a shop or a
 * news entry, or as a plain image release when no id is given. Images come from the camera through
 * a crop step or from the local album. Two lists move in step: mPhotoDatas holds the strings the
 * adapter shows, and mPathList holds the Banner objects sent to the upload. Existing banners carry
 * only their id, while new ones carry their file path in x2. A successful upload broadcasts a
 * refresh and returns the uploaded list to the caller.
 */
package com.app.xmmj.shop.activity;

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

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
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
 * <p/>
 * 商家上传广告轮播图
 */
public class MyShopUploadBannerActivity extends BaseActivity implements MyShopBannerPhotoAdapter
        .onRemoveListener, View.OnClickListener {

    private static final int REQUEST_LOCAL_ALBUM = 114;

    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mAdapter;
    /**
     * Display sources, one per thumbnail; this list must stay the same length and order as
     * mPathList so that onRemove's position points at the same picture in both.
     */
    private ArrayList<String> mPhotoDatas;
    private PopupView mPopupView;
    private MyShopUploadPhotoBiz mUploadBiz;
    private String mGoods_id;
    private List<Banner> mPathList = new ArrayList<>();
    private String mShop_id;
    private String mNews_id;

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
        // Optional list extra. When present, its images are shown and their ids kept, so the save
        // request carries existing banners by id.
        ArrayList<Banner> banners = getIntent().getParcelableArrayListExtra("extra:adbanner_list");
        mGoods_id = getIntent().getStringExtra("extra:goods_id");
        mShop_id = getIntent().getStringExtra("extra:shop_id");
        mNews_id = getIntent().getStringExtra("extra:news_id");

        mPhotoDatas = new ArrayList<>();
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // initBiz also builds the popup, so it has to run before onChoice can show it.
        initBiz();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                // Existing banners are shown by their img, but the Banner stored in mPathList gets
                // only the id copied, with no image path.
                addPhoto(banners.get(i).img);
                Banner banner = new Banner();
                banner.id = banners.get(i).id;
                mPathList.add(banner);
            }
            mAdapter.setData(mPhotoDatas);
            mAdapter.notifyDataSetChanged();

        }
    }

    private void initBiz() {
        initPopView();
        mUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("extra:img_list", (ArrayList<? extends Parcelable>)
                        list);
                sendBroadcast(BroadCastCode.REFRESH);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String message, int currentPage) {
                ToastUtil.show(MyShopUploadBannerActivity.this, message);
            }
        });
    }

    /**
     * 【注释】向adapter中添加元素，已有5张时替换最后一个元素
     *
     * @param path
     */
    private void addPhoto(String path) {
        // With five photos the index becomes 4 and the last photo is replaced, keeping the count
        // at five. With three photos the path is appended at index 3.
        int index = mPhotoDatas.size();
        if (index == 5) {
            index = index - 1;
            mPhotoDatas.remove(index);
            mPhotoDatas.add(index, path);
        } else {
            mPhotoDatas.add(index, path);
        }
        mAdapter.notifyDataSetChanged();
        // Adding a photo pulls the view toward the end, so the newest slot stays in view.
        mRecyclerView.smoothScrollToPosition(mPhotoDatas.size());
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove(int position) {
        // The adapter's position indexes both lists; mPathList is shifted the same way so later
        // positions still match.
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        mPathList.remove(position);
    }

    @Override
    public void onChoice() {
        mPopupView.showView(mRecyclerView);
    }

    /**
     * 【注释】初始化弹出提示
     */
    private void initPopView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        view.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // Camera result: the photo at the temp path goes to a 360 by 360 crop. The
                    // cropped bitmap comes back under UCrop.REQUEST_CROP and reaches
                    // mPhotoListener.
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                case UCrop.REQUEST_CROP:
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case UCrop.RESULT_ERROR:
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case REQUEST_LOCAL_ALBUM:
                    // The album reports through the LocalImageHelper singleton rather than the
                    // result intent; resetting the flag stops the same picks from being added
                    // again on a later result.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中图片
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance()
                                .getCheckedItems();
                        for (int i = 0; i < files.size(); i++) {
                            Banner banner = new Banner();
                            // mPathList gets a file path resolved from the content Uri for upload,
                            // while the adapter gets the raw Uri string for display.
                            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), MyShopUploadBannerActivity.this);
                            // Same five-item cap as addPhoto, applied to mPathList before the
                            // matching addPhoto call, so both lists replace index 4 together when
                            // full.
                            int index = mPathList.size();
                            if (index == 5) {
                                index = index - 1;
                                mPathList.remove(index);
                                mPathList.add(index, banner);
                            } else {
                                mPathList.add(banner);
                            }
                            addPhoto(files.get(i).getOriginalUri());
                        }
                        // Both the returned list and the helper's checked items are cleared, so
                        // the next album visit starts with nothing picked.
                        files.clear();
                        LocalImageHelper.getInstance().getCheckedItems().clear();//清空选择的图片
                    }
                    break;

            }
        }
    }

    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

        @Override
        public void onPictureSelected(Uri source, Bitmap bitmap) {

            // The cropped bitmap is written through ImageUtil.saveBitmap under the name pic.png;
            // the returned path is used both for upload and for display.
            String path = ImageUtil.saveBitmap(MyShopUploadBannerActivity.this, bitmap, 0, null, "pic.png", true);
            Banner banner = new Banner();
            banner.x2 = path;
            int index = mPathList.size();
            if (index == 5) {
                index = index - 1;
                mPathList.remove(index);
                mPathList.add(index, banner);
            } else {
                mPathList.add(banner);
            }
            addPhoto(path);
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;

            case R.id.popup_take_phone:
                mPopupView.dismissView();
                CommonCropPhotoUtil.startTakePhote(this);
                break;

            case R.id.popup_local_phone:
                mPopupView.dismissView();
                Bundle localAlbum = new Bundle();
                // Tells the album how many more pictures fit, for example 5 - 2 = 3 when two are
                // already shown.
                localAlbum.putInt("extra:photo_size", 5 - mPhotoDatas.size());
                startActivityForResult(LocalAlbumActivity.class, localAlbum,
                        REQUEST_LOCAL_ALBUM);
                break;
            case R.id.save_tv:
                // The empty check uses mPathList, which includes kept existing banners, so saving
                // with only old banners still sends a request.
                if (CollectionUtil.isEmpty(mPathList)) {
                    ToastUtil.show(this, "\u8bf7\u9009\u62e9\u7167\u7247");
                } else {
                    // With no target id the images go to the release call. Otherwise goods_id
                    // takes priority over shop_id, which takes priority over news_id, and exactly
                    // one request is sent.
                    if (TextUtils.isEmpty(mGoods_id) && TextUtils.isEmpty(mShop_id) && TextUtils.isEmpty(mNews_id)) {
                        mUploadBiz.requestReleaseImage(mPathList);

                    } else {
                        if (!TextUtils.isEmpty(mGoods_id)) {
                            mUploadBiz.requestSave(mGoods_id, mPathList);
                        } else if (!TextUtils.isEmpty(mShop_id)) {
                            mUploadBiz.requestStoreSave(mShop_id, mPathList);
                        } else if (!TextUtils.isEmpty(mNews_id)) {
                            mUploadBiz.requestNewsSave(mNews_id, mPathList);
                        }
                    }
                }
                break;
        }

    }
}
