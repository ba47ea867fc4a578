/*
 * Runs a screen where the user writes a news article with a title, a chosen type, body text and up
 * to eight images, then previews or publishes it. Preloaded images come in through the launching
 * intent. New images are picked on a local album screen, shown at once and uploaded as a batch
 * while a dialog blocks touch. Three lists share the image state: mPhotoDatas holds display paths,
 * mPathList holds one Banner per photo at the same index, and mAlbumInfos holds the ids that
 * publishing sends. The type comes back from a selection screen, and a popup list offers preview
 * and publish.
 */
package com.app.xmmj.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.shop.adapter.NewsArticlePhotoAdapter;
import com.app.xmmj.shop.biz.CreateArticleBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    新闻资讯创建文章
 */
public class NewsCreateArticleActivity extends BaseActivity implements View.OnClickListener, NewsArticlePhotoAdapter.onRemoveListener, AdapterView.OnItemClickListener {
    private EditText mEtTitle;
    private TextView mTypeTv, mBtnPicture;
    private EditText mEtContent;
    /**
     * Type ids received through onNewIntent; they accumulate across calls and are used only to
     * clear a chosen type that appears among them.
     */
    private ArrayList<String> mIdDatas;
    private RecyclerView mRecyclerView;
    private NewsArticlePhotoAdapter mAdapter;
    /**
     * Display paths in adapter order; addPhoto keeps this at eight entries or fewer.
     */
    private ArrayList<String> mPhotoDatas = new ArrayList<>();
    private Dialog dialog;
    private BelowView mBelowView;
    private ListView mBelowList;
    /**
     * Type name shown in the text and sent to the preview, while mAc_id is the id that publishing
     * requires.
     */
    private String mType;
    private String mAc_id;
    private MyShopUploadPhotoBiz mUploadBiz;
    private List<AlbumInfo> mAlbumInfos = new ArrayList<>();
    private CreateArticleBiz mCreateArticleBiz;
    private String mNewsId;
    /**
     * One Banner per photo at the same index as mPhotoDatas; preloaded entries carry their id from
     * the start, picked ones get it only when their upload succeeds.
     */
    private List<Banner> mPathList = new ArrayList<>();
    /**
     * The Banners of the latest upload batch; they are the same objects held in mPathList, so
     * setting an id here also sets it there.
     */
    private List<Banner> mUploadList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.news_create_article_activity);
        // Both title bar icons report to this activity's onClick.
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setTitleText(R.string.create_article)
                .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mEtTitle = this.findViewById(R.id.et_title);
        mTypeTv = this.findViewById(R.id.type_tv);
        mEtContent = this.findViewById(R.id.et_content);
        mRecyclerView = this.findViewById(R.id.recycler_view);
        mBtnPicture = this.findViewById(R.id.btn_picture);

        // Taps on the type text and the picture button are handled in onClick.
        mTypeTv.setOnClickListener(this);
        mBtnPicture.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mIdDatas = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The news id is optional; without it mNewsId stays null and is passed on as null to
            // the type screen and to publishing.
            mNewsId = bundle.getString("extra:news_id");
        }
        initPopup();
        initBiz();
        ArrayList<Banner> imgList = getIntent().getParcelableArrayListExtra("extra:adbanner_list");
        // The adapter must exist before the preload loop below, because addPhoto notifies it.
        mAdapter = new NewsArticlePhotoAdapter(this, this);
        mAdapter.setData(mPhotoDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Each preloaded banner adds its x2 path to the photo list and a Banner carrying only its
        // id to mPathList. This keeps both lists index-aligned from the start. Its id also goes to
        // mAlbumInfos, so that publishing sends it with the uploaded images.
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                addPhoto(i, imgList.get(i).x2);

                Banner banner = new Banner();
                banner.id = imgList.get(i).id;
                mPathList.add(banner);
                AlbumInfo info = new AlbumInfo();
                info.id = banner.id;
                mAlbumInfos.add(info);
            }
        }

    }

    /**
     * 初始化请求Biz
     */
    private void initBiz() {
        // On success the popup is closed, RESULT_OK goes back to the caller and the screen
        // finishes; on failure only the message is shown and all input stays for another try.
        mCreateArticleBiz = new CreateArticleBiz(new CreateArticleBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(NewsCreateArticleActivity.this, "文章发布成功");
                mBelowView.dismissBelowView();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int failType) {
                ToastUtil.show(NewsCreateArticleActivity.this, msg);

            }
        });
        mUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                // Uploaded images are appended in arrival order, and each one's id is kept on its
                // photo's entry in mPathList, so that onRemove drops the image of that photo.
                mAlbumInfos.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    mUploadList.get(i).id = list.get(i).id;
                }
                // Dismissing on both success and failure releases the touch block that
                // showCannotTouchDialog set up.
                dismissCannotTouchDialog();
            }

            @Override
            public void onFail(String msg, int failType) {
                dismissCannotTouchDialog();
                ToastUtil.show(NewsCreateArticleActivity.this, msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // A null or empty list adds nothing to mIdDatas; a type name, when present, replaces the
        // shown text.
        ArrayList<String> list = bundle.getStringArrayList("extra:list");
        mType = bundle.getString("extra:article_type");
        if (mType != null && mType.length() > 0) {
            mTypeTv.setText(mType);
        }
        if (list == null || list.size() == 0) {
        } else {
            mIdDatas.addAll(list);
        }
        // If the currently chosen type id appears in mIdDatas, the shown type text is cleared.
        // mAc_id is cleared as well.
        if (mIdDatas == null || mIdDatas.size() == 0) {
        } else {
            for (int i = 0; i < mIdDatas.size(); i++) {
                if (mAc_id != null && mAc_id.equals(mIdDatas.get(i))) {
                    mTypeTv.setText("");
                    mAc_id = null;
                }

            }
        }

    }

    /**
     * Appends a display path, or overwrites the last one when eight are already held, so the list
     * never grows past eight. Example: with 8 paths, index size - 1 = 7 is removed and the new
     * path is put at index 7. The list is made visible once it holds an entry.
     */
    private void addPhoto(int position, String photoPath) {

        ///添加图片数据
        int size = mPhotoDatas.size();
        if (size == 8) {
            mPhotoDatas.remove(size - 1);
            mPhotoDatas.add(size - 1, photoPath);
        } else {
            mPhotoDatas.add(size, photoPath);
        }
        mAdapter.notifyDataSetChanged();
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove(int position) {

        // mPhotoDatas and mPathList are removed by the same index, so they must stay in step.
        // mAlbumInfos holds only the preloaded and uploaded images, so the one removed is found by
        // its id; a photo whose upload failed has none there.
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        // The id is null for a photo whose upload has not filled it, and the loop then does
        // nothing.
        String id = mPathList.remove(position).id;
        //删除图片
        for (int i = 0; id != null && i < mAlbumInfos.size(); i++) {
            if (id.equals(mAlbumInfos.get(i).id)) {
                mAlbumInfos.remove(i);
                // Only the first AlbumInfo with a matching id is removed.
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled type or album screen returns here and leaves all state unchanged.
        if (resultCode != RESULT_OK) {
            Log.e("是否有进来", "结果码错误" + resultCode + "----1");
            return;
        }
        switch (requestCode) {

            // Result of the type screen: the id is what publishing needs, the name is what the
            // text shows.
            case 0:
                mAc_id = data.getStringExtra("extra:type_id");
                mType = data.getStringExtra("extra:article_type");
                Log.e("是否有接收", mType);
                mTypeTv.setText(mType);
                break;
            //选择相册
            case 114:
                // The helper's flag marks a finished selection; it is reset at once so a later
                // result without a new selection is ignored.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);

                    List<LocalImageHelper.LocalFile> list = LocalImageHelper.getInstance().getCheckedItems();
                    if (list.size() <= 0) {
                        return;
                    }
                    List<Banner> imgList = new ArrayList<>();
                    imgList.clear();

                    for (int i = 0; i < list.size(); i++) {
                        //拿到照片
                        Banner banner = new Banner();
                        // The Banner sent for upload carries the resolved file path in x2, while
                        // the photo list shows the original uri string.
                        banner.x2 = MomentImageUtils.getImagePath(Uri.parse(list.get(i).getOriginalUri()), NewsCreateArticleActivity.this);
                        // mPathList follows the same cap of eight as addPhoto, replacing its last
                        // entry at size 8, so both lists keep equal length and aligned indices.
                        // Example: with 7 photos and 2 picked, the first goes to index 7 and the
                        // second replaces index 7 in both lists.
                        int size = mPathList.size();
                        if (size == 8) {
                            mPathList.remove(size - 1);
                            mPathList.add(size - 1, banner);
                        } else {
                            mPathList.add(banner);
                        }
                        //更新视图
                        addPhoto(i, list.get(i).getOriginalUri());
                        imgList.add(banner);
                    }
                    //上传图片
                    mUploadList = imgList;
                    mUploadBiz.requestArticleImage(imgList);

                    //清除所有选中结果
                    list.clear();
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    // The touch-blocking dialog stays up until an upload callback dismisses it.
                    showCannotTouchDialog();
                }
                break;
        }
    }

    private void showCannotTouchDialog() {
        // The dialog is created once and reused; the isShowing check avoids showing it again while
        // it is already up.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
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

    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        // The popup fills the screen. Any touch on its root view closes it, and returning false
        // leaves the touch unconsumed.
        mBelowView = new BelowView(this, view);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //挂载数据到ListView
        mBelowList = view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        MyShopSelectTypeAdapter adapter = new MyShopSelectTypeAdapter(this);
        mBelowList.setAdapter(adapter);
        // Items come from the create_article string array; onItemClick treats position 0 as
        // preview and 1 as publish.
        String[] type = getResources().getStringArray(R.array.create_article);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < type.length; i++) {
            list.add(type[i]);
        }
        adapter.setType(3);
        adapter.setDataSource(list);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.type_tv:
                Intent intent = new Intent(this, NewsSelectTypeActivity.class);
                intent.putExtra("extra:news_id", mNewsId);
                // The current type id is sent under the article_type key only when one is chosen;
                // otherwise the extra is left out.
                if (TextUtils.isEmpty(mAc_id)) {
                } else {
                    intent.putExtra("extra:article_type", mAc_id);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.btn_picture:
                // At eight photos picking is refused. Otherwise the album screen may add 8 - size
                // more; for example, 3 photos leave room for 5.
                if (mPhotoDatas != null && mPhotoDatas.size() == 8) {
                    ToastUtil.show(this, "图片已选择满，请先删除在添加图片");
                } else {
                    //拿到图片加入数据
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:photo_size", (8 - mPhotoDatas.size()));
                    startActivityForResult(LocalAlbumActivity.class, bundle, 114);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Preview is refused only when title, type id, content and images (preloaded or
                // uploaded) are all empty. Any single one of them is enough to allow it.
                if (mEtTitle.getText().toString().equals("") && TextUtils.isEmpty(mAc_id) && mEtContent.getText().toString().equals("") && CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this, "您尚未填写任何内容，无法预览！");
                } else {
                    // The preview gets every displayed path, including photos whose upload has not
                    // given an id, and the type name rather than its id.
                    Intent intent = new Intent(this, NewsArticlePreviewActivity.class);
                    intent.putExtra("extra:article_title", mEtTitle.getText().toString());
                    intent.putExtra("extra:article_type", mType);
                    intent.putExtra("extra:article_content", mEtContent.getText().toString());
                    intent.putStringArrayListExtra("extra:article_img", mPhotoDatas);
                    startActivity(intent);
                    // The popup is closed only when the preview opens, so a refused preview leaves
                    // it showing.
                    mBelowView.dismissBelowView();
                }

                break;
            case 1:
                // Checks run in the order title, type, content, and the first empty one stops with
                // its own message.
                if (mEtTitle.getText().toString().equals("")) {
                    ToastUtil.show(NewsCreateArticleActivity.this, "您尚未填写文章标题！");
                    return;
                } else if (TextUtils.isEmpty(mAc_id)) {
                    ToastUtil.show(NewsCreateArticleActivity.this, "您尚未选择文章类型！");
                    return;
                } else if (mEtContent.getText().toString().equals("")) {
                    ToastUtil.show(NewsCreateArticleActivity.this, "您尚未填写文章内容！");
                    return;
                }
                // Only preloaded images and those uploaded successfully (mAlbumInfos) are sent.
                // Photos still uploading or that failed are left out.
                mCreateArticleBiz.request(mNewsId, mEtTitle.getText().toString(), mEtContent.getText().toString(), mAc_id, mAlbumInfos);

        }
    }
}
