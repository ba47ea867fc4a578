/*
 * Shows a fixed client list in a ListView through MyClientListAdapter, and back_tv closes the
 * screen.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyClientListAdapter;
import com.app.xmmj.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表
 *
 */
public class MyClientListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;

    private MyClientListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_client_list_activity);

    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);

        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new MyClientListAdapter(this);
        mListView.setAdapter(mAdapter);
        // The list is built here with two entries. Each has only a name and an empty avatar string
        // set, and no other UserInfo field is filled.
        List<UserInfo> clientList = new ArrayList<UserInfo>();
        UserInfo info = new UserInfo();
        info.name = "张三";
        info.avatar = "";
        clientList.add(info);

        UserInfo info2 = new UserInfo();
        info2.name = "李四";
        info2.avatar = "";
        clientList.add(info2);

        // The adapter is attached first and then given its data, so the list shows these entries
        // once setDataSource updates the adapter.
        mAdapter.setDataSource(clientList);
    }

    @Override
    public void onClick(View v) {
        // Only back_tv is handled. Any other id passes through the switch with no action.
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
        }
    }
}
