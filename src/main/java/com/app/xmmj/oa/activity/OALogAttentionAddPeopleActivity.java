/*
 * Lets the user pick people from the department tree to add as log viewers, sends them to the
 * server, and returns the merged list to the caller. initialize reads the caller's extras and
 * starts the department request. The callback onSuccess(List) narrows the tree into templist: the
 * whole tree for managers or holders of permission, otherwise only the departments the current
 * user charges. ergodic then flattens templist into mList, made of header and member rows, for the
 * adapter. Pressing the right title text collects the checked rows, sendAddQuest posts their
 * member ids, and the no-argument onSuccess merges them into mhasPeopleList and finishes with
 * RESULT_OK.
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
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAAttentionAddPeopleAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OAAddPeopleRosterBean;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.OALogAddAttentionBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志关注的选择添加人界面
 */
public class OALogAttentionAddPeopleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener ,DepartmentAndMemberBiz.Callback,OALogAddAttentionBiz.OnCallbackListener{
    /**
     * Set from the "extra:is_member" extra; either this or mPermission makes onSuccess(List) keep
     * the whole tree instead of filtering by charger.
     */
    private boolean mIsManager;
    private boolean mPermission;
    private ListView mListView;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private OAAttentionAddPeopleAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * Rows checked at the moment of confirming; the no-argument onSuccess reads them again after
     * the add request returns, so this must be set before sendAddQuest.
     */
    private List<OAAddPeopleRosterBean> fixlist;//选择的列表
    /**
     * Flat rows shown by the adapter, each department header followed by its members; rebuilt by
     * ergodic on every department response.
     */
    private ArrayList<OAAddPeopleRosterBean> mList ;
    /**
     * Departments kept after filtering; ergodic walks this list, not the raw response.
     */
    private List<DepartmentAndMemberBean> templist;
    /**
     * Stays -1 when the intent carries no extras; only the value 1 is passed on to the adapter as
     * its level.
     */
    private int index = -1;
    /**
     * Replaced in initialize by the caller's list, which may be null; used both to hide members
     * already chosen and to dedupe the result.
     */
    private ArrayList<OALogIndexBean> mhasPeopleList=new ArrayList<>();//已经选择的人员
    private OALogAddAttentionBiz mAddAttentionBiz;
    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        // Created before the data request so fillter and onSuccess(List) can always add to it.
        templist=new ArrayList<>();
        setContentView(R.layout.oa_select_department_activity);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("请选择")
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAddAttentionBiz=new OALogAddAttentionBiz(this);
        mIsManager = getIntent().getBooleanExtra("extra:is_member", false);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // Yields null when the extra is absent; every later read checks for null first.
        mhasPeopleList =getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("extra:index");
        }
        mList = new ArrayList<>();
        mAdapter = new OAAttentionAddPeopleAdapter(this);
        if(index==1){
            mAdapter.setLevel(index);
        }
        mListView.setAdapter(mAdapter);
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        mDepartmentAndMemberBiz.request();
        mEmptyView=new OAEmptyView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Nothing is sent when no row is checked; the toast asks the user to choose
                // someone.
                fixlist= mAdapter.getCheckMemberId();
                if(fixlist.isEmpty()){
                    ToastUtil.show(this,"请选择要添加的查看人");
                    return;
                }
                sendAddQuest(fixlist);
                break;
        }
    }

    /**
     * Joins member ids with a trailing comma, so members 5 and 9 give "5,9,". The server's answer
     * arrives through the no-argument onSuccess or through onFailure.
     */
    private void sendAddQuest(List<OAAddPeopleRosterBean> list) {
        StringBuilder builder=new StringBuilder();
        for(OAAddPeopleRosterBean bean:list){
            builder.append(String.valueOf(bean.member_id));
            builder.append(",");
        }
        mAddAttentionBiz.request(builder.toString());

    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> list) {
        // Clearing first keeps a repeated response from stacking rows; a null list returns before
        // the adapter is updated.
        if(mList.size()>0)
            mList.clear();
        if(list==null)
            return;
        if (mIsManager || mPermission) {
                templist.clear();
                templist.addAll(list);
        } else {
            // Without a stored user id nothing is filtered in, so templist keeps its earlier
            // contents and may stay empty, which shows the empty view.
            String memberId = DaoSharedPreferences.getInstance().getUserId();
            if(memberId!=null&&!memberId.isEmpty())
                fillter(list,Integer.valueOf(memberId));
        }
        ergodic(templist);
        if (mList == null || mList.size() < 1) {
            mEmptyView.setVisible(true).setFirstText("请先添加部门...");
        } else  {
            mEmptyView.setVisible(false);
        }
        mAdapter.updateList(mList);

    }

    /**
     * Runs when the add request succeeds. Each confirmed row becomes an OALogIndexBean and is
     * appended only if no entry with the same member_id exists; a null or empty caller list is
     * replaced by a new one. The merged list goes back under "extra_oa_attention_change_people".
     */
    @Override
    public void onSuccess() {
        for(OAAddPeopleRosterBean item:fixlist){
            OALogIndexBean mBean=new OALogIndexBean();
            mBean.id=item.id;
            mBean.avatar=item.member_avatar;
            mBean.member_id=item.member_id;
            mBean.member_name=item.member_name;
            mBean.friend=item.friend;
            if(mhasPeopleList!=null&&mhasPeopleList.size()>0){
                boolean isHave=false;
                for(OALogIndexBean bean:mhasPeopleList){
                    if(bean.member_id==mBean.member_id){
                        isHave=true;
                    }
                }
                if(!isHave)
                    mhasPeopleList.add(mBean);
            }else{
                mhasPeopleList=new ArrayList<>();
                mhasPeopleList.add(mBean);
            }
        }
        Intent intent=new Intent();
        intent.putParcelableArrayListExtra("extra_oa_attention_change_people",mhasPeopleList);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this,message);
    }

    /**
     * Tapping a row returns that row's department fields as an OADepartmentListBean under
     * "extra:bean" on the launching intent and closes the screen, without sending anything.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        OADepartmentListBean databean = new OADepartmentListBean();
        databean.id = String.valueOf(bean.id);
        databean.parent_id = String.valueOf(bean.parent_id);
        databean.title = bean.title;
        databean.charger_id = String.valueOf(bean.charger_id);
        databean.charger = bean.charger;
        databean.parent_name = bean.parent_name;

        Intent intent = getIntent();
        intent.putExtra("extra:bean", databean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Recursive. A department the user charges is kept whole unless templist already holds it or
     * its parent. A department charged by someone else but with subs is kept as a copy holding
     * only the subs the user charges, with no members, and then its subs are searched the same
     * way. Departments with neither are dropped. Example: user 7 charges sub 12 of department 3,
     * so a copy of 3 with sub [12] is added, and the recursive call skips 12 because the copy's id
     * equals 12's parent_id.
     */
    private void fillter(List<DepartmentAndMemberBean> list, int uid) {
        for (DepartmentAndMemberBean bean : list) {
            if (bean.charger_id == uid) {
                if(templist!=null&&templist.size()>0){
                    boolean isHave=false;
                    for(DepartmentAndMemberBean nbean:templist){
                        if(nbean.id==bean.id||nbean.id==bean.parent_id){
                            isHave=true;
                         }
                    }
                    if(!isHave)
                        templist.add(bean);
                }else {
                    templist.add(bean);
                }
            } else if (bean.sub != null && bean.sub.size() > 0) {
                DepartmentAndMemberBean dbean = new DepartmentAndMemberBean();
                dbean.id = bean.id;
                dbean.parent_id = bean.parent_id;
                dbean.charger_id = bean.charger_id;
                dbean.title =bean.title;
                dbean.parent_name = bean.parent_name;
                dbean.charger = bean.charger;
                // Members stay empty so only the charged subs appear under this copy.
                dbean.sub = new ArrayList<>();
                dbean.members=new ArrayList<>();

                for (DepartmentAndMemberBean sbean : bean.sub) {
                    if (sbean.charger_id == uid) {
                        dbean.sub.add(sbean);
                    }
                }
                if(templist!=null&&templist.size()>0){
                    boolean isHave=false;
                    for(DepartmentAndMemberBean nbean:templist){
                        if(nbean.id==dbean.id){
                            isHave=true;
                         }
                    }
                    if(!isHave)
                        templist.add(dbean);
                }else {
                    templist.add(dbean);
                }

                fillter(bean.sub, uid);
            }
        }
    }
    /**
     * Turns the tree into rows in depth-first order. Departments with neither members nor subs
     * produce no rows.
     */
    private void ergodic(List<DepartmentAndMemberBean> list) {
        for (DepartmentAndMemberBean bean : list) {
            if ((bean.members != null && bean.members.size() > 0) || (bean.sub != null && bean.sub.size() > 0)) {
                OAAddPeopleRosterBean dBean = new OAAddPeopleRosterBean();
                if (bean.id > 0) {
                    dBean.id = bean.id;
                } else {
                    // Non-positive ids are shifted by 0xFFFFFF (16777215): id -3 becomes 16777212,
                    // and id 0 becomes 16777215.
                    dBean.id = bean.id + 0xFFFFFF;
                }
                dBean.parent_id = bean.parent_id;
                dBean.charger_id = bean.charger_id;
                dBean.title = bean.title;
                dBean.parent_name = bean.parent_name;
                dBean.charger = bean.charger;
                dBean.member_id = -1;
                dBean.member_name = null;
                dBean.member_phone = null;
                dBean.member_avatar = null;
                dBean.isMember = 0;
                dBean.isCharger = 0;
                // The header is pre-checked when a chosen member_id equals the header's id.
                if(mhasPeopleList!=null&&mhasPeopleList.size()>0){
                    for(OALogIndexBean nbean:mhasPeopleList){
                        if(nbean.member_id==dBean.id){
                            dBean.setChecked(true);
                        }
                    }
                }
                if (bean.members != null && bean.members.size() > 0) {
                    for (DepartmentAndMemberBean.Members m : bean.members) {
                        OAAddPeopleRosterBean mBean = new OAAddPeopleRosterBean();
                        if (bean.id > 0) {
                            // Member row ids add the department id, the member id and 0xFFFFFF, so
                            // department 4 with member 10 gives 16777229; in both branches
                            // parent_id equals the header's id.
                            mBean.id = bean.id + m.id + 0xFFFFFF;
                            mBean.parent_id = bean.id;
                        } else {
                            mBean.id = bean.id + m.id + 0xFFFFFF;
                            mBean.parent_id = bean.id + 0xFFFFFF;
                        }
                        mBean.charger_id = -1;
                        mBean.title = null;
                        mBean.parent_name = null;
                        mBean.charger = null;
                        mBean.member_id = m.id;
                        mBean.member_name = m.name;
                        mBean.member_phone = m.phone;
                        mBean.member_avatar = m.avatar;
                        mBean.isMember = 1;
                        mBean.friend=m.friend;
                        //是否是领导
                        if (m.id == bean.charger_id) {
                            mBean.isCharger = 1;
                        } else {
                            mBean.isCharger = 0;
                        }
                        // 不显示自己 和 只有一个自己
                        String uid = DaoSharedPreferences.getInstance().getUserId();
                        if (String.valueOf(mBean.member_id).equals(uid)) {
                            // The current user is never listed. If the department holds only that
                            // user and has no subs, its header is skipped too. A null bean.sub
                            // counts as no subs here.
                            if (bean.members.size() == 1 && (bean.sub == null || bean.sub.isEmpty()))
                                continue;
                            else {
                                // The header goes in only if mList doesn't already contain it, so
                                // a department listing several members gets a single header row.
                                if (mList != null && mList.size() > 0) {
                                    if (!mList.contains(dBean)) {
                                        mList.add(dBean);
                                    }
                                } else {
                                    mList.add(dBean);
                                }
                            }
                        } else {
                            // Members already in the caller's list are left out. Their department
                            // header is added only when some other member is still shown, so a
                            // department whose members were all chosen gets no header here.
                            if(mhasPeopleList!=null&&mhasPeopleList.size()>0){
                                //比较
                                boolean isHave=false;
                                for(OALogIndexBean nbean:mhasPeopleList){
                                    if(nbean.member_id==mBean.member_id){
                                        isHave=true;
                                    }
                                }
                                if(!isHave){
                                    if (mList != null && mList.size() > 0) {
                                        if (!mList.contains(dBean)) {
                                            mList.add(dBean);
                                        }
                                    } else {
                                        mList.add(dBean);
                                    }
                                    mList.add(mBean);
                                }
                            }else {
                                if (mList != null && mList.size() > 0) {
                                    if (!mList.contains(dBean)) {
                                        mList.add(dBean);
                                    }
                                } else {
                                    mList.add(dBean);
                                }
                                mList.add(mBean);
                            }
                        }
                    }
                }
                // A department with subs but no members still gets its header row before its subs
                // are walked; this add has no duplicate check.
                if (bean.sub != null && bean.sub.size() > 0) {
                    if (bean.members == null || bean.members.isEmpty()) {
                        mList.add(dBean);
                    }
                    ergodic(bean.sub);
                }
            }
        }
    }
}
