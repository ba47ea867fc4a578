/*
 * Lets the user pick members from a department tree for a notice and submit them. initialize maps
 * "extra:notice_type" 1 to 5 to a pair of codes, requests the tree from NoticeListBiz and creates
 * NoticeReleaseBiz. onSuccess flattens the tree into mList as RosterBean rows through ergodic.
 * Tapping a row toggles it and propagates the state down to its children and up to its parents.
 * The confirm button joins the checked member ids with commas and sends them to NoticeReleaseBiz,
 * whose success closes the screen. Failures from both requests share one onFailure, which shows
 * the message.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.SelectMemberAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.NoticeListBiz;
import com.app.xmmj.oa.biz.NoticeReleaseBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        NoticeListBiz.Callback,NoticeReleaseBiz.Callback {

    private ListView mListView;

    private SelectMemberAdapter mAdapter;
    private ArrayList<RosterBean> mList;

    // 通知公告列表
    private String mNoticeType = null;
    /**
     * Read from "extra:id" and sent with both the list request and the release request.
     */
    private String mNoticeId = null;
    // 添加人/部门
    private String mNoticeNet = null;

    private NoticeReleaseBiz mNoticeReleaseBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Both title buttons are routed to onClick, left_tv to close the screen and right_tv to
        // submit.
        setContentView(R.layout.oa_roster_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.add).setRightText(R.string.sure).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // With no intent, or a missing or zero type, initialize returns before mList and the
        // adapter are created.
        if (intent == null){
            return;
        }
        int type = intent.getIntExtra("extra:notice_type",0);
        if (type == 0){
            return;
        }
        mNoticeId = intent.getStringExtra("extra:id");
        // A type outside 1 to 5 leaves both codes null, but the requests are still made with them.
        switch (type){
            case 1:
                mNoticeType = "403";
                mNoticeNet = "1147";
                break;
            case 2:
                mNoticeType = "404";
                mNoticeNet = "1085";
                break;
            case 3:
                mNoticeType = "405";
                mNoticeNet = "1064";
                break;
            case 4:
                mNoticeType = "406";
                mNoticeNet = "1180";
                break;
            case 5:
                mNoticeType = "407";
                mNoticeNet = "1078";
                break;
        }
        mList = new ArrayList<>();
        mAdapter = new SelectMemberAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        NoticeListBiz biz = new NoticeListBiz(this);
        biz.request(mNoticeType,mNoticeId);

        mNoticeReleaseBiz = new NoticeReleaseBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                StringBuilder builder = new StringBuilder();
                // Only checked rows that are leaves and members count. Checked department rows are
                // skipped, since their member_id is -1.
                for (RosterBean bean : mList) {
                    if (bean.isLeaf() && bean.isMember == 1 && bean.isChecked){
                        builder.append(bean.member_id).append(",");
                    }
                }
                // An empty builder means nothing was picked, so the user gets a toast and no
                // request is sent.
                if (builder.length() < 1){
                    ToastUtil.show(this,"请选择");
                    return;
                }
                // Drops the trailing comma, e.g. ids 7 and 9 give "7,9," and then "7,9".
                String temp = builder.substring(0,builder.length()-1);

                mNoticeReleaseBiz.request(mNoticeId,temp,mNoticeNet);

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        setChecked(bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the row, copies the new state to all descendants and then re-evaluates each
     * ancestor.
     */
    private void setChecked(RosterBean bean){
        bean.isChecked = !bean.isChecked;
        setChildren(bean,bean.isChecked);
        setParent(bean);
    }

    /**
     * Recurses through the children links; leaves and childless children end the descent.
     */
    private void setChildren(RosterBean bean, boolean checked){
        if (bean.isLeaf()){
            return;
        }
        for (RosterBean temp : bean.children) {
            temp.isChecked = checked;
            if (temp.children == null || temp.children.size() < 1){
                continue;
            }
            setChildren(temp, checked);
        }
    }

    /**
     * A parent is checked only when all of its children are. For example, unchecking one member
     * unchecks its department and every department above it, up to the root.
     */
    private void setParent(RosterBean bean){
        if (bean.isRoot()){
            return;
        }
        RosterBean parent = bean.parent;
        boolean flag = true;
        for (RosterBean rosterBean : parent.children) {
            if (!rosterBean.isChecked){
                flag = false;
                break;
            }
        }
        parent.isChecked = flag;
        setParent(parent);
    }

    /**
     * Clears the old rows first. A null list leaves mList empty and the adapter is not updated.
     */
    @Override
    public void onSuccess(List<DepartmentAndMemberBean> list) {
        if (mList != null && mList.size() > 0){
            mList.clear();
        }
        if (list == null){
            return;
        }
        ergodic(list);

        mAdapter.updateList(mList);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this,"操作成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int statusCode) {
        ToastUtil.show(this,msg);
    }

    /**
     * Walks the tree depth first, adding each department row, then that department's member rows,
     * then its sub-departments. Ids of zero or below are shifted by 0x00FFFFFF, e.g. 0 becomes
     * 16777215 and -1 becomes 16777214. Members inherit the same shifted value as their parent_id,
     * which keeps it consistent with the row it points to.
     */
    private void ergodic(List<DepartmentAndMemberBean> list){
        for (DepartmentAndMemberBean bean : list) {
            RosterBean temp = new RosterBean();
            if (bean.id > 0){
                temp.id = bean.id;
            }else {
                temp.id = bean.id + 0x00FFFFFF;
            }
            temp.parent_id = bean.parent_id;
            temp.charger_id = bean.charger_id;
            temp.title = bean.title;
            temp.parent_name = bean.parent_name;
            temp.charger = bean.charger;

            // Department rows carry member_id -1 and isMember 0, which the confirm button uses to
            // skip them.
            temp.member_id = -1;
            temp.member_name = null;
            temp.member_phone = null;
            temp.member_avatar = null;

            temp.isMember = 0;
            temp.isCharger = 0;

            temp.isChecked = false;

            mList.add(temp);

            if (bean.members != null && bean.members.size() > 0){
                for (DepartmentAndMemberBean.Members member : bean.members) {
                    temp = new RosterBean();

                    // Member rows get Integer.MIN_VALUE + their position in the list, so each
                    // one is distinct and falls apart from department ids. parent_id points back
                    // at the department row's id, which is moved by 0x00FFFFFF for non-positive
                    // ids.
                    temp.id = Integer.MIN_VALUE + mList.size();
                    if (bean.id > 0){
                        temp.parent_id = bean.id;
                    }else {
                        temp.parent_id = bean.id + 0x00FFFFFF;
                    }

                    temp.charger_id = -1;
                    temp.title = null;
                    temp.parent_name = null;
                    temp.charger = null;

                    temp.member_id = member.id;
                    temp.member_name = member.name;
                    temp.member_phone = member.phone;
                    temp.member_avatar = member.avatar;
                    temp.member_friend = member.friend;

                    temp.isMember = 1;
                    // A member is flagged as charger when its id equals the department's
                    // charger_id.
                    if (member.id == bean.charger_id){
                        temp.isCharger = 1;
                    }else {
                        temp.isCharger = 0;
                    }


                    temp.isChecked = false;

                    mList.add(temp);
                }
            }

            if (bean.sub == null || bean.sub.size() < 1){
                continue;
            }

            ergodic(bean.sub);
        }
    }
}
