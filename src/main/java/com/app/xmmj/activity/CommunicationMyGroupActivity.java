/*
 * Shows a list of groups loaded through GetGroupListBiz, and switches between the list and the
 * txt_nochat placeholder depending on whether the result is empty. Tapping a row opens a RongIM
 * group chat for that group, and the title's right button opens CommuAddGroupChatActivity to
 * create a group. The single mBiz created in initialize is reused for every reload: when a rename,
 * dismiss, quit or create broadcast arrives, the whole list is simply requested again.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.GroupListAdapter;
import com.app.xmmj.bean.Group;
import com.app.xmmj.biz.GetGroupListBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.TitleBuilder;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 类描述：我的群组
 */
public class CommunicationMyGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private GroupListAdapter mAdapter;
    private GetGroupListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.communication_my_group_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        // onSuccess writes into this adapter, so the adapter must exist before the first response
        // arrives.
        mAdapter = new GroupListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("我的群组").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).setRightText("新建群组")
                .setRightOnClickListener(this).build();
        mBiz = new GetGroupListBiz(new GetGroupListBiz.OnListener() {

            @Override
            public void onSuccess(List<Group> datas) {
                // An empty result hides the list and shows the placeholder, but the adapter is not
                // cleared; it keeps its previous rows, which are just no longer visible.
                if (CollectionUtil.isEmpty(datas)) {
                    findViewById(R.id.txt_nochat).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.txt_nochat).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.setDataSource(datas);
                }
            }

            @Override
            public void onFail(String message, int code) {
                // A failure only shows a toast, and the list or placeholder stays exactly as it
                // was.
                ToastUtil.show(CommunicationMyGroupActivity.this, message);
            }
        });
        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Group group = (Group) parent.getItemAtPosition(position);
        // The row's Group supplies group_id and group_name, which RongIM uses to open the chat
        // screen for that group.
        RongIM.getInstance().startGroupChat(CommunicationMyGroupActivity.this, group.group_id, group.group_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            finish();
            break;
        case R.id.right_tv:
            Intent intent = new Intent(this, CommuAddGroupChatActivity.class);
            // The extra:is_new_group flag set to true is how the add screen is told that this
            // request is for a new group.
            intent.putExtra("extra:is_new_group", true);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Each of the four group-change events triggers a full reload through mBiz. Any other type
        // gets only the base class handling.
        switch (type) {
        case BroadCastCode.MODIFY_GROUP_NAME_SUCCESS:
            mBiz.request();
            break;
        case BroadCastCode.DISMISS_GROUP_SUCCESS:
            mBiz.request();
            break;
        case BroadCastCode.QUIT_GROUP_SUCCESS:
            mBiz.request();
            break;
        case BroadCastCode.CREATE_GROUP_SUCCESS:
            mBiz.request();
            break;
        default:
            break;
        }
    }

}
