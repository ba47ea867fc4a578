/*
 * Collects a complaint reason and optional photos, then submits the complaint. The photo list in
 * the adapter (mPhotoDatas) and the upload list (mPathList) are kept in step by index, and each
 * holds at most three entries. On submit a modal dialog blocks input. With no photos the complaint
 * is sent at once; otherwise the photos are uploaded first and their returned ids go with the
 * complaint. Every failure closes the dialog and shows the error, and success opens the completion
 * screen.
 */
package com.app.xmmj.activity;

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

public class RongPersonSettingComplainReasonActivity extends BaseActivity implements View.OnClickListener,
        MyShopBannerPhotoAdapter.onRemoveListener {
    private static final int TYPE_LOGO = 1;
    private MyShopBannerPhotoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Display URIs for the adapter, index-aligned with mPathList so that onRemove can drop the
     * same position from both.
     */
    private ArrayList<String> mPhotoDatas;
    /**
     * Set by takePhoto before the picker dialog opens and read again in onActivityResult.
     */
    private int mType = -1;
    private List<Banner> mPathList = new ArrayList<>();
    private MyShopUploadPhotoBiz mUploadBiz;
    private EditText mComplainReasonEt;
    private String mComplainReason;
    private CityShopComplainBiz mCityShopComplainBiz;
    private ComplainBean mComplainBean;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_person_setting_complain_reason_activity);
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
            public void onSuccess(List<AlbumInfo> listBeans) {
                // Turns each returned id into a one-key object keyed by its index. Two uploads
                // with ids 7 and 9 would give [{"0":7},{"1":9}].
                if (listBeans != null && listBeans.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < listBeans.size(); ++i) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("" + i, listBeans.get(i).id);
                            array.put(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The dialog opened in onClick stays up until the complaint request reports
                    // success or failure.
                    mCityShopComplainBiz.request(mComplainReason,mComplainBean, array);
                }
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(RongPersonSettingComplainReasonActivity.this, errMsg);
            }
        });
        mCityShopComplainBiz=new CityShopComplainBiz(new CityShopComplainBiz.OnListener() {
            @Override
            public void onSuccess() {
                dismissCannotTouchDialog();
                startIntent(RongPersonSettingCompleteActivity.class);
                finish();
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(RongPersonSettingComplainReasonActivity.this,errMsg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_layout:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.complete_tv:
                // Trimmed text, so input that is only blanks counts as empty and is rejected
                // before any dialog or request.
                mComplainReason = mComplainReasonEt.getText().toString().trim();
                if (TextUtils.isEmpty(mComplainReason)) {
                    ToastUtil.show(this, "请输入投诉原因");
                    return;
                }
                showCannotTouchDialog();
                // With no selected images the complaint goes out directly with a null image array.
                // Otherwise the images are uploaded first.
                if (CollectionUtil.isEmpty(mPathList)) {
                    mCityShopComplainBiz.request(mComplainReason,mComplainBean, null);
                } else {
                    mUploadBiz.requestReleaseImage(mPathList);
                }
                break;
        }
    }

    private void takePhoto(int type) {
        mType = type;
        new ComplainTakePhotoDialog(this).showDialog(false, "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current selection stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (mType == TYPE_LOGO) {
                        // Passes the picked image on to TakePhotoUtil.resultForLocalPicture.
                        TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    } else {
                        TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    }
                    break;
                case 3:
                    // Request code 3 reads a fixed temp.jpg in external storage and replaces any
                    // earlier selection with that one image.
                    String tempPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
                    BitmapFactory.decodeFile(tempPath, new BitmapFactory.Options());
                    Banner banner = new Banner();
                    banner.x2 = MomentImageUtils.getImagePath(Uri.parse(tempPath), this);
                    mPathList.clear();
                    mPhotoDatas.clear();
                    mPathList.add(banner);
                    addPhoto(0, "file://" + tempPath);
                    break;
                case 114:
                    // Only acts when the LocalImageHelper flag is set, and clears the flag so the
                    // same result is not used twice.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                        mPathList.clear();
                        mPhotoDatas.clear();
                        for (int i = 0; i < files.size(); i++) {
                            Banner banner1 = new Banner();
                            banner1.x2 = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), this);
                            int count = mPathList.size();
                            // Caps the list at three. Once it is full, each new file replaces the
                            // last slot, so picking four files gives files 1, 2 and 4.
                            if (count == 3) {
                                mPathList.remove(count - 1);
                                mPathList.add(count - 1, banner1);
                            } else {
                                mPathList.add(banner1);
                            }
                            addPhoto(i, files.get(i).getOriginalUri());
                        }
                        files.clear();
                        // Empties the helper's shared selection so the next pick starts fresh.
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;
            }
        }
    }

    private void addPhoto(int i, String path) {
        int count = mPhotoDatas.size();
        // Same cap of three as mPathList, so both lists stay the same length and line up by index.
        if (count == 3) {
            mPhotoDatas.remove(count - 1);
            mPhotoDatas.add(count - 1, path);
        } else {
            mPhotoDatas.add(count, path);
        }

        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(mPhotoDatas.size());
        // The photo strip shows only when it holds at least one image.
        if (mPhotoDatas.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRemove(int position) {
        // Removes the same position from both lists so they stay aligned for upload.
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        mPathList.remove(position);
        if (mPathList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChoice() {
        takePhoto(TYPE_LOGO);
    }

    private void showCannotTouchDialog() {
        // Created once and reused. It is shown only when not already showing, so repeated taps
        // don't open more dialogs.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "提交中，请稍后...");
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
}
