/*
 * Runs a keyword search over one of four kinds of list (members, tasks, reports or votes), chosen
 * by the title string passed in the launching intent. initialize picks the adapter and backing
 * list for that title, and initBiz creates the request objects. The search button, the keyboard's
 * done action, pull-down refresh and reaching the last row all send the same title-keyed request
 * with a page size of 20. Each success callback clears the list on page one, appends the new rows,
 * advances the shared page counter and hands the list to its adapter, or shows the no-result view
 * when the first page is empty.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAMemberAdapter;
import com.app.xmmj.oa.adapter.OAReciveReportAdapter;
import com.app.xmmj.oa.adapter.OATaskListAdapter;
import com.app.xmmj.oa.adapter.OAVoteAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.bean.OATaskListBean;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.biz.OAReportListBiz;
import com.app.xmmj.oa.biz.OATaskListBiz;
import com.app.xmmj.oa.biz.OAVoteListBiz;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class OASearchActivity extends BaseActivity implements View.OnClickListener,
        OAMemberListBiz.OnCallbackListener, OAMemberAdapter.OnEditListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private ClearEditText mSearchbarEt;
    private PullToRefreshListView mListView;
    private TextView mSearchTv;
    private RelativeLayout mNoSearchResultRl;
    /**
     * Title extra that selects which list and request this screen uses; every dispatch compares it
     * against the same title strings.
     */
    private String mTitle;

    private boolean mIsPullDownRefresh;
    private boolean mIsPullUpRefresh;
    /**
     * Next page to request, starting at 1. A search or pull-down resets it to 1, and each
     * non-empty result raises it by one. One counter serves whichever list is active.
     */
    private int mPageNum = 1;
    /**
     * Keyword captured at the last search click; refresh and paging reuse it rather than reading
     * the text field again.
     */
    private String mKeyword;
    private OAMemberListBiz mMemberListBiz;
    private OAMemberAdapter mMemberListAdapter;
    /**
     * Only the list and adapter for the current title are created in initialize. The rest stay
     * null and are not reached, because requests are sent only for the active title.
     */
    private List<OAMemberListBean> mMemberDatas;
    private List<OATaskListBean> mTaskListDatas;
    private OATaskListBiz mTaskListBiz;
    private OATaskListAdapter mTaskListAdapter;
    private OAReportListBiz mReportListBiz;
    private ArrayList<OAReportListBean.Data> mReportListDatas;
    private OAReciveReportAdapter mReportListAdapter;
    private OAVoteAdapter mVoteAdapter;
    private ArrayList<OAVoteListBean> mVoteListDatas;
    private OAVoteListBiz mVoteListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_search_activity);
    }

    @Override
    protected void findView() {
        // Looks up the search bar and list views; initialize uses mListView, so these assignments
        // must already be done when it runs.
        mNoSearchResultRl = (RelativeLayout) findViewById(R.id.no_search_result_rl);
        findViewById(R.id.include_searchbar_back_ib).setOnClickListener(this);
        mSearchTv = (TextView) findViewById(R.id.include_searchbar_search_tv);
        mSearchTv.setOnClickListener(this);
        mSearchbarEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
        mSearchbarEt.setHint(R.string.search);
        // The keyboard's done action is routed through mEditorActionListener to the same handler
        // as the search button.
        mSearchbarEt.setOnEditorActionListener(mEditorActionListener);
        mListView = (PullToRefreshListView) findViewById(R.id.search_key_listview);
        // Stays hidden until a first page comes back empty.
        mNoSearchResultRl.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The extra:title string must be present, because equals is called on it directly with no
        // null check.
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString("extra:title");
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        // Both member titles share OAMemberAdapter and differ only in the value passed to setEdit.
        if (mTitle.equals("管理部门和成员")) {
            mMemberListAdapter = new OAMemberAdapter(this);
            mMemberListAdapter.setEdit(true);
            mMemberListAdapter.setOnEditListener(this);
            mListView.setAdapter(mMemberListAdapter);
            mMemberDatas = new ArrayList<OAMemberListBean>();
        } else if (mTitle.equals("公司花名册")) {
            mMemberListAdapter = new OAMemberAdapter(this);
            mMemberListAdapter.setEdit(false);
            mMemberListAdapter.setOnEditListener(this);
            mListView.setAdapter(mMemberListAdapter);
            mMemberDatas = new ArrayList<OAMemberListBean>();
        } else if (mTitle.equals("任务交办")) {
            mTaskListAdapter = new OATaskListAdapter(this);
            mTaskListDatas = new ArrayList<OATaskListBean>();
            mListView.setAdapter(mTaskListAdapter);
        } else if (mTitle.equals("工作联络")) {
            mReportListAdapter = new OAReciveReportAdapter(this);
            mReportListDatas = new ArrayList<OAReportListBean.Data>();
            mListView.setAdapter(mReportListAdapter);
        } else if (mTitle.equals("投票")) {
            mVoteAdapter = new OAVoteAdapter(this);
            mListView.setAdapter(mVoteAdapter);
            mVoteListDatas = new ArrayList<OAVoteListBean>();
        }
        // Request objects are created for every kind regardless of title, so the request fields
        // are set before any search is dispatched.
        initBiz();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.include_searchbar_back_ib) {
            finish();
        } else if (id == R.id.include_searchbar_search_tv) {
            // A new search starts from page 1, so the success callback drops the rows of the
            // earlier search.
            mPageNum = 1;
            mKeyword = mSearchbarEt.getText().toString();
            // Only an exactly empty string is rejected; a keyword made only of spaces is sent as
            // it is. On rejection the keyboard also stays open.
            if (mKeyword.equals("")) {
                ToastUtil.show(this, "关键词不能为空");
                return;
            }
            if (mTitle.equals("管理部门和成员") || mTitle.equals("公司花名册")) {
                // Each request asks for 20 rows per page, and the other empty-string arguments are
                // passed empty.
                mMemberListBiz.requestSearchDepartmentMember(mKeyword, "", "20", String.valueOf(mPageNum));
            } else {
                if (mTitle.equals("任务交办")) {
                    mTaskListBiz.requestSearch("", "", mKeyword, "", "20", String.valueOf(mPageNum));
                } else if (mTitle.equals("工作联络")) {
                    mReportListBiz.requestSearch("", mKeyword, "20", String.valueOf(mPageNum));
                } else if (mTitle.equals("投票")) {
                    mVoteListBiz.requestSearch(mKeyword, "20", String.valueOf(mPageNum));
                }
            }
            // Runs only after a request has been sent, since the empty-keyword branch returns
            // earlier.
            AppUtil.hideSoftInput(this, mSearchbarEt);
        }
    }

    /**
     * Listener for the search field's editor action.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_DONE is handled; returning false for any other action leaves it to
            // the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // performClick goes through onClick, so the empty-keyword check and the page reset
                // apply in the same way.
                mSearchTv.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * Creates the member, task, report and vote request objects. Each callback follows the same
     * page rules, and the member callbacks are this activity's own onSuccess and onFailure.
     */
    private void initBiz() {
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(this);
        mTaskListBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskListBean> list, String requestType, String redLabel, int taskUnreadCount) {
                // Stops the refresh indicator first, so it ends for empty and non-empty results
                // alike.
                mListView.onRefreshComplete();
                // On page 1 the previous rows are dropped before the new page is added, so a new
                // search or pull-down replaces the list rather than appending to it.
                if (mPageNum == 1 && mTaskListDatas != null && mTaskListDatas.size() > 0) {
                    mTaskListDatas.clear();
                }
                // A null or empty first page hides the list and shows the no-result view; an
                // empty later page keeps the rows. The page number is not advanced in that case.
                if (CollectionUtil.isEmpty(list)) {
                    if (mPageNum == 1) {
                        mListView.setVisibility(View.GONE);
                        mNoSearchResultRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchResultRl.setVisibility(View.GONE);
                    mTaskListDatas.addAll(list);
                    // The counter advances only after a non-empty page, so the next end-of-list
                    // request asks for the page after this one.
                    mPageNum++;
                    mTaskListAdapter.setDataSource(mTaskListDatas);
                }
            }

            @Override
            public void onFailure(String message, int status, String requestType) {
                mListView.onRefreshComplete();
                ToastUtil.show(OASearchActivity.this, message);
            }
        });
        mReportListBiz = new OAReportListBiz(new OAReportListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAReportListBean bean) {
                mListView.onRefreshComplete();
                if (mPageNum == 1 && mReportListDatas != null && mReportListDatas.size() > 0) {
                    mReportListDatas.clear();
                }
                // Same page rules as the task callback, applied to bean.data.
                if (CollectionUtil.isEmpty(bean.data)) {
                    if (mPageNum == 1) {
                        mListView.setVisibility(View.GONE);
                        mNoSearchResultRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchResultRl.setVisibility(View.GONE);
                    mReportListDatas.addAll(bean.data);
                    mPageNum++;
                    mReportListAdapter.setDataSource(mReportListDatas);
                }
            }

            @Override
            public void onFailure(String message, int status) {
                mListView.onRefreshComplete();
                ToastUtil.show(OASearchActivity.this, message);
            }
        });
        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String pageCount, List<OAVoteListBean> list) {
                mListView.onRefreshComplete();
                if (mPageNum == 1 && mVoteListDatas != null && mVoteListDatas.size() > 0) {
                    mVoteListDatas.clear();
                }
                // Same page rules as the task callback, applied to the vote list.
                if (CollectionUtil.isEmpty(list)) {
                    if (mPageNum == 1) {
                        mListView.setVisibility(View.GONE);
                        mNoSearchResultRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchResultRl.setVisibility(View.GONE);
                    mVoteListDatas.addAll(list);
                    mPageNum++;
                    mVoteAdapter.setDataSource(mVoteListDatas);
                }
            }

            @Override
            public void onFailure(String message, int status) {
                mListView.onRefreshComplete();
                ToastUtil.show(OASearchActivity.this, message);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsPullDownRefresh = true;
        // Pull-down reruns the last keyword from page 1, so the callback replaces the rows instead
        // of appending to them.
        mPageNum = 1;
        if (mTitle.equals("管理部门和成员") || mTitle.equals("公司花名册")) {
            mMemberListBiz.requestSearchDepartmentMember(mKeyword, "", "20", String.valueOf(mPageNum));
        } else {
            if (mTitle.equals("任务交办")) {
                mTaskListBiz.requestSearch("", "", mKeyword, "", "20", String.valueOf(mPageNum));
            } else if (mTitle.equals("工作联络")) {
                mReportListBiz.requestSearch("", mKeyword, "20", String.valueOf(mPageNum));
            } else if (mTitle.equals("投票")) {
                mVoteListBiz.requestSearch(mKeyword, "20", String.valueOf(mPageNum));
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        mIsPullUpRefresh = true;
        // The page number was already raised when the last page arrived, so the request asks for
        // the next page.
        if (mTitle.equals("管理部门和成员") || mTitle.equals("公司花名册")) {
            mMemberListBiz.requestSearchDepartmentMember(mKeyword, "", "20", String.valueOf(mPageNum));
        } else {
            if (mTitle.equals("任务交办")) {
                mTaskListBiz.requestSearch("", "", mKeyword, "", "20", String.valueOf(mPageNum));
            } else if (mTitle.equals("工作联络")) {
                mReportListBiz.requestSearch("", mKeyword, "20", String.valueOf(mPageNum));
            } else if (mTitle.equals("投票")) {
                mVoteListBiz.requestSearch(mKeyword, "20", String.valueOf(mPageNum));
            }
        }
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        // Worked example: a first page of 20 members leaves mPageNum at 2, and scrolling to the
        // end asks for page 2. If page 2 comes back empty, the 20 rows stay and mPageNum stays at
        // 2, so the next end-of-list event asks for page 2 again.
        mListView.onRefreshComplete();
        if (mPageNum == 1 && mMemberDatas != null && mMemberDatas.size() > 0) {
            mMemberDatas.clear();
        }
        if (CollectionUtil.isEmpty(list)) {
            if (mPageNum == 1) {
                mListView.setVisibility(View.GONE);
                mNoSearchResultRl.setVisibility(View.VISIBLE);
            }
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNoSearchResultRl.setVisibility(View.GONE);
            mMemberDatas.addAll(list);
            mPageNum++;
            mMemberListAdapter.setDataSource(mMemberDatas);
        }
    }

    @Override
    public void onFailure(String message, int state) {
        // On failure the current rows and page number are kept; only the refresh indicator is
        // stopped and the message is shown.
        mListView.onRefreshComplete();
        ToastUtil.show(OASearchActivity.this, message);
    }

    @Override
    public void onEdit(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:bean", mMemberDatas.get(position));
        bundle.putInt("extra:status", 0);
        startActivityForResult(EditMemberActivity.class, bundle, 0x107);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No branch handles the editable member title, so tapping a row there does nothing; member
        // edits there go through onEdit.
        Bundle bundle = new Bundle();
        // position - 1 skips the pull-to-refresh header row
        if (mTitle.equals("公司花名册")) {
            bundle.putString("extra:id", mMemberDatas.get(position - 1).id);
            bundle.putString("extra:department", mMemberDatas.get(position - 1).department_title);
            startIntent(OARosterDetailsActivity.class, bundle);
        } else if (mTitle.equals("任务交办")) {
            bundle.putString("extra:id", mTaskListDatas.get(position - 1).id);
            // Task and vote details are started for a result with request code 0x100, while roster
            // and report details are started without one.
            startActivityForResult(OATaskDetailsActivity.class, bundle, 0x100);
        } else if (mTitle.equals("工作联络")) {
            bundle.putString("extra:id", mReportListDatas.get(position - 1).id);
            startIntent(OAReportDetailsActivity.class, bundle);
        } else if (mTitle.equals("投票")) {
            // The vote row is passed whole as a Parcelable, unlike the other branches, which pass
            // only an id.
            bundle.putParcelable("extra:bean", mVoteListDatas.get(position - 1));
            startActivityForResult(OAVoteDetailsActivity.class, bundle, 0x100);
        }
    }
}
