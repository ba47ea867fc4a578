/*
 * Lets the user pick colleagues from the department and member tree and adds them as viewers of a
 * task. initialize loads the tree through DepartmentAndMemberBiz. onSuccess(list) narrows it into
 * templist: the whole tree for a manager, otherwise only the branches the current user is in
 * charge of. ergodic then flattens templist into mList as department rows, each followed by its
 * member rows, and pre-checks people already in the passed-in viewer list. The confirm button
 * sends the checked member ids through OATaskAddAttentionBiz, and the no-argument onSuccess merges
 * the chosen people into the existing list and returns it as the result.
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
import com.app.xmmj.oa.biz.OATaskAddAttentionBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择并添加任务查看人的activity
 */
public class OATaskAttentionAddPeopleActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback,
        OATaskAddAttentionBiz.OnCallbackListener {

    /**
     * 列表
     */
    private ListView mListView;

    /**
     * 当前数据集合
     */
    private ArrayList<OAAddPeopleRosterBean> mList;
    /**
     * 空视图
     */
    private OAEmptyView mEmptyView;
    /**
     * 接口类
     */
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;

    private OAAttentionAddPeopleAdapter mAdapter;

    /**
     * 标识修改的列表位置
     */
    private int index = -1;
    //已有的同事名单
    private ArrayList<OALogIndexBean> mhasPeopleList = new ArrayList<>();
    /**
     * 是否是管理员
     */
    private boolean mIsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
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
        // Created first so the confirm button can send a request whenever it is pressed.
        mAddAttentionBiz = new OATaskAddAttentionBiz(this);

        // This flag decides in onSuccess(list) whether the whole tree is shown or only the user's
        // own branches.
        mIsManager = getIntent().getBooleanExtra("extra:is_member", false);
        // People who are already viewers; ergodic checks rows that match them and onSuccess()
        // appends to the list, and both handle it being null when the extra is absent.
        mhasPeopleList = getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            index = bundle.getInt("extra:index");
        }

        mList = new ArrayList<>();
        mAdapter = new OAAttentionAddPeopleAdapter(this);
        // Only index 1 switches the adapter to level 1; with no extras at all, index stays -1.
        if (index == 1) {
            mAdapter.setLevel(1);
        }
        mListView.setAdapter(mAdapter);

        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        mDepartmentAndMemberBiz.request();

        mEmptyView = new OAEmptyView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Kept in a field because onSuccess() later rebuilds the result from the same
                // selection.
                fixlist = mAdapter.getCheckMemberId();
                if (fixlist.isEmpty()) {
                    ToastUtil.show(this, "请选择要添加的查看人");
                    return;
                }
                sendAddQuest(fixlist);
                break;
            default:
        }
    }

    /**
     * Joins member ids with commas and drops the trailing one, so members 3 and 8 give "3,8";
     * onClick has already rejected an empty selection, so the length-1 cut always has a comma to
     * remove.
     */
    private void sendAddQuest(List<OAAddPeopleRosterBean> fixlist) {
        StringBuilder sb = new StringBuilder();
        for (OAAddPeopleRosterBean bean : fixlist) {
            sb.append(String.valueOf(bean.member_id));
            sb.append(",");
        }
        CharSequence charSequence = sb.subSequence(0, sb.length() - 1);
        mAddAttentionBiz.request(charSequence.toString());
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> list) {
        // mList is rebuilt from scratch for each response, so rows from an earlier load do not
        // remain.
        if (mList.size() > 0) {
            mList.clear();
        }
        if (list == null) {
            return;
        }
        // For a manager templist becomes the whole tree; otherwise fillter builds it from the
        // stored user id, and nothing is added when that id is missing or empty.
        if (mIsManager) {//经理级别
            templist.clear();
            templist.addAll(list);
        } else {//非经理级别只能看自己的部门下级
            String user_id = DaoSharedPreferences.getInstance().getUserId();
            if (user_id != null && !user_id.isEmpty()) {
                fillter(list, Integer.valueOf(user_id));
            }
        }
        // Flattening runs on whichever tree was kept, filling mList for the adapter.
        ergodic(templist);

        // An empty result shows the empty view asking the user to add departments first.
        if (mList == null || mList.size() < 1) {
            mEmptyView.setVisible(true)
                    .setFirstText("请先添加部门...");
        } else {
            mEmptyView.setVisible(false);
        }

        mAdapter.updateList(mList);
    }

    /**
     * 选中的人员
     */
    private List<OAAddPeopleRosterBean> fixlist;


    /**
     * 添加关注 回调
     */
    @Override
    public void onSuccess() {
        //刷新数据
        for (OAAddPeopleRosterBean bean : fixlist) {
            // Each picked row becomes a viewer entry, appended only when no existing entry has the
            // same member_id, so picking someone who is already a viewer leaves a single entry.
            OALogIndexBean addPeople = new OALogIndexBean();
            addPeople.id = bean.id;
            addPeople.avatar = bean.member_avatar;
            addPeople.member_id = bean.member_id;
            addPeople.member_name = bean.member_name;
            addPeople.friend = bean.friend;

            boolean isFind = false;

            if (mhasPeopleList != null && mhasPeopleList.size() > 0) {
                for (OALogIndexBean hasPeople : mhasPeopleList) {
                    if (hasPeople.member_id == addPeople.member_id) {
                        isFind = true;
                    }
                }
                if (!isFind) {
                    mhasPeopleList.add(addPeople);
                }
            } else {
                // A null or empty list is replaced by a new one holding this entry; later picks
                // then go through the duplicate check above.
                mhasPeopleList = new ArrayList<>();
                mhasPeopleList.add(addPeople);
            }
        }
        Intent intent = new Intent();
        // The merged list goes back to the caller under extra:task_attention_change_people.
        intent.putParcelableArrayListExtra("extra:task_attention_change_people", mhasPeopleList);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onFailure(String message, int errorId) {
        ToastUtil.show(this, message);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the tapped row's department fields into an OADepartmentListBean and returns it in
        // the launching intent under extra:bean, closing the screen.
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);

        OADepartmentListBean departmentBean = new OADepartmentListBean();
        departmentBean.id = String.valueOf(bean.id);
        departmentBean.parent_id = String.valueOf(bean.parent_id);
        departmentBean.title = bean.title;
        departmentBean.charger_id = String.valueOf(bean.charger_id);
        departmentBean.charger = bean.charger;
        departmentBean.parent_name = bean.parent_name;

        Intent intent = getIntent();

        intent.putExtra("extra:bean", departmentBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Tree kept for display, filled in onSuccess(list) and read by ergodic.
     */
    private List<DepartmentAndMemberBean> templist = new ArrayList<>();

    /**
     * 过滤出某个人的下级部门
     *
     * @param nlist  总的数据
     * @param useriD 某个人的id
     */
    private void fillter(List<DepartmentAndMemberBean> nlist, int useriD) {

        // Walks the tree keeping the branches the user charges. Example with user 5: top
        // department A (charger 1) has sub-department B (charger 5). A is kept as a copy whose sub
        // list holds only B. The recursion then reaches B, but skips it because its parent A is
        // already in templist.
        for (DepartmentAndMemberBean department : nlist) {
            // A department the user charges is kept whole, with its members and sub-departments,
            // unless templist already has it or its parent.
            if (department.charger_id == useriD) {
                //找自己本身
                //是否存在在集合中
                if (templist != null && templist.size() > 0) {
                    boolean isfind = false;
                    for (DepartmentAndMemberBean bean : templist) {
                        if (bean.id == department.id || bean.id == department.parent_id) {
                            isfind = true;
                        }
                    }
                    if (!isfind) {
                        templist.add(department);
                    }
                } else {
                    templist.add(department);
                }
            } else {
                //不是自己的部门
                if (department.sub != null && department.sub.size() > 0) {
                    // A department charged by someone else is copied without members, and its sub
                    // list is rebuilt from only those direct children the user charges.
                    DepartmentAndMemberBean bean = new DepartmentAndMemberBean();
                    bean.id = department.id;
                    bean.parent_id = department.parent_id;
                    bean.charger_id = department.charger_id;
                    bean.title = department.title;
                    bean.parent_name = department.parent_name;
                    bean.charger = department.charger;
                    bean.sub = new ArrayList<>();
                    bean.members = new ArrayList<>();
                    //有下级，找经理
                    List<DepartmentAndMemberBean> sublist = department.sub;
                    for (DepartmentAndMemberBean s : sublist) {
                        if (s.charger_id == useriD) {
                            bean.sub.add(s);
                        }
                    }
                    if (templist != null && templist.size() > 0) {
                        boolean isfind = false;
                        for (DepartmentAndMemberBean t : templist) {
                            if (t.id == bean.id) {
                                isfind = true;
                            }
                        }
                        if (!isfind) {
                            templist.add(bean);
                        }
                    } else {
                        templist.add(bean);
                    }

                    // The recursion searches deeper levels for departments the user charges; a
                    // department with no sub-departments that the user does not charge is dropped.
                    fillter(department.sub, useriD);
                }
            }
        }
    }

    /**
     * 对不同地方的赋值整理
     *
     * @param departments 要解析的数据
     */
    private void ergodic(List<DepartmentAndMemberBean> departments) {

        // Produces one row per department that has members or sub-departments, followed by its
        // member rows, then recurses into sub-departments; departments with neither produce no
        // rows.
        for (DepartmentAndMemberBean department : departments) {

            if ((department.members != null && department.members.size() > 0)
                    || (department.sub != null && department.sub.size() > 0)) {

                OAAddPeopleRosterBean oaAddPeopleRosterBean = new OAAddPeopleRosterBean();
                //当成员id与部门id有相同问题时
                if (department.id > 0) {
                    oaAddPeopleRosterBean.id = department.id;
                } else {
                    // A department id of zero or less is shifted by the same offset used for
                    // member rows, and such a department's member rows point their parent_id at
                    // this shifted id.
                    oaAddPeopleRosterBean.id = department.id + (int) 0xFFFFFF;
                }
                oaAddPeopleRosterBean.parent_id = department.parent_id;
                oaAddPeopleRosterBean.charger_id = department.charger_id;
                oaAddPeopleRosterBean.title = department.title;
                oaAddPeopleRosterBean.parent_name = department.parent_name;
                oaAddPeopleRosterBean.charger = department.charger;

                // Department rows carry member_id -1, so the checked test below only matches a
                // viewer entry whose member_id is also -1.
                oaAddPeopleRosterBean.member_id = -1;
                oaAddPeopleRosterBean.member_name = null;
                oaAddPeopleRosterBean.member_phone = null;
                oaAddPeopleRosterBean.member_avatar = null;
                oaAddPeopleRosterBean.isMember = 0;// 0为部门，1为成员
                oaAddPeopleRosterBean.isCharger = 0;
                //解析是否被选中
                if (mhasPeopleList != null && mhasPeopleList.size() > 0) {
                    for (OALogIndexBean hasPeople : mhasPeopleList) {
                        if (hasPeople.member_id == oaAddPeopleRosterBean.member_id) {
                            oaAddPeopleRosterBean.setChecked(true);
                        }
                    }
                }

                if (department.members != null && department.members.size() > 0) {
                    List<DepartmentAndMemberBean.Members> members = department.members;
                    for (DepartmentAndMemberBean.Members member : members) {
                        OAAddPeopleRosterBean add = new OAAddPeopleRosterBean();
                        if (department.id > 0) {
                            // The member row id adds the department id, the member id and the
                            // offset. Department 4 with member 9 gives 13 plus the offset, with
                            // parent_id 4, which is the department row's id.
                            add.id = department.id + member.id + (int) 0xFFFFFF;
                            add.parent_id = department.id;
                        } else {
                            add.id = department.id + member.id + (int) 0xFFFFFF;
                            add.parent_id = department.id + (int) 0xFFFFFF;
                        }

                        add.charger_id = -1;
                        add.title = null;
                        add.parent_name = null;
                        add.charger = null;

                        add.member_id = member.id;
                        add.member_name = member.name;
                        add.member_phone = member.phone;
                        add.member_avatar = member.avatar;
                        add.isMember = 1;
                        add.friend = member.friend;

                        // The member charging the department is flagged with isCharger 1.
                        if (member.id == department.charger_id) {
                            add.isCharger = 1;
                        } else {
                            add.isCharger = 0;
                        }
                        //解析是否被选中
                        if (mhasPeopleList != null && mhasPeopleList.size() > 0) {
                            for (OALogIndexBean hasPeople : mhasPeopleList) {
                                if (hasPeople.member_id == add.member_id) {
                                    add.setChecked(true);
                                }
                            }
                        }

                        // The current user's own member row is never added to mList.
                        String userId = DaoSharedPreferences.getInstance().getUserId();
                        if (String.valueOf(add.member_id).equals(userId)) {
                            //自己不加入列表；部门只有自己且无下级时部门也不显示
                            if (members.size() == 1) {
                                // When the current user is the department's only member and it has
                                // no sub-departments, the department row is left out as well;
                                // otherwise the department row is still added once.
                                if (department.sub == null || department.sub.isEmpty()) {
                                } else {
                                    if (mList != null && mList.size() > 0) {
                                        if (!mList.contains(oaAddPeopleRosterBean)) {
                                            mList.add(oaAddPeopleRosterBean);
                                        }
                                    } else {
                                        mList.add(oaAddPeopleRosterBean);
                                    }
                                }
                            } else {
                                if (mList != null && mList.size() > 0) {
                                    if (!mList.contains(oaAddPeopleRosterBean)) {
                                        mList.add(oaAddPeopleRosterBean);
                                    }
                                } else {
                                    mList.add(oaAddPeopleRosterBean);
                                }
                            }
                        } else {
                            if (mList != null && mList.size() > 0) {
                                if (!mList.contains(oaAddPeopleRosterBean)) {
                                    mList.add(oaAddPeopleRosterBean);
                                }
                            } else {
                                mList.add(oaAddPeopleRosterBean);
                            }
                            // The member row lands after its department row, which is added just
                            // before unless mList already contains it.
                            mList.add(add);
                        }
                    }
                }
                // A department with sub-departments gets its row even if all its members were
                // skipped, and its children are flattened right after it, keeping parents above
                // their children.
                if (department.sub != null && department.sub.size() > 0) {
                    if (!mList.contains(oaAddPeopleRosterBean)) {
                        mList.add(oaAddPeopleRosterBean);
                    }
                    ergodic(department.sub);
                }
            }
        }
    }

    /**
     * 添加关注接口 biz
     */
    private OATaskAddAttentionBiz mAddAttentionBiz;
}
