/*
 * Searches archives by keyword and shows the results in a list with pull-to-refresh and paging. A
 * search from the keyboard resets paging and calls request. The OAArchiveListBiz callback either
 * replaces the list (page 0) or appends to it, and advances mPage. An empty page turns load-more
 * off until the next refresh or search. datas, mPage and loadMore are shared by the text
 * listeners, the list callbacks and the clear button. Tapping a row opens OAArchiveDetailActivity
 * for that archive.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.oa.bean.OAArchiveListBean;
import com.app.xmmj.oa.biz.OAArchiveListBiz;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案搜索
 */

public class OAArchivesSearchActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {


    /**
     * Used to hide the soft keyboard before searching, leaving or clearing.
     */
    private InputMethodManager imm;


    private XRecyclerView rv;
    private View empty_view;

    /**
     * This list is the adapter's backing list. It is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OAArchiveListBean> datas = new ArrayList<>();


    private OAArchiveListBiz mArchiveListBiz;

    /**
     * The page the next request asks for. 0 means the result replaces the list instead of being
     * appended.
     */
    private int mPage = 0;

    /**
     * Turned false by an empty page so onLoadMore stops asking. Only a non-empty page sets it back
     * to true.
     */
    private boolean loadMore = true;

    private CommonRecyclerViewAdapter adapter;

    private EditText et_search;
    private TextView right_tv;
    private ImageButton left_img_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, @Nullable String postData) {
        setContentView(R.layout.activity_oa_archives_search);
    }


    @Override
    protected void findView() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        empty_view = findViewById(R.id.empty_view);
        ImageView empty_icon = (ImageView) findViewById(R.id.empty_icon);
        empty_icon.setImageResource(R.drawable.manage_quanxian_search);


        left_img_btn = (ImageButton) findViewById(R.id.left_img_btn);
        et_search = (EditText) findViewById(R.id.et_search);
        right_tv = (TextView) findViewById(R.id.right_tv);
        rv = (XRecyclerView) findViewById(R.id.rv);


        left_img_btn.setOnClickListener(this);
        right_tv.setOnClickListener(this);

        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OAArchiveListBean>(mContext, R.layout.item_rv_archives_person, datas) {
            @Override
            protected void convert(ViewHolder holder, OAArchiveListBean item, int position) {
                // Row text is the title followed by the level name in full-width brackets.
                holder.setText(R.id.tv_content, item.getTitle() + "    （" + item.getLevelName() + "）");
                // add_time is formatted by TimeUtil with minute precision.
                holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(item.getAdd_time(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_uploader, "上传者：" + item.getUploader_name());
                // The new tag shows only when is_new is exactly 1.
                if (item.getIs_new() == 1) {
                    holder.setVisible(R.id.iv_new_tag, true);
                } else {
                    holder.setVisible(R.id.iv_new_tag, false);
                }

                if (item.isEncrypt()) {
                    holder.setVisible(R.id.tv_jiami, true);

                } else {
                    holder.setVisible(R.id.tv_jiami, false);
                }

            }

        };

        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        // The empty view holds the search icon set above and appears when datas is empty.
        rv.setEmptyView(empty_view);


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position runs one ahead of datas, so position 1 opens datas.get(0).
                OAArchiveDetailActivity.startAct(mContext, datas.get(position - 1).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });

        //输入框监听事件
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The back button is shown only while the search box is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    left_img_btn.setVisibility(View.VISIBLE);
                } else {
                    left_img_btn.setVisibility(View.GONE);
                }
            }
        });

        // 设置EditText的Action为Search时，执行相应搜索操作
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query clears the results without a request. A
                    // non-blank query is sent untrimmed by request.
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        // 影藏软件盘
                        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        // A new search restarts at page 0 and re-enables load-more, so an earlier
                        // exhausted search does not block paging.
                        mPage = 0;
                        rv.setLoadingMoreEnabled(true);

                        request();
                    }

                    return true;// 返回true，表示已处理搜索动作
                }
                return false;
            }
        });


    }

    @Override
    protected void initialize() {
        mArchiveListBiz = new OAArchiveListBiz(new OAArchiveListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAArchiveListBean> list) {
                // Stops the refresh indicator before the list is changed, on success and failure
                // alike.
                rv.refreshComplete();

                // Example: a first search returns 10 rows, so the list is cleared, 10 are added
                // and mPage becomes 1. A load-more then returns 0 rows, so nothing is cleared,
                // loadMore and list load-more turn off, and the end-of-data toast shows.
                if (list.size() > 0) {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage += 1;
                } else {
                    // An empty first page still clears the list, so old results do not outlive a
                    // search that finds nothing.
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(list);
                adapter.notifyDataSetChanged();

                // The end toast needs both existing rows and an empty page, so a search with no
                // hits shows only the empty view.
                if (datas.size() > 0 && list.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // String concatenation turns a null message into the text "null" instead of
                // passing null.
                ToastUtil.show(mContext, "" + msg);
                rv.refreshComplete();
            }
        });
    }


    private void request() {


        // Sends the current page and the raw search text. The other arguments are fixed values,
        // the same on every call.
        mArchiveListBiz.request(mPage, 0, et_search.getText().toString(), "", "", 0L, 0L);
    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 0. Load-more is switched back on right after the
        // asynchronous request is issued.
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);

    }

    @Override
    public void onLoadMore() {
        // After an empty page nothing is requested, which keeps mPage from moving past the end.
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:  // 返回

                // 影藏软件盘
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                finish();
                break;
            case R.id.right_tv:  // 清空

                // 影藏软件盘
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                // Clearing the text fires afterTextChanged, which shows the back button again.
                et_search.setText("");
                // Clearing resets the page and the list but leaves loadMore as it was; the next
                // search or refresh resets it.
                mPage = 0;
                datas.clear();
                adapter.notifyDataSetChanged();


                break;
            default:
                break;
        }


    }


}
