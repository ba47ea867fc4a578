/*
 * Shows the organisation roster screen. It lists top-level departments and offers entries for
 * adding people, adding a department, reviewing new people, picking members for a group chat and
 * searching. initialize reads the launch extras, then starts three requests: permission details,
 * which may update userstatus; the department list, answered through this activity's
 * DepartmentAndMemberBiz callback methods; and the new-people count that drives the badge. After
 * onStop sets ispause, the next onResume repeats the department and badge requests. Group creation
 * chains CommAddGroupChatBiz into OAEditMemberBiz, and the stored group id and name are then
 * passed to the add-people and new-people screens.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.CommAddGroupChatBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.NewRosterTopDepartmentAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.GetRosterNewPeopleMessageTagBiz;
import com.app.xmmj.oa.biz.OAEditMemberBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class NewRosterActivity extends BaseActivity implements View.OnClickListener, DepartmentAndMemberBiz.Callback, AdapterView.OnItemClickListener {

    /**
     * mDepartListView shows the top-level departments through mTopAdapter, and its taps go to
     * onItemClick.
     */
    private UnScrollListView mPeopleListView, mDepartListView;
    private LinearLayout mAddpeoplell, mAddDepartmentll, mEntryll, mTopDepartmentll;
    /**
     * Creates a chat group from a member list; its success callback stores the returned id and
     * name, then passes them to upGroupdata.
     */
    private CommAddGroupChatBiz mCommAddGroupChatBiz;
    /**
     * Fetches the new-people count shown on mNewPeopleTag; it is requested in initialize and again
     * on each resume that follows onStop.
     */
    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;

    /**
     * Only sets the layout; findView looks up all its views in activity_oa_new_roster, so this
     * must run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_new_roster);
    }

    @Override
    protected void findView() {
        mAddpeoplell = (LinearLayout) findViewById(R.id.add_people_ll);
        mNewPeopleTag = (TextView) findViewById(R.id.roster_new_people_tag);
        mAddDepartmentll = (LinearLayout) findViewById(R.id.add_department_ll);
        mEntryll = (LinearLayout) findViewById(R.id.entry_people_ll);
        llChatGroup = (LinearLayout) findViewById(R.id.llChatGroup);
        mTopDepartmentll = (LinearLayout) findViewById(R.id.top_department_ll);
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        // The activity is the click listener for every entry row, and onClick tells them apart by
        // view id.
        mAddpeoplell.setOnClickListener(this);
        mAddDepartmentll.setOnClickListener(this);
        mEntryll.setOnClickListener(this);
        llChatGroup.setOnClickListener(this);
        // The search view is not kept in a field; only its click listener is set.
        this.findViewById(R.id.tvSearch).setOnClickListener(this);
        mDepartListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Seeds userstatus from the cached user info; a non-empty permission response overwrites
        // it later.
        userstatus = DaoSharedPreferences.getInstance().getUserInfo().vip;
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .build();
        Intent intent = getIntent();
        if (intent != null) {
            // When an extra is absent, the defaults apply: permission false, title type 0, group
            // status 1 and a null from_where.
            mPermission = intent.getBooleanExtra("extra:permission", false);
            mTitleType = intent.getIntExtra("extra:title", 0);
            mGroupStatus = intent.getIntExtra("extra:orginze_company_group", 1);
            fromtype = intent.getStringExtra("extra:from_where");

        }
        // Title types 3, 4 and 5 all set the same text; any other value, including the default 0,
        // sets no title text here.
        if (mTitleType == 3) {
            titleBuilder.setTitleText("名册");
        } else if (mTitleType == 4) {
            titleBuilder.setTitleText("名册");
        } else if (mTitleType == 5) {
            titleBuilder.setTitleText("名册");
        }

        // Built again so the title chosen above is applied; the first build ran before any title
        // text was set.
        titleBuilder.build();

        mPermissionListBiz = new OAPermissionListBiz(new OAPermissionListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPermissionListBean> beanList) {
                // Only the first entry's vip is used; a null or empty list leaves the cached value
                // in place.
                if (null != beanList && beanList.size() > 0) {
                    userstatus = beanList.get(0).vip;
                }
            }

            @Override
            public void onDetailSuccess(List<OAPermissionListBean> beanList, List<OAPermissionListBean> beanList1) {

            }

            @Override
            public void onJobSucess(OAPermissionJobListBean bean) {

            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
        mPermissionListBiz.requestDetails();

        // The adapter starts empty; onSuccess later hands it the filtered top-level list.
        mTopAdapter = new NewRosterTopDepartmentAdapter(this);
        mDepartListView.setAdapter(mTopAdapter);
        // The list must exist before the department request below returns, because onSuccess
        // clears and refills it.
        mTopDepartList = new ArrayList<>();

        // This activity is the callback, so results arrive in onSuccess and onFailure further
        // down.
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        mDepartmentAndMemberBiz.request();

        mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {

            @Override
            public void onAddGroupSuccess(String groupId, String groupName) {
                // Kept in fields because the add-people and new-people screens receive them as
                // extras.
                mGroupId = groupId;
                mGroupName = groupName;
                upGroupdata(mGroupId, mGroupName);
            }

            @Override
            public void onAddGroupFail(String msg, int code) {
                ToastUtil.show(NewRosterActivity.this, msg);
            }
        });


        mMessageTagBiz = new GetRosterNewPeopleMessageTagBiz(new GetRosterNewPeopleMessageTagBiz.Callback() {
            @Override
            public void onSuccess(String msg) {
                // An empty message leaves the count and badge unchanged; otherwise the text is
                // parsed as an integer, so "3" shows a badge reading 3 and "0" hides it.
                if (!TextUtils.isEmpty(msg)) {
                    mUnreadnum = Integer.valueOf(msg);
                    if (mUnreadnum > 0) {
                        mNewPeopleTag.setText(mUnreadnum + "");
                        mNewPeopleTag.setVisibility(View.VISIBLE);
                    } else {
                        mNewPeopleTag.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(NewRosterActivity.this, msg);
            }
        });
        mMessageTagBiz.request();
    }

    /**
     * Sends the new group id and name to the server through OAEditMemberBiz and toasts the
     * outcome; the parameters shadow the fields of the same names.
     */
    private void upGroupdata(String mGroupId, String mGroupName) {
        OAEditMemberBiz oaEditMemberBiz = new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(NewRosterActivity.this, "创建成功");
            }

            @Override
            public void onEditFailure(String msg, int code) {
                ToastUtil.show(NewRosterActivity.this, msg);
            }
        });
        oaEditMemberBiz.updataGroupid(mGroupId, mGroupName);

    }

    /**
     * Converts the members to CommunicationUser objects, then asks for a group named after the
     * cached company name.
     */
    private void creatNewGroup(List<OAMemberListBean> temDepartMemberBean) {
        List<CommunicationUser> members = fixuser(temDepartMemberBean);
        mCommAddGroupChatBiz.requestCustomname(members, DaoSharedPreferences.getInstance().getCompanyName());
    }

    //添加数据
    private List<CommunicationUser> fixuser(List<OAMemberListBean> temDepartMemberBean) {
        // Builds one CommunicationUser per member in input order, copying id, phone, avatar and
        // name; an empty input gives an empty list.
        List<CommunicationUser> beans = new ArrayList<>();

        for (OAMemberListBean member : temDepartMemberBean) {
            CommunicationUser memberbean = new CommunicationUser();
            memberbean.setId(member.id);
            memberbean.setTelephone(member.phone);
            memberbean.setHeadUrl(member.avatar);
            memberbean.setUserName(member.name);
            // friend is compared as the text "1"; any other value, or none, marks the user as not a
            // friend.
            memberbean.setFriend("1".equals(member.friend));

            beans.add(memberbean);

        }
        return beans;
    }

    @Override
    public void onClick(View v) {
        // The title's left text was given this listener in initialize, and R.id.left_tv is matched
        // here to close the screen.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.add_people_ll: {
                Bundle bundle = new Bundle();
                bundle.putString("extra:group_id", mGroupId);
                bundle.putString("extra:title", mGroupName);
                bundle.putString("extra:from_where", fromtype);
                // Uses BaseActivity's class-and-bundle form; the group id and name stay null until
                // a group creation has succeeded.
                startActivityForResult(ContactsListActivity.class, bundle, 263);
            }
            break;
            case R.id.llChatGroup: {
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                // Opens member selection in add mode with from set to 1; no roster context is
                // forwarded.
                intent.putExtra("isAdd", true);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
            break;
            case R.id.entry_people_ll: {
                Intent intent = new Intent(this, CompanyNewPeopleListActivity.class);
                intent.putExtra("extra:group_id", mGroupId);
                intent.putExtra("extra:title", mGroupName);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:from_where", fromtype);
                // Request code 296 is the one onActivityResult checks to read back the updated
                // unread count.
                startActivityForResult(intent, 296);
            }
            break;
            case R.id.add_department_ll: {
                Intent intent = new Intent(this, AddDepartmentActivity.class);
                // Parent id 0 marks a top-level department, the same rule onSuccess uses to filter
                // the list.
                intent.putExtra("extra:parent_id", 0);
                startActivity(intent);
            }
            break;
            case R.id.tvSearch: {
                Intent intent = new Intent(this, SearchNewRosterActivity.class);
                intent.putExtra("extra:from_where", fromtype);
                intent.putExtra("extra:permission", mPermission);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the department list registered this listener, but the check keeps other lists from
        // being handled here.
        if (parent == mDepartListView) {
            // The position indexes the adapter's data, which is mTopDepartList as set in
            // onSuccess.
            DepartmentAndMemberBean bean = mTopAdapter.getItem(position);
            Intent intent = new Intent(NewRosterActivity.this, NewRosterDepartmentActivity.class);
            intent.putExtra("departmentbean", bean);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            startActivity(intent);
        }
    }

    /**
     * Shows the reduced person dialog. third_tv is hidden, first_tv opens the person's detail,
     * second_tv places a call and roster_cancel closes it.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel people) {

        // A translucent full-screen dialog with no title bar, so the inflated layout supplies all
        // the visible chrome.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // 获得自定义布局对象
        View contentView = layoutInflater.inflate(
                R.layout.roster_show_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.second_tv);
        contentView.findViewById(R.id.third_tv).setVisibility(View.GONE);
        textView.setText("拨打电话" + "(" + people.name + ")");
        contentView.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A friend value of "1" opens the friend detail screen and any other value opens
                // the stranger screen; both receive the id as a string.
                if ("1".equals(people.friend)) {
                    Intent intent = new Intent(NewRosterActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewRosterActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL dials at once rather than showing the dialer, so the platform
                // requires the CALL_PHONE permission for it.
                intent.setData(Uri.parse("tel:" + people.phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }


    /**
     * Shows the full person dialog on the same layout. Beyond detail and call, forth_tv moves the
     * person to another department and third_tv opens the office list with the person's job
     * classes.
     */
    private void showDialog(final NewRosterPeopleSortModel people) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // 获得自定义布局对象
        View contentView = layoutInflater.inflate(
                R.layout.roster_show_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.second_tv);
        textView.setText("拨打电话" + "(" + people.name + ")");

        contentView.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(people.friend)) {
                    Intent intent = new Intent(NewRosterActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewRosterActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRosterActivity.this, RosterChangeDepartmentActivity.class);
                intent.putExtra("people", people);
                intent.putExtra("extra:from_where", fromtype);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + people.phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRosterActivity.this, OARosterSelectOfficeListActivity.class);
                // The raw cast needs myjobclass to be an ArrayList of Parcelable items at runtime,
                // or the cast fails.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList) people.myjobclass);
                intent.putExtra("extra:member_id", people.id + "");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> beanList) {
        // Cleared first so that repeated requests from onResume replace the list instead of
        // appending duplicates.
        mTopDepartList.clear();
        // only departments without a parent are shown at the top level
        for (DepartmentAndMemberBean bean : beanList) {
            // For example, departments with parent ids 0, 5 and 0 keep only the first and third
            // entries.
            if (bean.parent_id == 0) {
                mTopDepartList.add(bean);
            }
        }

        // The department section is hidden when no top-level department exists, so an empty
        // response leaves no empty header.
        if (mTopDepartList != null && mTopDepartList.size() > 0) {
            mTopDepartmentll.setVisibility(View.VISIBLE);
        } else {
            mTopDepartmentll.setVisibility(View.GONE);
        }

        // The same list instance is passed again on each refresh, after it has been cleared and
        // refilled.
        mTopAdapter.setDataSource(mTopDepartList);
    }

    @Override
    public void onFailure(String msg, int code) {
        // One exact server message is replaced with organisation wording; all other messages are
        // shown unchanged.
        if (msg.equals("您不是该公司成员")) {
            String message = "您不是该社会组织成员";
            ToastUtil.show(this, message);
        } else {
            ToastUtil.show(this, msg);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set in onStop rather than onPause, so only a fully hidden screen triggers the reload,
        // not a dialog over it.
        ispause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload departments and the new-people count when coming back
        if (ispause) {
            ispause = false;
            mDepartmentAndMemberBiz.request();
            mMessageTagBiz.request();
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        if (type == BroadCastCode.NEED_CREATE_GROUP_SUCCESS) {
            // Records that a group-creation success broadcast arrived.
            isNeedReCreate = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 296) {
            if (null != data) {
                // A result without the extra counts as 0, which hides the badge.
                mUnreadnum = data.getIntExtra("extra:roster_unread_num", 0);
                if (mUnreadnum > 0) {
                    mNewPeopleTag.setText(mUnreadnum + "");
                    mNewPeopleTag.setVisibility(View.VISIBLE);
                } else {
                    mNewPeopleTag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Badge showing the number of new people; it is updated by the count request and by the result
     * from the new-people screen.
     */
    private TextView mNewPeopleTag;
    private NewRosterTopDepartmentAdapter mTopAdapter;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    /**
     * Top-level departments only, shared with mTopAdapter as its data source.
     */
    private ArrayList<DepartmentAndMemberBean> mTopDepartList;
    /**
     * The title type from the launch intent; only values 3 to 5 set a title.
     */
    private int mTitleType;
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * The last known new-people count, from either the count request or the new-people screen's
     * result.
     */
    private int mUnreadnum;
    private int userstatus;
    private LinearLayout llChatGroup;
    /**
     * The permission flag from the launch intent, forwarded to the new-people, search and
     * department screens.
     */
    private boolean mPermission = false;
    private boolean ishasdefault = false;
    private OAMemberListBiz mMemberListBiz;
    /**
     * fromtype is forwarded unchanged to child screens; the group id and name are filled only by a
     * successful group creation.
     */
    private String fromtype, mGroupName, mGroupId;
    private boolean isNeedReCreate = false;
    /**
     * Set by onStop and consumed by the next onResume to trigger one refresh.
     */
    private boolean ispause = false;
    private int mGroupStatus;
    private int currentpeoplenum;
}
