/*
 * Collects a complaint reason and optional photos and submits them with the complaint bean from
 * the previous screen. Photos arrive through onActivityResult and are kept in two parallel lists.
 * mPhotoDatas holds the URIs the adapter shows, and mPathList holds Banner objects with file paths
 * for upload, index for index. On completion, photos are first uploaded through
 * MyShopUploadPhotoBiz and the returned ids go to CityShopComplainBiz; without photos the
 * complaint is sent directly. Success opens the completion screen and finishes this one.
 */
package com.app.xmmj.city.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.city.biz.CityShopComplainBiz;
import com.app.xmmj.city.widget.ComplainTakePhotoDialog;
import com.app.xmmj.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityShopComplainReasonActivity extends BaseActivity implements MyShopBannerPhotoAdapter.onRemoveListener, View.OnClickListener {

    private EditText mComplainReasonEt;
    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mAdapter;
    /**
     * Display URIs for the adapter, kept in the same order as mPathList so that onRemove can drop
     * the same index from both.
     */
    private ArrayList<String> mPhotoDatas;

    /**
     * Set by takePhoto and read only in the request-code-1 branch of onActivityResult.
     */
    private int mType = -1;
    private MyShopUploadPhotoBiz mUploadBiz;
    private List<Banner> mPathList = new ArrayList<>();


    private String mComplainReason;

    private CityShopComplainBiz mCityShopComplainBiz;
    private ComplainBean mComplainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_shop_complain_reason_activity);
    }

    @Override
    protected void findView() {
        mComplainReasonEt = (EditText) findViewById(R.id.content_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        findViewById(R.id.choice_layout).setOnClickListener(this);
        findViewById(R.id.complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mComplainBean = getIntent().getParcelableExtra("extra:complain_data");

        mPhotoDatas = new ArrayList<>();
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                // Each uploaded image id goes into its own object keyed by its index, so two
                // images give [{"0": id0}, {"1": id1}]. The array is then sent with the reason
                // that onClick saved.
                if (list != null && list.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put(i + "", list.get(i).id);
                            array.put(object);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    mCityShopComplainBiz.request(mComplainReason, mComplainBean, array);
                }
            }

            // Upload failure ends the flow here, and the complaint itself is not sent.
            @Override
            public void onFail(String msg, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(CityShopComplainReasonActivity.this, msg);
            }
        });

        mCityShopComplainBiz = new CityShopComplainBiz(new CityShopComplainBiz.OnListener() {
            // Reached both after an upload and on the photo-less path; dismissCannotTouchDialog
            // does nothing when no dialog is showing.
            @Override
            public void onSuccess() {
                dismissCannotTouchDialog();
                startIntent(CityShopComplainCompleteActivity.class);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(CityShopComplainReasonActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.choice_layout) {
            takePhoto(1);

        } else if (id == R.id.complete_tv) {
            // The trimmed text is kept in a field because the upload callback submits it later,
            // after this method has returned.
            mComplainReason = mComplainReasonEt.getText().toString().trim();
            if (TextUtils.isEmpty(mComplainReason)) {
                ToastUtil.show(this, "请输入投诉原因");
                return;
            }

            // Only the photo path shows the blocking dialog; the direct request runs without it.
            if (!CollectionUtil.isEmpty(mPathList)) {
                showCannotTouchDialog();
                mUploadBiz.requestReleaseImage(mPathList);
            } else {
                mCityShopComplainBiz.request(mComplainReason, mComplainBean, null);
            }
        }
    }

    /**
     * Records the type for onActivityResult and opens ComplainTakePhotoDialog.
     */
    private void takePhoto(int type) {
        this.mType = type;
        new ComplainTakePhotoDialog(this).showDialog(false, "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //本地相册返回列表
                case 1:
                    if (mType == 1) {
                        TakePhotoUtil.resultForLocalPicture(intent, this, 1, 1, 360, 360);
                    } else {
                        TakePhotoUtil.resultForLocalPicture(intent, this, 1, 1, 360, 360);
                    }
                    break;
                case 3:
                    // Reads the fixed file temp.jpg at the external storage root and makes it the
                    // only photo, clearing both lists first so it replaces any earlier selection.
                    String path = Environment.getExternalStorageDirectory() + "/temp.jpg";
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    BitmapFactory.decodeFile(path, options);
                    Banner banner = new Banner();
                    banner.x2 = MomentImageUtils.getImagePath(Uri.parse(path), this);
                    mPathList.clear();
                    mPhotoDatas.clear();
                    mPathList.add(banner);
                    LogUtil.info(getClass(), "path=" + path);
                    addPhoto(0, "file://" + path);
                    break;

                case 114:
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        // The flag is reset at once so the same selection is not applied again on
                        // a later result.
                        LocalImageHelper.getInstance().setResultOk(false);

                        //获取选中图片的路径
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();

                        // Both lists are rebuilt from the current selection and capped at three.
                        // Once three are held, each further pick replaces the last one, so picks
                        // A, B, C, D leave A, B, D.
                        mPathList.clear();
                        mPhotoDatas.clear();
                        for (int i = 0; i < files.size(); i++) {
                            Banner banner1 = new Banner();
                            banner1.x2 = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), this);
                            int size = mPathList.size();
                            if (size == 3) {
                                mPathList.remove(size - 1);
                                mPathList.add(size - 1, banner1);
                            } else {
                                mPathList.add(banner1);
                            }
                            addPhoto(i, files.get(i).getOriginalUri());
                        }
                        // Clearing the helper's checked items makes the next pick start from an
                        // empty selection.
                        files.clear();
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;

            }
        }
    }

    /**
     * Applies the same three-item cap as onActivityResult: a fourth URL replaces the third instead
     * of being appended, so both lists keep matching sizes.
     */
    private void addPhoto(int position, String url) {
        int size = mPhotoDatas.size();
        if (size == 3) {
            mPhotoDatas.remove(size - 1);
            mPhotoDatas.add(size - 1, url);
        } else {
            mPhotoDatas.add(size, url);
        }
        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        // Scrolls to the end so the newly added photo is visible, and hides the strip when the
        // list is empty.
        mRecyclerView.smoothScrollToPosition(mPhotoDatas.size());
        if (mPhotoDatas.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the same index from both lists, which only works while they stay aligned; visibility
     * follows mPathList.
     */
    @Override
    public void onRemove(int position) {
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();

        mPathList.remove(position);
        if (mPathList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private ProgressDialog dialog;

    /**
     * The dialog is created once and reused. It is shown only if not already showing, so repeated
     * submissions do not stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(CityShopComplainReasonActivity.this, "提交中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Callback from MyShopBannerPhotoAdapter, handled the same way as a tap on the choice layout.
     */
    @Override
    public void onChoice() {
        takePhoto(1);
    }
}
