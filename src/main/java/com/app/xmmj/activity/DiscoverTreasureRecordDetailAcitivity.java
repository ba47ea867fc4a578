/*
 * Loads the claim list for one treasure, identified by the id extra, into a pull-to-refresh list.
 * Above it, a summary line shows the total count, the total amount and the remaining count.
 * Pull-down resets the page counter to 1 and pull-up leaves it unchanged; both send the same
 * request. The success callback clears the kept rows only on page 1, appends new rows, advances
 * the page and hands mList to the adapter. An empty response hides the list and shows a
 * not-yet-claimed message, while a failure shows a reload message and a toast.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.DiscoverTreasureRecordDetailAdapter;
import com.app.xmmj.bean.DiscoverTreasureDetailBean;
import com.app.xmmj.biz.DiscoverTreasureDetailBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class DiscoverTreasureRecordDetailAcitivity extends BaseActivity {

    private PullToRefreshListView mListView;
    private DiscoverTreasureDetailBiz mDiscoverTreasureDetailBiz;
    private ArrayList<DiscoverTreasureDetailBean.RpListBean> mList;
    private DiscoverTreasureRecordDetailAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private TextView tipstv;
    private String mTreasureID;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_discover_record_detail);
        new TitleBuilder(this).setTitleText("宝藏详情").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    protected void findView() {
        tipstv = findViewById(R.id.detail_tips_tv);
        mListView = findViewById(R.id.send_list);
        // Both directions send the same request for mTreasureID. Only pull-down sets mPage back to
        // 1, which makes the next success replace mList instead of extending it.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                mDiscoverTreasureDetailBiz.request(mTreasureID);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mDiscoverTreasureDetailBiz.request(mTreasureID);
            }
        });
    }

    @Override
    protected void initialize() {
        mTreasureID = getIntent().getStringExtra("extra:id");
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<>();
        mAdapter = new DiscoverTreasureRecordDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        mDiscoverTreasureDetailBiz = new DiscoverTreasureDetailBiz(new DiscoverTreasureDetailBiz.OnCallbackListener() {
            @Override
            public void onSuccess(DiscoverTreasureDetailBean data) {
                mListView.onRefreshComplete();
                // Clearing only on page 1 keeps earlier rows when loading more. For example, after
                // two non-empty loads mPage is 3, so a pull-up appends, while a pull-down sets it
                // to 1 and the next success replaces the list.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (data != null && data.getRp_info() != null) {
                    int surp_num=0;
                    // Remaining equals total minus received, both parsed from strings; for
                    // example, number "10" and receive_num "3" give 7. Non-numeric text throws
                    // NumberFormatException.
                    surp_num=Integer.valueOf(data.getRp_info().getNumber())-Integer.valueOf(data.getRp_info().getReceive_num());

                    tipstv.setText(data.getRp_info().getNumber() + "个宝藏共" + data.getRp_info().getAmount() + "元," + "剩余"+surp_num+"个");
                    tipstv.setVisibility(View.VISIBLE);
                }
                // Only a non-empty response advances mPage, so an empty pull-up leaves the counter
                // where it was.
                if (data != null && data.getRp_list().size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(data.getRp_list());
                    mListView.setVisibility(View.VISIBLE);
                    mPage++;
                } else {
                    mListView.setVisibility(View.GONE);
                    // With no rows, the summary moves into the empty view and the tip line is
                    // hidden, so the totals do not appear twice.
                    if (data != null && data.getRp_info() != null) {
                        mEmptyView.setFirstText(data.getRp_info().getNumber() + "个宝藏共" + data.getRp_info().getAmount() + "元，尚未有人领取")
                                .setVisible(true);
                        mEmptyView.setImageVisible(false);
                        tipstv.setVisibility(View.GONE);
                    }
                }
                // The adapter receives the same list object after every success, including right
                // after a clear.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                mListView.onRefreshComplete();
                // A failure leaves the rows already in mList and the adapter as they were.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
                ToastUtil.show(DiscoverTreasureRecordDetailAcitivity.this, message);
            }
        });
        mDiscoverTreasureDetailBiz.request(mTreasureID);
    }

    /**
     * Next page to load. Although it is declared at the end, it is set to 1 when the object is
     * built, so it is already 1 when initialize sends the first request.
     */
    private int mPage = 1;
    private int mpagesize = 1;
}
