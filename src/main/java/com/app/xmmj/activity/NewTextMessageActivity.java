/*
 * Lists the members of a group conversation, except the signed-in user, so one can be picked as a
 * reply target. The target id from the intent drives a GetGroupMembersListBiz request, and its
 * success callback fills the adapter. A tap returns the chosen member's id and nickname as the
 * result and closes the screen.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.NewTextReplyAdapter;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.GetGroupMembersListBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

public class NewTextMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
    private ListView mReplyListView;
    private NewTextReplyAdapter mNewTextReplyAdapter;
    private List<CommunicationUser> mUserInfoList;
    private String mTargetId;
    private ConversationType mConversationType;			//聊天类型
    
    private GetGroupMembersListBiz mGetGroupMembersListBiz;
    
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.de_ac_reply);
    }

    @Override
    protected void findView() {
    	mReplyListView = (ListView) findViewById(R.id.de_reply);

        // Empty until the member request succeeds and replaces it.
        mUserInfoList = new ArrayList<CommunicationUser>();
    }
    
	@Override
    protected void initialize() {
        mNewTextReplyAdapter = new NewTextReplyAdapter(this);
        mReplyListView.setAdapter(mNewTextReplyAdapter);
        mGetGroupMembersListBiz = new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {
			@Override
			public void onSuccess(List<CommunicationUser> userInfoList) {
				if (!CollectionUtil.isEmpty(userInfoList)) {
					// The adapter and onItemClick share this same list, so row positions match
					// indexes here.
					mUserInfoList = userInfoList;
					
					String myId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
					for (CommunicationUser userInfo : mUserInfoList) {
						// Only the first entry matching the signed-in member id is removed. The
						// break right after remove stops the loop before its iterator is used
						// again, which would otherwise throw ConcurrentModificationException.
						if (myId.equals(userInfo.getId())) {
							mUserInfoList.remove(userInfo);
							break;
						}
					}
					mNewTextReplyAdapter.setDataSource(mUserInfoList);
				}
			}

			@Override
			public void onFail(String msg, int errorTag) {
                ToastUtil.show(NewTextMessageActivity.this, msg);
			}
        });
        
        initDate();
    }

	private void initDate() {
	
		Intent intent=getIntent();
        // Both extras are required. Without them no request is made and the list stays empty.
        if ( intent!=null && intent.hasExtra("DEMO_REPLY_CONVERSATIONTYPE")&&intent.hasExtra("DEMO_REPLY_TARGETID")){
        	
        	String conversationType = intent.getStringExtra("DEMO_REPLY_CONVERSATIONTYPE");
            
            mTargetId = intent.getStringExtra("DEMO_REPLY_TARGETID");

            mGetGroupMembersListBiz.request(mTargetId);

            if (mTargetId==null){
                return;
            }
            // valueOf needs the exact enum constant name and throws IllegalArgumentException for
            // any other string.
            mConversationType = ConversationType.valueOf(conversationType);
            
            if ( mConversationType.equals(ConversationType.GROUP)){
                RongIM.getInstance().getRongIMClient().getConversation(ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
            
        }
        
        // Set whether or not the extras were present.
        mReplyListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        // Position i indexes mUserInfoList directly, which is the same list the adapter shows.
        intent.putExtra("REPLY_ID", mUserInfoList.get(i).getId());
        intent.putExtra("REPLY_NAME", mUserInfoList.get(i).getNickname().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
