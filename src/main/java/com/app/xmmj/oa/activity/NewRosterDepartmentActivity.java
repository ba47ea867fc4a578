/*
 * Shows one department of a company roster: its sub-departments in one list and its members in a
 * second list sorted by pinyin initial, with a letter side bar that jumps within the member list.
 * initialize reads the department bean from the intent, fills the sub-department list through
 * updataView and asks OAMemberListBiz for members. The success callback keeps the members whose
 * department matches (echoMembers), converts them (filledData), sorts them and shows them. Tapping
 * a sub-department opens this same activity for it with request code 256, and the settings row
 * opens DepartmentSetActivity with 262. A deleted department id returned from either is handled by
 * checkDeleteview, and the back button forwards a recorded id so each level above can drop the
 * deleted department too.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.group.widget.SideBar;
import com.app.xmmj.oa.adapter.NewRosterPeopleSortAdapter;
import com.app.xmmj.oa.adapter.NewRosterTopDepartmentAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
import com.app.xmmj.oa.widget.tree.DepartmentListBean;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewRosterDepartmentActivity extends BaseActivity implements View.OnClickListener,
        SideBar.OnLetterChangedListener, AdapterView.OnItemClickListener {

    private LinearLayout mSettingll;
    private LinearLayout mSubDepartLL;
    private SideBar mSideBar;
    private TextView mDialog;
    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;

    /**
     * Orders NewRosterPeopleSortModel entries by their letter; mList must be sorted with it before
     * it is handed to the adapter, so that the side bar positions line up.
     */
    private RosterPeoplePinyinComparator mPinyinComparator;
    private NewRosterPeopleSortAdapter mAdapter;
    /**
     * Backing list of mAdapter. It is cleared and refilled in place on each successful member
     * load, so the adapter keeps the same instance.
     */
    private ArrayList<NewRosterPeopleSortModel> mList;
    private NewRosterTopDepartmentAdapter mSubAdapter;
    /**
     * Holds copies of the current department's children for mSubAdapter; updataView refills it
     * after a deletion.
     */
    private ArrayList<DepartmentAndMemberBean> mSubDepartList;

    /**
     * member
     **/
    private OAMemberListBiz mMemberListBiz;

    /**
     * Taken from "extra:permission" and forwarded to child department screens. When true, member
     * taps open showDialog with every action; otherwise they open shownormalDialog or a detail
     * page.
     */
    private boolean mPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_roster_department);
    }

    @Override
    protected void findView() {
        mSettingll = findViewById(R.id.department_setting_ll);
        mSubDepartLL = findViewById(R.id.sub_department_ll);
        mSideBar = findViewById(R.id.side_bar);
        mDialog = findViewById(R.id.dialog);
        mSideBar.setOnLetterChangedListener(this);
        mDepartListView = findViewById(R.id.sub_department_list);
        mPeopleListView = findViewById(R.id.department_people_list);
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
        mSettingll.setOnClickListener(this);
    }

    /**
     * Department shown on this screen, read from the "departmentbean" extra. When it is null, no
     * member request is made and the sub-department list stays empty.
     */
    private DepartmentAndMemberBean mDepartmentAndMemberBean;
    /**
     * Rebuilt on each member load; echoMembers appends to it and skips members it already
     * contains.
     */
    private List<OAMemberListBean> allmembers;
    private String fromtype;
    /**
     * Id of a department deleted further down, recorded from a 256 result. The back button hands
     * it to the caller when it is above zero.
     */
    private int deleteid;

    @Override
    protected void initialize() {
        // Not read here; it is only passed on to child department screens and to
        // RosterChangeDepartmentActivity.
        fromtype = getIntent().getStringExtra("extra:from_where");
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
        if (mDepartmentAndMemberBean != null) {
            builder.setTitleText(mDepartmentAndMemberBean.title);
            // Departments with a non-positive id get no settings entry, so DepartmentSetActivity
            // is never opened for them.
            if (mDepartmentAndMemberBean.id <= 0) {
                mSettingll.setVisibility(View.GONE);
            } else {
                mSettingll.setVisibility(View.VISIBLE);
            }
        }

        mSideBar.setTextView(mDialog);
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new NewRosterPeopleSortAdapter(this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        // Item taps reported by the adapter itself are routed by mPermission, the same way as the
        // list's own item click.
        mAdapter.setmOnitemonclicklisener(new NewRosterPeopleSortAdapter.onitemonclicklisener() {
            @Override
            public void onitemclickforpeople(NewRosterPeopleSortModel bean) {
                if (mPermission) {
                    showDialog(bean);
                } else {
                    shownormalDialog(bean);
                }
            }
        });
        mSubAdapter = new NewRosterTopDepartmentAdapter(this);
        mDepartListView.setAdapter(mSubAdapter);
        mSubDepartList = new ArrayList<>();

        mMemberListBiz = new OAMemberListBiz();
        // onSuccess wraps the current department in a one-element list as the root of the search.
        // It clears mList first, so reloading after a child screen returns replaces the rows
        // instead of duplicating them.
        mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> members) {
                mList.clear();
                List<DepartmentAndMemberBean> list = new ArrayList<>();
                list.add(mDepartmentAndMemberBean);
                allmembers = new ArrayList<>();
                echoMembers(members, list);
                mList.addAll(filledData(allmembers));
                // filledData has already set each letter, which the comparator and
                // getPositionForSection rely on.
                Collections.sort(mList, mPinyinComparator);
                mAdapter.updateListView(mList);
            }

            @Override
            public void onFailure(String msg, int failure_type) {

            }
        });
        // The request and the sub-department fill are skipped when no department bean was passed.
        if (mDepartmentAndMemberBean != null) {
            mMemberListBiz.requestCompanyMember("500", 1);
            updataView(mDepartmentAndMemberBean);
        }
    }

    /**
     * Clears mSubDepartList before copying the bean's sub list, so repeated calls after a deletion
     * replace the old rows. The block is shown only when at least one child remains.
     */
    private void updataView(DepartmentAndMemberBean departmentAndMemberBean) {
        mSubDepartList.clear();
        if (departmentAndMemberBean.sub != null) {
            mSubDepartList.addAll(departmentAndMemberBean.sub);
        }
        if (mSubDepartList != null && mSubDepartList.size() > 0) {
            mSubDepartLL.setVisibility(View.VISIBLE);
        } else {
            mSubDepartLL.setVisibility(View.GONE);
        }
        mSubAdapter.setDataSource(mSubDepartList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // A result is set only when a sub-department deletion was recorded. Otherwise the
                // screen finishes with the default result, which the parent's onActivityResult
                // ignores because it is not RESULT_OK.
                if (deleteid > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("deletepart", deleteid);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.department_setting_ll:
                // Converts the bean to the DepartmentListBean form that DepartmentSetActivity
                // reads. Its reply arrives under request code 262.
                DepartmentListBean departmentListBean = createDepartment(mDepartmentAndMemberBean);
                Bundle data = new Bundle();
                data.putParcelable("extra:bean", departmentListBean);
                startActivityForResult(DepartmentSetActivity.class, data, 262);
                break;
            default:
                break;
        }
    }

    /**
     * Copies only the id, charger, parent and title fields. charger_id turns from a number into
     * text, e.g. 12 becomes "12".
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean mDepartmentAndMemberBean) {
        DepartmentListBean departmentListBean = new DepartmentListBean();
        departmentListBean.id = mDepartmentAndMemberBean.id;
        departmentListBean.charger = mDepartmentAndMemberBean.charger;
        departmentListBean.charger_id = String.valueOf(mDepartmentAndMemberBean.charger_id);
        departmentListBean.parent_id = mDepartmentAndMemberBean.parent_id;
        departmentListBean.parent_name = mDepartmentAndMemberBean.parent_name;
        departmentListBean.title = mDepartmentAndMemberBean.title;
        return departmentListBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener and are told apart by the identity of the AdapterView
        // that reports the tap.
        if (parent == mDepartListView) {
            DepartmentAndMemberBean departmentAndMemberBean = mSubAdapter.getItem(position);
            Intent intent = new Intent(this, NewRosterDepartmentActivity.class);
            intent.putExtra("departmentbean", departmentAndMemberBean);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            // Code 256 brings a deletion from the child screen back to onActivityResult.
            startActivityForResult(intent, 256);
        } else if (parent == mPeopleListView) {
            NewRosterPeopleSortModel newRosterPeopleSortModel = mAdapter.getItem(position);
            if (mPermission) {
                showDialog(newRosterPeopleSortModel);
            } else {
                // A friend value of "1" opens the friend detail page; any other value, including
                // null, opens the stranger page. Both pages get the member id as text.
                if ("1".equals(newRosterPeopleSortModel.friend)) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(newRosterPeopleSortModel.id));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(newRosterPeopleSortModel.id));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Uses the same layout as showDialog, but hides the third item and gives the fourth item no
     * listener, so only detail, call and cancel respond.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel newRosterPeopleSortModel) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View layout = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView text2 = layout.findViewById(R.id.second_tv);
        View text3 = layout.findViewById(R.id.third_tv);
        text3.setVisibility(View.GONE);
        text2.setText("拨打电话(" + newRosterPeopleSortModel.name + ")");
        layout.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(newRosterPeopleSortModel.friend)) {
                    Intent intent = new Intent(NewRosterDepartmentActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(newRosterPeopleSortModel.id));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewRosterDepartmentActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(newRosterPeopleSortModel.id));
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent();
                // ACTION_CALL places the call directly rather than opening the dialer; Android
                // requires the CALL_PHONE permission for this.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + newRosterPeopleSortModel.phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();

    }

    /**
     * Full action dialog. Each handler starts its screen and then dismisses the dialog, so at most
     * one action runs per dialog.
     */
    private void showDialog(final NewRosterPeopleSortModel newRosterPeopleSortModel) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View layout = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView text2 = layout.findViewById(R.id.second_tv);
        text2.setText("拨打电话(" + newRosterPeopleSortModel.name + ")");
        layout.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(newRosterPeopleSortModel.friend)) {
                    Intent intent = new Intent(NewRosterDepartmentActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(newRosterPeopleSortModel.id));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewRosterDepartmentActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(newRosterPeopleSortModel.id));
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRosterDepartmentActivity.this, RosterChangeDepartmentActivity.class);
                intent.putExtra("people", newRosterPeopleSortModel);
                intent.putExtra("extra:from_where", fromtype);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + newRosterPeopleSortModel.phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRosterDepartmentActivity.this, OARosterSelectOfficeListActivity.class);
                // The cast requires myjobclass to be an ArrayList of Parcelable items at runtime;
                // any other list type throws ClassCastException here.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) newRosterPeopleSortModel.myjobclass);
                intent.putExtra("extra:member_id", "" + newRosterPeopleSortModel.id);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();

    }


    @Override
    public void onLetterChanged(String letter) {
        // Only the first character of the letter is used. The adapter returns -1 when no member
        // has that letter, and the list then stays where it is.
        int position = mAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            mPeopleListView.setSelection(position);
        }
    }

    /**
     * For each member and each department in the list, compares the member's department_id text
     * with the department id as text, e.g. "15" against 15. A match adds the member once, using
     * the contains check. A non-matching department with children recurses into those children
     * with the full member list, so the results of every level collect in allmembers.
     */
    private void echoMembers(List<OAMemberListBean> members, List<DepartmentAndMemberBean> departmentAndMemberBeans) {
        for (OAMemberListBean member : members) {
            for (DepartmentAndMemberBean departmentAndMemberBean : departmentAndMemberBeans) {
                if (member.department_id.equals(String.valueOf(departmentAndMemberBean.id))) {
                    if (!allmembers.contains(member)) {
                        allmembers.add(member);
                    }
                } else if (departmentAndMemberBean.sub != null && departmentAndMemberBean.sub.size() > 0) {
                    echoMembers(members, departmentAndMemberBean.sub);
                }
            }
        }
    }

    /**
     * Copies the fields shown below into a sort model for each member. Integer.valueOf throws
     * NumberFormatException for a non-numeric id, and substring(0, 1) requires a non-empty name.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> members) {
        ArrayList<NewRosterPeopleSortModel> sourceDateList = new ArrayList<NewRosterPeopleSortModel>();
        for (OAMemberListBean member : members) {
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = member.name;
            sortModel.nickname = member.nickname;
            sortModel.auth = member.auth;
            sortModel.tag = member.tag;
            sortModel.avatar = member.avatar;
            sortModel.phone = member.phone;
            sortModel.id = Integer.valueOf(member.id);
            sortModel.friend = member.friend;
            sortModel.department_id = member.department_id;
            sortModel.myjobclass = member.myjobclass;
            sortModel.levels = member.levels;
            sortModel.charger_name = member.charger_name;
            sortModel.sup_name = member.sup_name;

            // 汉字转换成拼音
            String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            // 正则表达式，判断首字母是否是英文字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                // The pattern matches exactly one Latin letter. For example, "w" becomes "W",
                // while "1" or an empty result falls to "#".
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            sourceDateList.add(sortModel);
        }
        return sourceDateList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, which covers a child screen closed with back
        // and no deletion.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256:
                if (data != null) {
                    // A missing extra reads as 0, so a later OK result without one resets deleteid
                    // and the back button then sends nothing.
                    deleteid = data.getIntExtra("deletepart", 0);
                    if (deleteid != 0) {
                        checkDeleteview(deleteid);
                    }
                }
                // Always reloads the members after a child department returns, so onSuccess
                // rebuilds mList.
                mMemberListBiz.requestCompanyMember("500", 1);
                break;
            case 262:
                if (data != null) {
                    // A deletion reported by the settings screen is applied here but not stored in
                    // deleteid.
                    int deletepart = data.getIntExtra("deletepart", 0);
                    if (deletepart != 0) {
                        checkDeleteview(deletepart);
                    }
                }
                break;
        }
    }

    /**
     * Example: A shows child B, and B's settings delete B (262 with B's id). B matches itself, so
     * it returns the id and finishes. A gets 256, records the id, removes B from its sub list and
     * refreshes, and A's back button later passes the id on upward.
     */
    private void checkDeleteview(int deleteid) {
        if (mDepartmentAndMemberBean.id == deleteid) {
            Intent intent = new Intent();
            intent.putExtra("deletepart", deleteid);
            setResult(RESULT_OK, intent);
            finish();
        } else if (mDepartmentAndMemberBean.sub != null && mDepartmentAndMemberBean.sub.size() > 0) {
            List<DepartmentAndMemberBean> departmentAndMemberBeans = new ArrayList<>();
            for (DepartmentAndMemberBean betan : mDepartmentAndMemberBean.sub) {
                if (deleteid == betan.id) {
                    continue;
                }
                departmentAndMemberBeans.add(betan);
            }
            // Changes the bean's own sub list in place, so the removal stays with
            // mDepartmentAndMemberBean, and then redraws through updataView.
            mDepartmentAndMemberBean.sub.clear();
            mDepartmentAndMemberBean.sub.addAll(departmentAndMemberBeans);
            updataView(mDepartmentAndMemberBean);
        }
    }
}
