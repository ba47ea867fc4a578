/*
 * Shows a paged, pull-to-refresh list of pending join requests for a group, and lets a user with
 * permission approve or reject each one. Pages load through GroupNewPeopleBiz, which calls back
 * into this activity; onSuccess replaces or appends rows and advances mPage. A row tap stores the
 * row and reply type in fields, and the reply and add-member listeners read those fields after
 * their network calls return. Each chain that completes resets mPage to 0 and reloads the list.
 */
package com.app.xmmj.group.activity;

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
import com.app.xmmj.group.adapter.GroupNewPeopleAdapter;
import com.app.xmmj.group.biz.GroupNewPeopleBiz;
import com.app.xmmj.group.biz.GroupNewPeopleReplyStatus;
import com.app.xmmj.group.entity.GroupNewPeopleBean;
import com.app.xmmj.oa.biz.OAAddMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会组织新人列表
 */
public class GroupNewPeopleListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, GroupNewPeopleBiz.Callback {

    /**
     * Number of the next page to request. It is reset to 0 for a full reload and goes up only when
     * a response brings rows.
     */
    private int mPage = 0;
    /**
     * True for a reload and false for load-more; it is passed to the adapter's setData with each
     * page.
     */
    private boolean mRefreshType = true;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private GroupNewPeopleAdapter mAdapter;
    private List<GroupNewPeopleBean> mList;
    private GroupNewPeopleAdapter.onClickCallBack mCallBack;
    private OAEmptyView mEmptyView;
    private GroupNewPeopleBiz mGroupNewPeopleBiz;
    private OAAddMemberBiz mAddMemberBiz;
    private GroupNewPeopleReplyStatus mReplyStatus;
    /**
     * Holds the last tapped row. The reply and add-member listeners read it when their calls
     * return, so a second tap before then changes which row they act on.
     */
    private GroupNewPeopleBean mPeopleBean;
    /**
     * In the reply listener, 1 starts the approve chain and any other value only reloads the list.
     */
    private int mReplyType;
    private String mGroupName,mGroupid;
    private int[] layoutIndex; //item样式库
    private int mLimit;
    private int mMemberNum;
    /**
     * Set from the "extra:permission" extra. When it is false, a tap shows a message and sends no
     * reply request.
     */
    private boolean mPermission=false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.group_new_people_list_activity);
    }

    @Override
    protected void findView() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftImage(R.drawable.back_btn).setTitleText("新人管理").setLeftOnClickListener(this);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.group_new_people_list_rv);
        // BOTH turns on pull-down reload and pull-up load-more, which are handled by the two
        // OnRefreshListener2 methods below.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        mCallBack = new GroupNewPeopleAdapter.onClickCallBack() {
            @Override
            public void onclick(GroupNewPeopleBean bean, int type) {
                ToastUtil.show(GroupNewPeopleListActivity.this, bean.getName() + type);
                // These are stored before the request is sent because the listeners in initialize
                // read them once the response arrives.
                mPeopleBean = bean;
                mReplyType = type;
                if (mPermission){
                    // mReplyStatus is built in initialize; rows, and so taps, appear only after
                    // list requests made there return.
                    mReplyStatus.request(bean.getCompany_id(), type, bean.getMember_id());
                }else {
                    ToastUtil.show(GroupNewPeopleListActivity.this, "您的权限不足");
                }

            }

        };
        layoutIndex = new int[] {
                R.layout.group_new_people_item
        };
        mList = new ArrayList<>();
        mAdapter = new GroupNewPeopleAdapter(this, mList, layoutIndex);
        mAdapter.setCallback(mCallBack);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mPermission=getIntent().getBooleanExtra("extra:permission",false);
        mGroupid=getIntent().getStringExtra("extra:group_id");
        mGroupName=getIntent().getStringExtra("extra:title");
        mMemberNum=getIntent().getIntExtra("member_num", 0);
        //加入圈子新人列表请求
        mGroupNewPeopleBiz = new GroupNewPeopleBiz(this);
        // Page 0 is requested before the reply and add-member objects are built; no row can be
        // tapped until this response comes back.
        mGroupNewPeopleBiz.request(mPage);

        // Approving is a chain: the reply call succeeds, then the person is added as a member,
        // then, with a group id, added to the group, and only then is the list reloaded from page
        // 0. A rejection only reloads the list once the reply call succeeds.
        mReplyStatus = new GroupNewPeopleReplyStatus(new GroupNewPeopleReplyStatus.GroupPeopleReplyListener() {
            //同意或拒绝申请
            @Override
            public void onSuccess() {
                // Example: a tap with type 1 sends the row's phone and name to the add-member
                // call, while a tap with type 0 goes straight to a page-0 reload.
                if (mReplyType == 1) {
                    //添加为成员
                    mAddMemberBiz.request(mPeopleBean.getPhone(), mPeopleBean.getName(), null);
                } else {
                    mPage = 0;
                    mGroupNewPeopleBiz.request(mPage);
                }



            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(GroupNewPeopleListActivity.this, error);
            }
        });

        //添加成员请求
        mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
            @Override
            public void onSuccess() {
                // Without a group id the group step is skipped and the list reloads here.
                if (!TextUtils.isEmpty(mGroupid)){
                    addMemberToGroup(mGroupid, mGroupName, mPeopleBean.getMember_id());
                }else {
                    //重新请求列表数据
                    mPage = 0;
                    mGroupNewPeopleBiz.request(mPage);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(GroupNewPeopleListActivity.this, error);
            }
        });
    }
    //添加成员
    private void addMemberToGroup(String mGroupid, String mGroupName, String member_id) {
        // A new request object is made for each approval. On success the list reloads from page 0;
        // on failure nothing happens.
        AddGroupMemberBiz addGroupMemberBiz=new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
            @Override
            public void onAddSuccess() {
                mPage = 0;
                mGroupNewPeopleBiz.request(mPage);
            }

            @Override
            public void onAddFail(String error, int code) {
            }
        });
        List<CommunicationUser> users=new ArrayList<>();
        // Only the member id is set, and that single user is sent in a one-item list.
        CommunicationUser user=new CommunicationUser();
        user.setId(member_id);
        users.add(user);
        addGroupMemberBiz.request(mGroupid, mGroupName, users);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;

        }
    }
    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = true;
        // Resetting to 0 makes onSuccess clear the old rows before adding the new ones.
        mPage = 0;
        mGroupNewPeopleBiz.request(mPage);
    }
    //上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = false;
        // mPage is not changed here because onSuccess already moved it to the next unloaded page.
        mGroupNewPeopleBiz.request(mPage);
    }








    @Override
    public void onSuccess(List<GroupNewPeopleBean> groupNewPeople) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // A page-0 response clears the old rows first, so a reload replaces the list rather than
        // appending to it.
        if(mPage == 0 && mList != null) mAdapter.clear();
        if(groupNewPeople != null && groupNewPeople.size() > 0) {
            mEmptyView.setVisible(false);
            // Example: after pages 0 and 1 load, mPage is 2. An empty response leaves it at 2 and
            // shows "no more data".
            mPage++;
            mAdapter.setData(groupNewPeople, mRefreshType);
        } else {
            // If mPage is above 0, rows are already shown and an empty result means the end of the
            // list. At 0 there is nothing to show, so the empty view appears with a retry.
            if(mPage > 0) {
                ToastUtil.show(GroupNewPeopleListActivity.this, "没有更多数据");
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
    public void onFailure(String error, int code) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Any failure shows the empty view, even when earlier pages are on screen, and its retry
        // reloads from page 0.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 0;
                mGroupNewPeopleBiz.request(mPage);
            }
        });
        ToastUtil.show(GroupNewPeopleListActivity.this, error);
    }

}
