/*
 * Pages through the photos of one album, given by the album_info extra, in a pull-to-refresh list
 * so that one can be picked as a cover. initialize creates GetAlbumPhotoListBiz and asks for the
 * first page. Scrolling to the last item asks for the page at mPageNum, and pulling to refresh
 * clears the photos and starts again from page 0. Each non-empty page is appended to mPhotos and
 * advances mPageNum, and finishActivityReturn hands an album back to the caller as RESULT_OK.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.RongAlbumDeatilsAdapter;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.AlbumPhoto;
import com.app.xmmj.biz.GetAlbumPhotoListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class RongAlbumChoiceActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    private LayoutInflater mInflater;
    private PullToRefreshListView mListView;
    private RongAlbumDeatilsAdapter mAdapter;
    private TitleBuilder mTitleBuilder;

    private BelowView mBelowView;


    private List<AlbumPhoto> mPhotos;

    private GetAlbumPhotoListBiz mBiz;

    private AlbumInfo mAlbumInfo;

    private String title;

    /**
     * 一次请求的个数
     */
    private int mPageSize = 50;

    /**
     * Index of the next page to request. It starts at 0 and only moves forward after a non-empty
     * page, so an empty reply leaves the same page to be asked for again.
     */
    private int mPageNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_album_details_activity);
    }


    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.album_details_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).
                setTitleTextColor(Color.BLACK).
                setTitleBgColor(Color.WHITE).setLeftOnClickListener(this).build();
        mPhotos = new ArrayList<>();
        mAdapter = new RongAlbumDeatilsAdapter(this, this, true);
        // Every request reads mAlbumInfo.id, so this activity must be started with the album_info
        // extra; the first request is sent from initBiz.
        mAlbumInfo = getIntent().getParcelableExtra("extra:album_info");


        // With this non-empty title, the title bar shows it and mAdapter.setVisible is not called.
        title = "选择封面";


        if (TextUtils.isEmpty(title)) {
            mTitleBuilder.setTitleText(R.string.manage_photos);
            mAdapter.setVisible(true);
        } else {
            mTitleBuilder.setTitleText(title);
            mInflater = LayoutInflater.from(this);


        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);


        initBiz();


    }

    private void initBiz() {
        mBiz = new GetAlbumPhotoListBiz(new GetAlbumPhotoListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<AlbumPhoto> list, String count) {
                // The refresh indicator is stopped on success and on failure, so the pull gesture
                // is released whichever way the request ends.
                mListView.onRefreshComplete();

                if (CollectionUtil.isEmpty(list)) {
                    ToastUtil.show(RongAlbumChoiceActivity.this, "暂无更多");
                } else {
                    mPageNum++;
                    mPhotos.addAll(list);
                }
                // The adapter always gets the same mPhotos list, so it shows every page loaded so
                // far. An empty page only adds a no-more toast and keeps the list.
                mAdapter.setDataSource(mPhotos);
            }

            @Override
            public void onFail(String msg, int statuCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(RongAlbumChoiceActivity.this, msg);
            }
        });
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                // The popup is placed left of the tapped view by the dp_60 dimension and below it
                // by dp_5, both read as pixel offsets.
                int X = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                int y = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                mBelowView.showBelowView(v, true, -X, y);
                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Requests the page after the last one appended, because mPageNum was increased when that
        // page arrived.
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The empty list is pushed to the adapter before the request, so the old photos disappear
        // at once; mPageNum is reset so that page 0 is fetched again.
        if (!CollectionUtil.isEmpty(mPhotos)) {
            mPhotos.clear();
            mAdapter.setDataSource(mPhotos);
        }
        mPageNum = 0;
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
    }

    /**
     * 把选好的相册作为结果返回并关闭界面
     *
     * @param albumInfo 相册对象
     */
    public void finishActivityReturn(AlbumInfo albumInfo) {
        // The caller reads the album back under the same extra:album_info key that this screen
        // uses for its input.
        Intent intent = new Intent();
        intent.putExtra("extra:album_info", albumInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
