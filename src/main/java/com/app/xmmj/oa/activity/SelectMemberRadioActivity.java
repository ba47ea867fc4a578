/*
 * Lets the user pick one member from the department-and-member roster, then acts on that choice
 * according to the transfer extra. Mode 1 transfers a business to the member, mode 2 opens a
 * follow-up screen, and any other mode returns the member to the caller. initialize reads the
 * preset members, show-self flag, transfer mode, business id, customer detail bean and customer
 * id, then requests the roster. onSuccess flattens the department tree into mList, removes preset
 * members and possibly the current user, and gives the list to RosterAdapter. In mode 2 the
 * follow-up screen's OK result is passed back through onActivityResult.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.RosterAdapter;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMChooseTransferBusinessActivity;
import com.app.xmmj.oa.newcrm.biz.TransferBussinessBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选成员
 */
public class SelectMemberRadioActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        DepartmentAndMemberBiz.Callback {
    private ListView mListView;
    /**
     * Members passed in under extra:list; rows with matching ids are removed from the roster.
     */
    private ArrayList<OAMemberListBean> mTemp;
    private ArrayList<RosterBean> mList;
    private RosterAdapter mAdapter;
    /**
     * When false, the current user's row is dropped in onSuccess.
     */
    private boolean mSelf = false;// 是否显示自己
    private String mUserId;
    /**
     * 是否是转让（1转让，2转给他人）
     */
    private int transfer;
    /**
     * 　商机id
     */
    private String business_id;
    /**
     * Passed on unchanged to the follow-up screen in transfer mode 2.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;
    private String mCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_roster_activity);
        // There is no confirm button; a tap on a member row completes the choice.
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("请选择")
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mTemp = new ArrayList<>();
        if (bundle != null) {
            ArrayList<OAMemberListBean> list = bundle.getParcelableArrayList("extra:list");
            mSelf = bundle.getBoolean("extra:is_self", false);
            if (list != null && list.size() > 0) {
                mTemp.addAll(list);
            }
            // getInt gives 0 when the extra is absent, so taps fall through to the branch that
            // returns a member.
            transfer = bundle.getInt("extra:transfer");
            // Used only as the business to transfer in mode 1.
            business_id = bundle.getString("extra:id");
            crmCutomerDetailBean = bundle.getParcelable("extra:bean");
            mCustomerId = bundle.getString("extra:customerid");
        }
        mList = new ArrayList<>();
        mAdapter = new RosterAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mUserId = DaoSharedPreferences.getInstance().getUserId();
        // The roster arrives later in onSuccess or onFailure, which rely on the lists, adapter and
        // mUserId set up above.
        new DepartmentAndMemberBiz(this).request();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        // Department rows, including empty ones, are ignored without any message.
        if (bean.isLeaf() && bean.isMember == 1) {
            if (transfer == 1) {
                // Mode 1 asks for confirmation, then calls TransferBussinessBiz with business_id
                // and the member id as a string. On success it shows a toast, sets RESULT_OK with
                // no data and finishes; on failure it only shows the error and stays open.
                new CustomDialog.Builder(this)
                        .setMessage("该业务转让给" + bean.member_name + "\n是否确认？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                new TransferBussinessBiz(new TransferBussinessBiz.OnListener() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.show(SelectMemberRadioActivity.this, "转让成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String error, int errorNo) {
                                        ToastUtil.show(SelectMemberRadioActivity.this, error);
                                    }
                                }).request(business_id,bean.member_id+"");


                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }else if (transfer == 2){
                // Mode 2 passes the chosen member id, the customer bean and the customer id to the
                // follow-up screen. This screen closes only when that one reports OK through
                // onActivityResult.
                Intent intent = new Intent(this, OANewCRMChooseTransferBusinessActivity.class);
                intent.putExtra("extra:bean",crmCutomerDetailBean);
                intent.putExtra("extra:id", bean.member_id + "");
                intent.putExtra("extra:customerid", mCustomerId);
                startActivityForResult(intent,0x100);
            }else {
                // Any other mode returns the single member under extra:bean in the launching
                // intent, keeping that intent's original extras.
                OAMemberListBean b = new OAMemberListBean();
                b.id = String.valueOf(bean.member_id);
                b.name = bean.member_name;
                b.avatar = bean.member_avatar;
                b.department_title = bean.title;
                b.parent_title = bean.parent_name;
                b.department_id = String.valueOf(bean.id);
                b.phone = bean.member_phone;
                Intent data = getIntent();
                data.putExtra("extra:bean", b);
                setResult(RESULT_OK, data);
                finish();
            }

        }
    }


    @Override
    public void onSuccess(List<DepartmentAndMemberBean> response) {
        // Clearing first keeps rows from an earlier response from being added twice.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        // A null response leaves the list empty and the adapter unchanged.
        if (response == null) return;
        ergodic(response);
        if (mTemp != null && mTemp.size() > 0 && mList.size() > 0) {
            // Walks backwards so remove(i) does not shift rows that are still to be visited.
            for (int i = mList.size() - 1; i >= 0; i--) {
                RosterBean bean = mList.get(i);
                if (bean != null) {
                    String id = String.valueOf(bean.member_id);
                    for (OAMemberListBean o : mTemp) {
                        if (id.equals(o.id)) {
                            // Stop at the first match so each row is removed only once, even
                            // when the preset list repeats an id.
                            mList.remove(i);
                            break;
                        }
                    }
                }
            }
        }

        // Because of the break, only the last row with the user's id is removed.
        if (!mSelf && !TextUtils.isEmpty(mUserId) && mList.size() > 0) {
            for (int i = mList.size() - 1; i >= 0; i--) {
                RosterBean bean = mList.get(i);
                if (bean != null) {
                    String id = String.valueOf(bean.member_id);
                    if (mUserId.equals(id)) {
                        mList.remove(i);
                        break;
                    }
                }
            }
        }
        mAdapter.updateList(mList);
    }

    @Override
    public void onFailure(String error, int errorNo) {
        // A failed request only shows the error; the list and adapter keep their earlier contents.
        ToastUtil.show(SelectMemberRadioActivity.this, error);
    }

    /**
     * Flattens the tree depth-first: each department row, its member rows, then its
     * sub-departments. Department ids above zero are kept; otherwise 16777215 is added. Member
     * rows get id = department id + member id + 16777215 and parent_id = the department row's id.
     * For example, department 3 with member 40 gives row id 16777258 with parent_id 3, and
     * department -2 gets row id 16777213, which is also its members' parent_id.
     */
    private void ergodic(List<DepartmentAndMemberBean> response) {
        for (DepartmentAndMemberBean bean : response) {
            RosterBean item = new RosterBean();
            if (bean.id > 0) {
                item.id = bean.id;
            } else {
                item.id = bean.id + 16777215;
            }
            item.parent_id = bean.parent_id;
            item.charger_id = bean.charger_id;
            item.title = bean.title;
            item.parent_name = bean.parent_name;
            item.charger = bean.charger;
            // member_id -1 and isMember 0 mark department rows, which onItemClick ignores.
            item.member_id = -1;
            item.member_name = null;
            item.member_phone = null;
            item.member_avatar = null;
            item.isMember = 0;
            item.isCharger = 0;
            item.isChecked = false;
            mList.add(item);
            if (bean.members != null && bean.members.size() > 0) {
                for (DepartmentAndMemberBean.Members it : bean.members) {
                    RosterBean it_item = new RosterBean();
                    if (bean.id > 0) {
                        it_item.id = bean.id + it.id + 16777215;
                        it_item.parent_id = bean.id;
                    } else {
                        it_item.id = bean.id + it.id + 16777215;
                        it_item.parent_id = bean.id + 16777215;
                    }
                    it_item.charger_id = -1;
                    it_item.title = null;
                    it_item.parent_name = null;
                    it_item.charger = null;
                    it_item.member_id = it.id;
                    it_item.member_name = it.name;
                    it_item.member_phone = it.phone;
                    it_item.member_avatar = it.avatar;
                    it_item.member_friend = it.friend;
                    it_item.isMember = 1;
                    // The member whose id equals the department's charger_id is flagged with
                    // isCharger 1.
                    if (it.id == bean.charger_id) {
                        it_item.isCharger = 1;
                    } else {
                        it_item.isCharger = 0;
                    }
                    it_item.isChecked = false;
                    mList.add(it_item);
                }
            }
            // Sub-departments come after this department's members, which keeps the depth-first
            // order.
            if (bean.sub != null && bean.sub.size() > 0) {
                ergodic(bean.sub);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x100 is the request code used in mode 2. A cancelled follow-up leaves this screen open
        // for another choice.
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
