/*
 * Shows a company's OA message categories (MessageBoxOaCompanyMsgListBean) and sends each tapped
 * row to a category screen chosen by its numeric type. The company id and optional display name
 * come from the launching intent. MessageBoxOAMessageListBiz fetches rows by page. Non-empty
 * replies are appended to mOrderMessageList and shown through the adapter. Pull-to-refresh and
 * every onRestart both clear the list and reload page 1, so coming back from a category screen
 * shows a fresh first page. Before navigating, the company id is copied into the new intent and
 * saved in DaoSharedPreferences.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxOaMessageAdapter;
import com.app.xmmj.city.bean.MessageBoxOaCompanyMsgListBean;
import com.app.xmmj.city.biz.MessageBoxOAMessageListBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxOAMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    private TextView mTitleTv;
    private PullToRefreshListView mListView;
    private CityMessageBoxOaMessageAdapter mAdapter;
    private MessageBoxOAMessageListBiz mBiz;
    private List<MessageBoxOaCompanyMsgListBean> mOrderMessageList = new ArrayList<>();
    /**
     * Starts at 1 and is incremented after each non-empty reply. Refresh and onRestart set it back
     * to 1 before they request.
     */
    private int mPageNum = 1;
    /**
     * Display name taken from the "extra:name" intent extra and used only for the title.
     */
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_oa_message_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = findViewById(R.id.title_tv);
        mListView = findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxOaMessageAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mCompanyName = getIntent().getStringExtra("extra:name");
        // When the name is missing or empty, the title keeps whatever the layout defines.
        if (!TextUtils.isEmpty(mCompanyName)) {
            mTitleTv.setText(mCompanyName);
        }

        mBiz = new MessageBoxOAMessageListBiz(new MessageBoxOAMessageListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxOaCompanyMsgListBean> data) {
                mListView.onRefreshComplete();
                // An empty reply is ignored here with no message. Only a failure shows a toast.
                if (!CollectionUtil.isEmpty(data)) {
                    mPageNum++;
                    mOrderMessageList.addAll(data);
                    mAdapter.setDataSource(mOrderMessageList);
                }
            }

            @Override
            public void onFail(String message, int statusCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxOAMessageActivity.this, message);
            }
        });
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mOrderMessageList.clear();
        mAdapter.setDataSource(mOrderMessageList);
        mPageNum = 1;
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The company id is forwarded to every target screen. Those screens also read it under the
        // "extra:company_id" key.
        intent.putExtra("extra:company_id", getIntent().getStringExtra("extra:company_id"));
        // The id is stored before the switch, so it is saved even when the type matches no case.
        DaoSharedPreferences.getInstance().setCompanyId(getIntent().getStringExtra("extra:company_id"));
        // Row position minus one gives the list index. The row's type picks the screen: 400
        // through 410 each map to one activity, and any other type opens nothing.
        switch (mOrderMessageList.get(position - 1).type) {
            case 400:
                intent.setClass(this, CityMessageBoxSystemAnnouncementActivity.class);
                startActivity(intent);
                break;

            case 401:
                intent.setClass(this, CityMessageBoxAnnouncementActivity.class);
                startActivity(intent);
                break;

            case 402:
                intent.setClass(this, CityMessageBoxCompanySystemActivity.class);
                startActivity(intent);
                break;

            case 403:
                intent.setClass(this, CityMessageBoxApproveActivity.class);
                startActivity(intent);
                break;

            case 404:
                intent.setClass(this, CityMessageBoxReportActivity.class);
                startActivity(intent);
                break;

            case 405:
                intent.setClass(this, CityMessageBoxTaskAssignedActivity.class);
                startActivity(intent);
                break;

            case 406:
                intent.setClass(this, CityMessageBoxMeetingNoticeActivity.class);
                startActivity(intent);
                break;

            case 407:
                intent.setClass(this, CityMessageBoxVotesListActivity.class);
                startActivity(intent);
                break;

            case 408:
                intent.setClass(this, CityMessageBoxLogActivity.class);
                // Only the log screen (type 408) also receives the row's own id, under
                // "extra:box_log_id".
                intent.putExtra("extra:box_log_id", mOrderMessageList.get(position - 1).id);
                startActivity(intent);
                break;

            case 409:
                intent.setClass(this, CityMessageBoxPermissionsChangeActivity.class);
                startActivity(intent);
                break;
            case 410:
                intent.setClass(this, CityMessageBoxMemorabiliaActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    protected void onRestart() {
        // Runs when the activity returns from the stopped state, for example after a screen opened
        // by onItemClick is closed. The list, adapter and page are reset before page 1 is
        // requested again, so stale rows are not kept.
        super.onRestart();
        mOrderMessageList.clear();
        mAdapter.setDataSource(mOrderMessageList);
        mPageNum = 1;
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }
}
