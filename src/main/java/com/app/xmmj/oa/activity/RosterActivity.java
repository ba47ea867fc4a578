/*
 * Shows a company or organisation roster as one flat list of departments and their members, built
 * from the department tree returned by `DepartmentAndMemberBiz`. `ergodic` walks that tree
 * depth-first and writes each department row followed by its members, linking rows by
 * `id`/`parent_id` for `RosterAdapter`. A pop-up menu under the title opens department management,
 * member management or the user's own profile; the management entries appear only when the
 * `extra:permission` extra is true. Results returned with `RESULT_OK` from the management screens
 * trigger a reload of the roster.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.RosterAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class RosterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback {

    private ListView mListView;
    private ArrayList<RosterBean> mList;
    private RosterAdapter mAdapter;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private OAEmptyView mEmptyView;
    private ListView mPopupList;
    /**
     * Controls both the contents of the pop-up menu and how `onItemClick` maps a clicked position.
     */
    private boolean mPermission = false;
    /**
     * Defaults to 1 when the intent lacks the extra; it is only forwarded to the member list
     * screen.
     */
    private int mGroupStatus;
    private BelowView mBelowView;
    /**
     * Only values 3 and 4 set a title; any other value leaves the title bar without title text.
     */
    private int mTitleType;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_roster_activity);
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Kept in a local so the title text can be set after the intent is read.
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this)
                .build();

        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);//获取权限
            mTitleType = intent.getIntExtra("extra:title", 0);
            mGroupStatus = intent.getIntExtra("extra:orginze_company_group", 1);

        }
        if (mTitleType == 3) {
            titleBuilder.setTitleText(R.string.company_roster).build();
        } else if (mTitleType == 4) {
            titleBuilder.setTitleText("社会组织花名册").build();
        }
        // Must run after the intent is read, since the menu entries depend on `mPermission`.
        setBelowView();
        mList = new ArrayList<>();
        mAdapter = new RosterAdapter(this);
        mListView.setAdapter(mAdapter);
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        // The result arrives in `onSuccess` or `onFailure`; `mList` is created above so
        // `onSuccess` can clear and refill it.
        mDepartmentAndMemberBiz.request();
        mEmptyView = new OAEmptyView(this);
        mAdapter.setDefaultExpandLevel(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_iv:
                mBelowView.showBelowView(v, true, 0, 0);
                break;
        }
    }

    /**
     * Builds the full-screen pop-up menu once; `onClick` on the right title icon then shows it
     * below that icon.
     */
    private void setBelowView() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_roster, null);
        mBelowView = new BelowView(this, popView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = popView.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        // Returning false dismisses the pop-up on any touch and still lets the touch reach the
        // views inside it.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        String[] texts;
        // With permission the entries are management, staff management and my information at
        // positions 0, 1 and 2; without permission only my information is shown.
        if (mPermission) {
            texts = new String[]{getString(R.string.management), getString(R.string.management_staff), getString(R.string.my_information)};
        } else {
            texts = new String[]{getString(R.string.my_information)};
        }
        ArrayAdapter adapter = new ArrayAdapter<CharSequence>(this, R.layout.oa_item_text2, R.id.text, texts);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView =mListView;
        // Clicks on the roster list itself fall through and do nothing.
        if (parent == mPopupList) {
            mBelowView.dismissBelowView();
            // Without permission the single entry is my information, so any click opens the user's
            // own profile regardless of position.
            if (!mPermission) {
                String my = DaoSharedPreferences.getInstance().getUserId();
                Bundle my_data = new Bundle();
                my_data.putString("extra:id", my);
                my_data.putBoolean("extra:status", true);
                startIntent(PersonalInfoActivity.class, my_data);
                return;
            }
            Bundle data;
            // Positions follow the order of the `texts` array built in `setBelowView`.
            switch (position) {
                case 0:
                    // 部门管理
                    startActivityForResult(DepartmentListActivity.class, ActivityRequestCode.REQUEST_CODE_REFRESH);
                    break;
                case 1:
                    // 人员管理
                    data = new Bundle();
                    data.putInt("extra:orginze_company_group", mGroupStatus);
                    startActivityForResult(MemberListActivity.class, data, ActivityRequestCode.REQUEST_CODE_REFRESH);
                    break;
                case 2:
                    // 我的信息
                    String my = DaoSharedPreferences.getInstance().getUserId();
                    Bundle my_data = new Bundle();
                    my_data.putString("extra:id", my);
                    my_data.putBoolean("extra:status", true);
                    startIntent(PersonalInfoActivity.class, my_data);
                    break;
            }
        }
    }

    /**
     * Rebuilds `mList` from scratch on every load, so a reload after a management screen replaces
     * the rows instead of appending to them.
     */
    @Override
    public void onSuccess(List<DepartmentAndMemberBean> list) {
        // Clearing happens before the null check, so a null result also empties the list data.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        // Only a null list shows the empty view; a non-null empty list hides it and hands the
        // adapter no rows.
        if (list == null) {
            mEmptyView.setVisible(true).setFirstText("没有数据了");
            return;
        }
        // The empty view is hidden before flattening, and the adapter is only updated once
        // `ergodic` has added every row.
        mEmptyView.setVisible(false);
        ergodic(list);
        mAdapter.updateList(mList);
    }

    /**
     * The empty view offers a retry that sends the same request again.
     */
    @Override
    public void onFailure(String message, int code) {
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDepartmentAndMemberBiz.request();
            }
        });
        ToastUtil.show(this, message);
    }

    /**
     * Appends to `mList`, so it is recursive and expects the list to be cleared by the caller.
     */
    private void ergodic(List<DepartmentAndMemberBean> list) {
        for (DepartmentAndMemberBean bean : list) {
            RosterBean rosterBean = new RosterBean();
            // Positive department ids are kept as they are.
            if (bean.id > 0) {
                rosterBean.id = bean.id;
            } else {
                // Non-positive ids are shifted by the constant: id 0 becomes 0x00ffffff, and id -1
                // becomes 0x00fffffe.
                rosterBean.id = bean.id + 0x00ffffff;
            }
            rosterBean.parent_id = bean.parent_id;
            rosterBean.charger_id = bean.charger_id;
            rosterBean.title = bean.title;
            rosterBean.parent_name = bean.parent_name;
            rosterBean.charger = bean.charger;
            rosterBean.member_id = -1;
            rosterBean.member_name = null;
            rosterBean.member_phone = null;
            rosterBean.member_avatar = null;
            rosterBean.isMember = 0;
            rosterBean.isCharger = 0;
            mList.add(rosterBean);
            // A department's members are written right after its own row and before any
            // sub-departments, so each member follows its department in the flat list.
            if (bean.members != null && bean.members.size() > 0) {
                for (DepartmentAndMemberBean.Members member : bean.members) {
                    RosterBean memberBean = new RosterBean();
                    // The member row id is department id plus member id plus the constant:
                    // department 5 with member 2 gives 5 + 2 + 0x00ffffff.
                    if (bean.id > 0) {
                        memberBean.id = bean.id+ member.id + 0x00ffffff;
                        memberBean.parent_id = bean.id;
                    } else {
                        memberBean.id = bean.id+ member.id + 0x00ffffff;
                        // `parent_id` gets the same shift as the department row's id, so a member
                        // of department 0 points at the row with id 0x00ffffff.
                        memberBean.parent_id = bean.id + 0x00ffffff;
                    }

                    memberBean.charger_id = -1;
                    memberBean.title = null;
                    memberBean.parent_name = null;
                    memberBean.charger = null;
                    memberBean.member_id = member.id;
                    memberBean.member_name = member.name;
                    memberBean.member_phone = member.phone;
                    memberBean.member_avatar = member.avatar;
                    memberBean.member_friend = member.friend;
                    memberBean.isMember = 1;
                    memberBean.tag = member.tag;
                    // Marks the row of the department's charger, compared by member id.
                    if (member.id == bean.charger_id) {
                        memberBean.isCharger = 1;
                    } else {
                        memberBean.isCharger = 0;
                    }
                    mList.add(memberBean);
                }
            }
            // Sub-departments are flattened after this department's members, giving a depth-first
            // order.
            if (bean.sub != null && bean.sub.size() > 0) {
                ergodic(bean.sub);
            }
        }
    }

    /**
     * Only the management screens are started for a result here, both with `REQUEST_CODE_REFRESH`.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing a management screen without `RESULT_OK` leaves the current roster in place.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                mDepartmentAndMemberBiz.request();
                break;
        }

    }
}
