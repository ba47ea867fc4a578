/*
 * Shows the shop's members for the user to pick from and returns the choice to the calling screen.
 * The member list request runs once when the screen is set up. The current user is dropped unless
 * "extra:is_self" is true. In single mode, members already in "extra:list" are hidden, and tapping
 * a row returns that member as "extra:bean". In multi mode, those members start checked in
 * selectMap, which the adapter shares. Confirming sends their ids to the add-attention request,
 * and its success returns the checked members as "extra:list".
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.biz.OALogAddAttentionBiz;
import com.app.xmmj.shop.adapter.MyShopManagerMemberAdapter;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.shop.biz.GetShopMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShopLogAddPeopleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private MyShopManagerMemberAdapter mAdapter;
    private OALogAddAttentionBiz mAddAttentionBiz;
    private GetShopMemberListBiz memberListBiz;
    /**
     * Members the caller already chose, read from "extra:list" in initialize; it becomes null when
     * that extra is absent, which the member callback checks for.
     */
    private ArrayList<ShopUserMember> selectList = new ArrayList<ShopUserMember>();
    private String selectIds = "";
    private boolean is_show_self;
    /**
     * Checked state per member, used in multi mode; the same map is handed to the adapter, and
     * getSelectList reads the adapter's copy back when confirming.
     */
    private Map<ShopUserMember, Boolean> selectMap = new HashMap<ShopUserMember, Boolean>();
    private boolean issingle;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_my_shop_select_member);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        // Pull-to-refresh is turned off, so the list is filled only by the single member request
        // made in initialize.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new MyShopManagerMemberAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initialize() {
        // The generic unchecked warning on this method comes from this cast-free list read and the
        // Parcelable cast in the success callback.
        this.selectList = getIntent().getParcelableArrayListExtra("extra:list");
        this.is_show_self = getIntent().getBooleanExtra("extra:is_self", false);
        // Defaults to true, so the screen runs in single-pick mode unless the caller passes false.
        issingle = getIntent().getBooleanExtra("extra:is_check", true);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("请选择");
        // Only multi mode gets a confirm button; single mode finishes on a row tap instead.
        if (!issingle)
            mTitleBuilder.setRightText("确定").setRightOnClickListener(this);
        mTitleBuilder.build();
        mAdapter.setSingle(issingle);
        memberListBiz = new GetShopMemberListBiz(new GetShopMemberListBiz.OnListener() {
            @Override
            public void onSuccess(List<ShopUserMember> data) {
                List<ShopUserMember> member_list_no_self = new ArrayList<ShopUserMember>();
                // Keeps every member whose id differs from the logged-in user's member_id; with
                // is_show_self false and a null or empty result, the list stays empty.
                if (!is_show_self && data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                            member_list_no_self.add(data.get(i));
                        }
                    }
                } else if (is_show_self && data != null) {
                    member_list_no_self.addAll(data);
                }
                List<ShopUserMember> request_list = new ArrayList<ShopUserMember>();
                if (selectList != null && selectList.size() > 0) {
                    // In single mode, members already chosen are left out. For example, ids 1,2,3
                    // with id 2 already selected gives the rows 1 and 3. The flag named needAdd is
                    // true when a match is found, meaning the member is skipped.
                    if (issingle) {
                        boolean needAdd;
                        for (int i = 0; i < member_list_no_self.size(); i++) {
                            needAdd = false;
                            for (int j = 0; j < selectList.size(); j++) {
                                if (member_list_no_self.get(i).getMember_id().equals(selectList.get(j).getMember_id())) {
                                    needAdd = true;
                                }
                            }
                            if (!needAdd) {
                                request_list.add(member_list_no_self.get(i));
                            }
                        }
                        mAdapter.setSelectMap(selectMap);
                        mAdapter.setdata(request_list);
                    } else {
                        // Multi mode: every shown member starts unchecked, then each one whose
                        // member id matches an earlier pick is set to true, so previous choices
                        // appear pre-checked.
                        if (member_list_no_self.size() > 0) {
                            for (int i = 0; i < member_list_no_self.size(); i++) {
                                selectMap.put(member_list_no_self.get(i), false);
                            }
                        }
                        for (int i = 0; i < selectList.size(); i++) {
                            for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
                                ShopUserMember key = entry.getKey();
                                Boolean value = entry.getValue();
                                Log.e("---", key + "," + value);
                                if (key.getMember_id().equals(selectList.get(i).getMember_id())) {
                                    entry.setValue(true);
                                }
                            }
                        }
                        mAdapter.setSelectMap(selectMap);
                        mAdapter.setdata(member_list_no_self);
                    }
                } else {
                    // With no earlier picks, every member is shown unchecked in either mode.
                    if (member_list_no_self.size() > 0) {
                        for (int i = 0; i < member_list_no_self.size(); i++) {
                            selectMap.put(member_list_no_self.get(i), false);
                        }
                    }
                    mAdapter.setSelectMap(selectMap);
                    mAdapter.setdata(member_list_no_self);

                }

            }

            @Override
            public void onFail(String msg, int code) {
            }
        });
        // The request is sent only after its listener is built, so the callback always has the
        // adapter and flags ready.
        memberListBiz.request();
        mAddAttentionBiz = new OALogAddAttentionBiz(new OALogAddAttentionBiz.OnCallbackListener() {

            @Override
            public void onSuccess() {
                // Reached only after the confirm request succeeds; the result carries the checked
                // members, not the id string that was sent.
                Intent data = new Intent();
                data.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                sendAddQuest(getSelectList());
                break;
        }
    }


    /**
     * Joins the ids with a trailing comma, so members 3 and 7 give "3,7,". An empty selection
     * shows a toast and sends nothing.
     */
    private void sendAddQuest(List<ShopUserMember> data) {
        if (data != null && data.size() > 0) {
            StringBuilder idBuilder = new StringBuilder();
            for (ShopUserMember item : data) {
                idBuilder.append(String.valueOf(item.getMember_id()));
                idBuilder.append(",");
            }
            mAddAttentionBiz.request(idBuilder.toString());
        } else {
            ToastUtil.show(MyShopLogAddPeopleActivity.this, "请选择要添加的查看人");
        }
    }

    /**
     * Collects the members whose value is true; the order follows HashMap iteration, not the order
     * of the rows.
     */
    private List<ShopUserMember> getSelectList() {
        List<ShopUserMember> list = new ArrayList<ShopUserMember>();
        for (Map.Entry<ShopUserMember, Boolean> entry : mAdapter.getSelectMap().entrySet()) {
            ShopUserMember key = entry.getKey();
            Boolean value = entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {
                list.add(key);
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is also called explicitly.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps only act in single mode; in multi mode the adapter's check state is what records
        // the choice.
        if (issingle) {
            // The list position is shifted down by one before the adapter lookup, so row position
            // 1 maps to item 0.
            ShopUserMember item = mAdapter.getItem(position - 1);
            Intent data = new Intent();
            data.putExtra("extra:bean", (Parcelable) item);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
