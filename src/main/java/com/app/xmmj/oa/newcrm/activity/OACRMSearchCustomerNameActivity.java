/*
 * Searches customers' business records by keyword and opens a person's business screen from the
 * results. findView reads the two permission flags, folds them into is_permission and hooks the
 * keyboard search action. initialize then builds the adapter and GetMemberBusinessBiz, whose
 * success callback either fills the list or shows the empty view. search sends a request only for
 * non-empty input and relies on the Biz that initialize creates. Opening a row needs one of the
 * two flags; with neither, a toast reports too little permission.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.newcrm.adapter.OABussinessManagementAdapter;
import com.app.xmmj.oa.newcrm.bean.MemberBusinessInfo;
import com.app.xmmj.oa.newcrm.biz.GetMemberBusinessBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索客户名称
 */

public class OACRMSearchCustomerNameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private ListView mPeopleListView;
    private OABussinessManagementAdapter mAdapter;
    private ArrayList<NewRosterPeopleSortModel> mList;
    private OAEmptyView mEmptyView;
    private GetMemberBusinessBiz mGetMemberBusinessBiz;
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    private String keyWord;
    private EditText tvSearch;
    /**
     * Permission value sent with every search request.
     */
    private String is_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_search_customer_name);
    }

    @Override
    protected void findView() {
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // Write and read permission both map to "1"; only with neither is "0" sent.
        if (mPermission) {
            is_permission = "1";
        }else if(mReadPermission){
            is_permission="1";
        }else {
                is_permission = "0";
            }
        mPeopleListView = (ListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
        tvSearch = (EditText) findViewById(R.id.tvSearch);
        mEmptyView = new OAEmptyView(this);
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an action id of 3, or a key event with code 66, starts a search. Anything
                // else is returned as unhandled, so the editor behaves as usual.
                if (actionId != 3 && (event == null || event.getKeyCode() != 66)) {
                    return false;
                }
                // A key fires both press and release events. The press is consumed without
                // searching, so one keystroke sends one request.
                if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                // The text is sent untrimmed. TextUtils.isEmpty rejects only null or zero-length
                // text, so a keyword of spaces alone still goes out.
                keyWord = tvSearch.getText().toString();
                search(keyWord);

                return true;
            }
        });
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

    }

    //搜索
    private void search(String s) {

        if (TextUtils.isEmpty(s)) {
            ToastUtil.show(this, "请输入关键字");
        } else {
            // Results reach the adapter in the success callback. A failure changes nothing on
            // screen.
            mGetMemberBusinessBiz.request(s, 30, 0, is_permission);
        }


    }

    @Override
    protected void initialize() {
        mAdapter = new OABussinessManagementAdapter(this);
        mPeopleListView.setAdapter(mAdapter);
        mGetMemberBusinessBiz = new GetMemberBusinessBiz(new GetMemberBusinessBiz.OnListener() {
            @Override
            public void onSuccess(List<MemberBusinessInfo> data) {
                // A null or empty result shows the empty view; the adapter only receives non-empty
                // lists.
                if (data != null && data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAdapter.setDataSource(data);
                } else {
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                }
            }

            @Override
            public void onFail(String message, int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.tvCancel:
                // Cancel empties the search box and refreshes the list view.
                tvSearch.setText("");
                if (mList != null) {
                    mList.clear();
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both flags open the same screen with the row's tracker id and member name. The read
        // branch returns early, so the toast below appears only when neither flag is set.
        if (mPermission) {
            MemberBusinessInfo memberBusinessInfo = mAdapter.getItem(position);
            Intent intent = new Intent(this, OANewCRMPersonBusinessActivity.class);
            intent.putExtra("extra:user_id", memberBusinessInfo.getTracker_id());
            intent.putExtra("extra:customername", memberBusinessInfo.getMember_name());
            startActivity(intent);
        } else {
            if(mReadPermission){
                MemberBusinessInfo memberBusinessInfo = mAdapter.getItem(position);
                Intent intent = new Intent(this, OANewCRMPersonBusinessActivity.class);
                intent.putExtra("extra:user_id", memberBusinessInfo.getTracker_id());
                intent.putExtra("extra:customername", memberBusinessInfo.getMember_name());
                startActivity(intent);
                return;
            }
            ToastUtil.show(this, "您的权限不足");
        }
    }
}
