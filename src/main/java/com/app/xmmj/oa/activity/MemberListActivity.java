/*
 * Shows the company staff list, 20 rows per page, through OAMemberListBiz, and keeps a company
 * group chat in step with it. Each non-empty page adds its rows to mList and its non-empty ids to
 * mMemberIds. The group id and name are taken from the first row while none is known. If that row
 * has none, mGroupStatus is 1 and the page holds at least 3 members, CommAddGroupChatBiz creates a
 * group. Its id and name are then uploaded with OAEditMemberBiz, and the list reloads from page 1.
 * The popup and member taps both use request code 0x107. A NEED_CREATE_GROUP_SUCCESS broadcast
 * reloads the list and rebuilds the group.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.CommAddGroupChatBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.MemberListAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAEditMemberBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职员列表
 */
public class MemberListActivity extends BaseActivity implements View.OnClickListener
        ,AdapterView.OnItemClickListener, OAMemberListBiz.OnCallbackListener
        ,PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private ListView mPopupList;
    private MemberListAdapter mAdapter;
    private ArrayList<OAMemberListBean> mList;
    private OAMemberListBiz mMemberListBiz;
    private BelowView mBelowView;
    /**
     * Next page to request. It advances only after a non-empty page, which onLastItemVisible
     * relies on.
     */
    private int mPage = 1;
    /**
     * Set once any child screen returns RESULT_OK and never cleared. The back button reads it to
     * report RESULT_OK to the caller.
     */
    private boolean mChange = false;
    private ArrayList<String> mMemberIds; //所有员工 id
    private String mGroupId; //组 id
    private String mGroupName; //组名

    /**
     * Set by the broadcast and consumed by the next non-empty onSuccess, which rebuilds the group
     * from the loaded rows.
     */
    private boolean isNeedReCreate = false; //是否重新创建群
    /**
     * Read from "extra:orginze_company_group", defaulting to 1. Only the value 1 allows group
     * creation.
     */
    private int mGroupStatus = 1;


    private CommAddGroupChatBiz mCommAddGroupChatBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_member_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.management_staff).setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mGroupStatus = bundle.getInt("extra:orginze_company_group",1);
        }

        setBelowView();
        mList = new ArrayList<>();
        mMemberIds = new ArrayList<>();
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(this);

        // Requests page 1. The adapter below is given this same mList, which onSuccess fills and
        // passes back to it.
        request(mPage);
        mAdapter = new MemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);

        // A created group's id and name are stored and then uploaded. A failure only shows a
        // toast, so mGroupId stays empty and a later load can try creating the group again.
        mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
            @Override
            public void onAddGroupSuccess(String groupId,String groupName) {
                mGroupId = groupId;
                mGroupName = groupName;
                upGroupdata(mGroupId,mGroupName); //把新建的组上传到服务器
            }

            @Override
            public void onAddGroupFail(String msg,int code) {
                ToastUtil.show(MemberListActivity.this,msg);
            }
        });

    }

    /**
     * 把新建的组 id 和组名上传到服务器
     * @param group_id
     */
    private void upGroupdata(String group_id,String group_name){
        // Once the server accepts the group, the list reloads from page 1 so the rows carry the
        // new group_id. A failure only shows a toast.
        new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(MemberListActivity.this, "创建成功");
                mPage = 1;
                request(mPage);

            }

            @Override
            public void onEditFailure(String msg, int code) {
                ToastUtil.show(MemberListActivity.this, msg);
            }
        }).updataGroupid(group_id, group_name);
    }

    private void request(int page) {
        // The page size is sent as the string "20". onLastItemVisible assumes the same 20 rows per
        // page.
        mMemberListBiz.requestCompanyMember("20", page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // RESULT_OK goes back to the caller only when a child screen changed something.
                if (mChange) {
                    setResult(Activity.RESULT_OK);
                }
                onBackPressed();
                break;
            case R.id.right_iv:
                // Shows the popup anchored to the more icon.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves both lists, and the parent view tells a popup tap apart from a member
        // row.
        if (parent == mPopupList) {
            mBelowView.dismissBelowView();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("extra:list", mMemberIds);
            bundle.putString("extra:group_id", mGroupId);
            bundle.putString("extra:title", mGroupName);
            // Passes the ids gathered from every page loaded so far, plus the group id and name,
            // which are null if none is known yet.
            startActivityForResult(ContactsListActivity.class, bundle, 0x107);
        }

        if (parent == mListView.getRefreshableView()) {
            OAMemberListBean bean = (OAMemberListBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra:bean", bean);
            // Uses the same 0x107 code as the popup, so a RESULT_OK return from either screen
            // reloads the list.
            startActivityForResult(EditMemberActivity.class, bundle, 0x107);
        }
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_roster, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

        // The popup has a single entry, so onItemClick does not check the position for it.
        String[] data = {"添加职员"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.oa_item_text2, R.id.text, data);
        mPopupList.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0x107:
                // After the first successful return, mChange stays true for the rest of the
                // activity.
                if (!mChange) {
                    mChange = true;
                }
                mPage = 1;
                request(mPage);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // After n successful pages mPage is n+1, so (mPage-1)*20 is the row count if every page
        // was full. For example, 35 rows after 2 pages is fewer than 40, so the last page was
        // short and nothing is requested. Exactly 40 rows requests page 3.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        request(mPage);
    }

    @Override
    public void onSuccess(List<OAMemberListBean> result) {
        mListView.onRefreshComplete();
        // On page 1 both collections are cleared together, so ids and rows stay in step.
        if (mPage == 1 && mList.size() > 0) {
            mList.clear();
            mMemberIds.clear();
        }

        if (result != null && result.size() >= 1) {
            for (OAMemberListBean bean : result) {
                // Members with an empty id are skipped, so mMemberIds can be shorter than mList.
                if (!TextUtils.isEmpty(bean.id)) {
                    mMemberIds.add(bean.id);
                }
            }
            // Only the first row of a page is checked, and only while no group is known. mGroupId
            // is not cleared on refresh, so a found value persists.
            if (TextUtils.isEmpty(mGroupId)) {
                if (!TextUtils.isEmpty(result.get(0).group_id)) {
                    mGroupId = result.get(0).group_id;
                    mGroupName = result.get(0).group_name;
                } else { //为空创建群
                    // Creation needs status 1 and at least 3 members in this page. For example, a
                    // page of 2 members creates nothing.
                    if (mGroupStatus == 1 && result.size() >= 3) {
                        creatNewGroup(result);
                    }
                }
            }

            mList.addAll(result);
            mPage++;
            mAdapter.setDataSource(mList);

            // The rebuild happens on the first non-empty page after the broadcast and uses the
            // adapter's current data source rather than just this page.
            if (isNeedReCreate && mGroupStatus == 1) {
                isNeedReCreate = false;
                creatNewGroup(mAdapter.getDataSource());
            }
        } else {
            // An empty result still refreshes the adapter but leaves mPage unchanged.
            mAdapter.setDataSource(mList);
        }

    }

    @Override
    public void onFailure(String msg, int code) {
        // A failure keeps the current rows and page and only shows the message.
        mListView.onRefreshComplete();
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Other broadcast types get only the base class handling.
        if (type == BroadCastCode.NEED_CREATE_GROUP_SUCCESS) {
            isNeedReCreate = true;
            mPage = 1;
            request(mPage);
        }
    }

    /**
     * 创建群
     *
     * @param userList
     */
    private void creatNewGroup(List<OAMemberListBean> userList) {
        // The group is named after the company name stored in DaoSharedPreferences.
        List<CommunicationUser> list = fixuser(userList);
        mCommAddGroupChatBiz.requestCustomname(list, DaoSharedPreferences.getInstance().getCompanyName());
    }


    /**
     * Converts each member, in order, into a CommunicationUser carrying its id, phone, avatar and
     * name.
     */
    private List<CommunicationUser> fixuser(List<OAMemberListBean> userList) {
        List<CommunicationUser> list = new ArrayList<CommunicationUser>();
        for (OAMemberListBean friend : userList) {
            CommunicationUser com = new CommunicationUser();
            com.setId(friend.id);
            com.setTelephone(friend.phone);
            com.setHeadUrl(friend.avatar);
            com.setUserName(friend.name);
            // A null friend value counts as not a friend; only "1" counts as a friend.
            com.setFriend("1".equals(friend.friend));
            list.add(com);
        }
        return list;
    }

}
