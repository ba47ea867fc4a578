/*
 * Shows a paged, pull-to-refresh list of new-member requests and lets a user with permission act
 * on each one. An item click goes from the adapter callback to GroupNewPeopleReplyStatus. When
 * that succeeds for action type 1, the person is added by phone and name through OAAddMemberBiz,
 * then optionally put into a group, and a GetCameraUserUpdataBiz request follows. mPage and
 * mRefreshType are shared by every reload path: a reload sets them before
 * GroupNewPeopleBiz.request, and onSuccess reads them to decide between clearing, appending and
 * the empty view. initialize relies on findView having already created mTitleBuilder and the list
 * views.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.AddGroupMemberBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.biz.GroupNewPeopleBiz;
import com.app.xmmj.group.biz.GroupNewPeopleReplyStatus;
import com.app.xmmj.group.entity.GroupNewPeopleBean;
import com.app.xmmj.oa.adapter.CompanyNewPeopleAdapter;
import com.app.xmmj.oa.biz.OAAddMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompanyNewPeopleListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2,
        GroupNewPeopleBiz.Callback {
    private TitleBuilder mTitleBuilder;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private CompanyNewPeopleAdapter mAdapter;
    /**
     * Row layout ids handed to the adapter; there is a single entry, so every row uses the same
     * layout.
     */
    private int[] layoutIndex;
    private List<GroupNewPeopleBean> mList;
    private GroupNewPeopleBiz mGroupNewPeopleBiz;
    private GroupNewPeopleReplyStatus mReplyStatus;
    private OAEmptyView mEmptyView;
    /**
     * mPage is the next page to request. It is reset to 0 for a fresh load and advanced only in
     * onSuccess when a non-empty page arrives.
     */
    private int mPage = 0, mLimit;
    /**
     * true replaces the shown rows and false appends to them; the value is passed straight to
     * mAdapter.setData.
     */
    private boolean mRefreshType = true;
    /**
     * The clicked item and its action type are stored here because the reply and add-member
     * listeners read them later, when their requests finish.
     */
    private GroupNewPeopleBean mPeopleBean;
    private int mCtrolType;
    private OAAddMemberBiz mAddMemberBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    private String fromtype;
    private CompanyNewPeopleAdapter.onClickCallBack mCallBack;
    /**
     * Comes from the "extra:permission" intent extra and defaults to false, so a missing extra
     * blocks every item action.
     */
    private boolean mPermission = false;
    /**
     * When non-empty, an accepted person is also added to this group after being added as a
     * member.
     */
    private String mGroupid;
    private String mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_company_new_people_list);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.company_new_people_list_rv);
        // BOTH enables pull-down, which is routed to onPullDownToRefresh, and pull-up, which is
        // routed to onPullUpToRefresh.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        mCallBack = new CompanyNewPeopleAdapter.onClickCallBack() {
            @Override
            public void onclick(GroupNewPeopleBean bean, int type) {
                mPeopleBean = bean;
                mCtrolType = type;
                // Without permission the click only shows a toast and no request is sent, although
                // the bean and type are still recorded.
                if (mPermission) {
                    if (type == 2) {
                        mReplyStatus.request(bean.getCompany_id(), type, bean.getMember_id());
                    } else {
                        mReplyStatus.request(bean.getCompany_id(), type, bean.getMember_id());
                    }
                } else {
                    ToastUtil.show(CompanyNewPeopleListActivity.this, "您的权限不足");
                }
            }
        };
        layoutIndex = new int[]{
                R.layout.group_new_people_item
        };
        mList = new ArrayList<>();
        mAdapter = new CompanyNewPeopleAdapter(this, mList, layoutIndex);
        mAdapter.setCallback(mCallBack);

        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // fromtype is used for the title and is later forwarded to GetCameraUserUpdataBiz.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        fromtype = getIntent().getStringExtra("extra:from_where");
        if (fromtype.equals("3")) {
            mTitleBuilder.setTitleText("新伙伴");
        } else if (fromtype.equals("1")) {
            mTitleBuilder.setTitleText("新伙伴");
        }
        // build runs after the optional title text is set, so the chosen text is applied.
        mTitleBuilder.build();
        mGroupid = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:title");
        mGroupNewPeopleBiz = new GroupNewPeopleBiz(this);
        // The first load starts at page 0 while mRefreshType is still true, so the adapter is
        // filled from scratch.
        mGroupNewPeopleBiz.request(mPage);

        // Every successful reply reloads from page 0. Type 1 additionally registers the person as
        // a member using the stored bean's phone and name.
        mReplyStatus = new GroupNewPeopleReplyStatus(new GroupNewPeopleReplyStatus.GroupPeopleReplyListener() {
            @Override
            public void onSuccess() {
                if (mCtrolType == 1) {
                    mAddMemberBiz.request(mPeopleBean.getPhone(), mPeopleBean.getName(), null);
                }
                mPage = 0;
                mRefreshType = true;
                mGroupNewPeopleBiz.request(mPage);
            }

            @Override
            public void onFailure(String error, int errorNo) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, error);
            }
        });
        // If a group id was given, the reload is left to addMemberToGroup's success callback;
        // otherwise it reloads here. The camera update is sent in both cases, using the company id
        // from DaoSharedPreferences.
        mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
            @Override
            public void onSuccess() {
                if (!TextUtils.isEmpty(mGroupid)) {
                    addMemberToGroup(mGroupid, mGroupName, mPeopleBean.getMember_id());
                } else {
                    mPage = 0;
                    mRefreshType = true;
                    mGroupNewPeopleBiz.request(mPage);
                }
                mGetCameraUserUpdataBiz.request(mPeopleBean.getMember_id(), DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);
            }

            @Override
            public void onFailure(String error, int errorNo) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, error);
            }
        });

        // The listener reads this field only when onSuccess runs, so assigning it after
        // mAddMemberBiz is created works. Here a success shows the returned message and a failure
        // is silently ignored.
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, msg);
            }

            @Override
            public void onFail(String error, int errno) {

            }
        });
    }

    // 将成员加入圈子，成功后刷新列表
    private void addMemberToGroup(String mGroupid, String mGroupName, String member_id) {

        // This local AddGroupMemberBiz is separate from the mAddMemberBiz field. A success reloads
        // the list from page 0, and a failure leaves the list unchanged with no message.
        AddGroupMemberBiz mAddMemberBiz = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
            @Override
            public void onAddSuccess() {
                mPage = 0;
                mRefreshType = true;
                mGroupNewPeopleBiz.request(mPage);
            }

            @Override
            public void onAddFail(String error, int errno) {

            }
        });
        // The request takes a list of users, so the single member id is wrapped in a one-element
        // CommunicationUser list.
        List<CommunicationUser> mData = new ArrayList<>();
        CommunicationUser mCommunicationUser = new CommunicationUser();
        mCommunicationUser.setId(member_id);
        mData.add(mCommunicationUser);
        mAddMemberBiz.request(mGroupid, mGroupName, mData);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon set up in findView is handled.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down starts over at page 0 and replaces the current rows.
        mRefreshType = true;
        mPage = 0;
        mGroupNewPeopleBiz.request(mPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up keeps mPage, which already points one past the last loaded page, and appends the
        // result.
        mRefreshType = false;
        mGroupNewPeopleBiz.request(mPage);
    }

    @Override
    public void onSuccess(List<GroupNewPeopleBean> list) {
        // The refresh indicator is stopped first, whatever the outcome.
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Page 0 means a fresh load, so the old rows are cleared before new ones arrive; on
        // pull-up mPage is above 0 and the rows stay.
        if (mPage == 0 && null != mList) {
            mAdapter.clear();
        }
        if (list != null && list.size() > 0) {
            mEmptyView.setVisible(false);
            // For example, the first load of page 0 moves mPage to 1; a pull-up then requests page
            // 1 and a success moves it to 2.
            mPage++;
            mAdapter.setData(list, mRefreshType);
        } else {
            // An empty page after earlier pages means the end of the data, and the existing rows
            // are kept. An empty first page shows the empty view with a tap-to-retry from page 0.
            if (mPage > 0) {
                ToastUtil.show(this, "没有更多数据");
            } else {
                mEmptyView.setVisible(true).setFirstText("暂无数据").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 0;
                        mRefreshType = true;
                        mGroupNewPeopleBiz.request(mPage);
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(String error, int errorNo) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // On failure the retry view is shown whatever the page was, and its click reloads from
        // page 0 in replace mode.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 0;
                mGroupNewPeopleBiz.request(mPage);
            }
        });
        ToastUtil.show(this, error);
    }

}
