/*
 * Shows a grid of albums loaded by GetAlbumListBiz: the user's own albums, or, when the from_where
 * extra is 2, those of the member named by the member_id extra. initialize builds the title bar
 * for that case, shows a no-network label instead of the grid when offline, then sends the first
 * request. The success callback either fills mList and the adapter or swaps the grid for an
 * empty-state label. Creating an album that returns RESULT_OK, or receiving certain broadcasts,
 * repeats the same request, and tapping an album opens its details with the same context extras.
 */
package com.app.xmmj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.RongAlbumAdapter;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.GetAlbumListBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表界面
 */
public class RongAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 默认表示 的是自己的相册
     */
    private int mFromWhere = 0;

    /**
     * 数据源
     */
    private List<AlbumInfo> mList;
    /**
     * 标题构造器
     */
    private TitleBuilder mTitleBuilder;
    /**
     * gridView
     */
    private GridView mGridView;
    /**
     * 是否有网络连接提示文字
     */
    private TextView mTvState;

    /**
     * 获取相册列表Biz
     */
    private GetAlbumListBiz mBiz;

    /**
     * adapter 数据适配器
     */
    private RongAlbumAdapter mAdapter;

    /**
     * 无数据提示
     */
    private TextView noDataTv;


    /**
     * 获取相册列表 需要的参数
     */
    private String mMemberId;
    /**
     * Read from the intent only to be forwarded to the album details screen; it defaults to 0.
     */
    private int mConversationType;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_album_activity);
    }


    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.album_gv);
        mTvState = (TextView) findViewById(R.id.album_tv_state);
        findViewById(R.id.right_tv).setOnClickListener(this);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initialize() {
        // initialize uses views assigned in findView, such as noDataTv and mTvState, so findView
        // must have run first.
        mTitleBuilder = new TitleBuilder(this);
        mConversationType = getIntent().getIntExtra("extra:rong_comversation_type", 0);
        mFromWhere = getIntent().getIntExtra("extra:from_where", 0);

        // getExtras is null when the intent carries no extras at all, so it is checked before
        // containsKey; in that case mMemberId stays null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("extra:member_id")) {
                mMemberId = getIntent().getStringExtra("extra:member_id");
            }
        }

        // from_where 2 means another member's albums: the title gets no right-hand new-album
        // action, and the empty state shows an image with a message that this person has uploaded
        // no albums.
        if (mFromWhere == 2) {
            mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).
                    setTitleTextColor(Color.BLACK).
                    setTitleBgColor(Color.WHITE).setLeftOnClickListener(this).
                    setTitleVisible(true).build();
            Drawable drawable = getResources().getDrawable(R.drawable.nearby_people_xiangce_img01);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataTv.setCompoundDrawables(null, drawable, null, null);
            noDataTv.setText("oh,此人太懒，暂无上传相册");
        } else {
            mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).
                    setTitleTextColor(Color.BLACK).
                    setRightTextColor(Color.BLACK).
                    setTitleBgColor(Color.WHITE).setLeftOnClickListener(this).
                    setRightOnClickListener(this).
                    setTitleVisible(true).build();
            mTitleBuilder.setRightText(R.string.newly_build);
        }

        mList = new ArrayList<>();
        // Network state is checked only once, here. The request below is still sent when offline,
        // and the grid stays hidden until a non-empty success calls refreshView.
        if (NetworkUtil.isNetworkConnected(this)) {
            mTvState.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mTitleBuilder.setTitleText(R.string.album);
        } else {
            mTitleBuilder.setTitleText(R.string.no_network_connection);
            mTvState.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        }
        mAdapter = new RongAlbumAdapter(this);
        mGridView.setAdapter(mAdapter);

        mBiz = new GetAlbumListBiz(new GetAlbumListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                // The adapter gets the received list object itself, while mList receives a copy of
                // its elements; onItemClick reads from mList, so both must hold the same items in
                // the same order.
                if (!CollectionUtil.isEmpty(list)) {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.setDataSource(list);
                    refreshView();
                } else {
                    // On an empty or null list, mList and the adapter keep their earlier contents;
                    // only the visibility changes.
                    mGridView.setVisibility(View.GONE);
                    noDataTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int statuCode) {
                ToastUtil.show(RongAlbumActivity.this, msg);
            }
        });

        // An empty member id is sent when the user's own albums are listed.
        if (mFromWhere == 2) {
            mBiz.request(mMemberId);
        } else {
            mBiz.request("");
        }
        // Hands mList to the adapter after the request is sent; a non-empty success later replaces
        // this with the received list.
        mAdapter.setDataSource(mList);

        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
                break;
            }
            // The new-album screen is started for a result so that onActivityResult can reload the
            // list when it returns RESULT_OK.
            case R.id.right_tv: {
                Intent intent = new Intent(this, RongNewAlbumActivity.class);
                intent.putExtra("extra:album_title", getString(R.string.new_album));
                startActivityForResult(intent, ActivityRequestCode.ALBUM_CODE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RongAlbumDetailsActivity.class);
        // AlbumInfo goes into the intent as an extra, so it must be parcelable or serializable.
        // mMemberId may be null here when the user's own albums are shown.
        intent.putExtra("extra:album_info", mList.get(position));
        intent.putExtra("extra:from_where", mFromWhere);
        intent.putExtra("extra:member_id", mMemberId);
        intent.putExtra("extra:rong_comversation_type", mConversationType);
        // Only from_where 1 adds the album_manage flag; 0 and 2 open the details without it.
        if (mFromWhere == 1) {
            intent.putExtra("extra:album_manage", true);
        }
        startActivity(intent);
    }

    /**
     * 请求完相册列表之后的视图显示
     */
    private void refreshView() {
        mGridView.setVisibility(View.VISIBLE);
        noDataTv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is.
        if (requestCode == ActivityRequestCode.ALBUM_CODE && resultCode == Activity.RESULT_OK) {

            if (mFromWhere == 2) {
                mBiz.request(mMemberId);
            } else {
                mBiz.request("");
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Broadcasts 57, 64 and 66 each reload the list shown, using mMemberId when from_where
        // is 2 and an empty id otherwise.
        String requestId = mFromWhere == 2 ? mMemberId : "";
        if (type == BroadCastCode.REFRESH_ALBUM) {
            mBiz.request(requestId);
        } else if (type == BroadCastCode.REMOVE_ALBUM_SUCCESS) {
            mBiz.request(requestId);
        } else if (type == BroadCastCode.ALBUM_ADD_PHOTO_SUCCESS) {
            mBiz.request(requestId);
        }
    }
}
