/*
 * Lists the user's messages in a pull-to-refresh list, topped by a header that shows the unread
 * count and opens MyOrderMessageActivity when tapped. initialize creates GetMyMessageListBiz and
 * makes the first request. Each pull clears the adapter and requests again, and both callbacks end
 * the refresh state. An empty result hides the list and shows blank_tv. Tapping an item routes by
 * message_type to a conversation, the order list, shop order management or a web page.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyMessageAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.MyMessage;
import com.app.xmmj.biz.GetMyMessageListBiz;
import com.app.xmmj.shop.activity.MyShopOrderManageActivity;

import java.util.List;

public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView mPullToRefreshListView;

    private MyMessageAdapter mAdapter;

    private GetMyMessageListBiz mGetMyMessageListBiz;

    private TextView mMsgNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_message_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mAdapter = new MyMessageAdapter(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with no parent, so it is attached only by the addHeaderView call
        // below.
        View header = inflater.inflate(R.layout.my_message_header, null);
        mMsgNumTv = (TextView)header.findViewById(R.id.msg_tv);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(MyOrderMessageActivity.class);
            }
        });
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        // The header is added to the wrapped ListView, so it scrolls with the messages and is
        // hidden along with the list when there are none.
        mPullToRefreshListView.getRefreshableView().addHeaderView(header);
    }

    @Override
    protected void initialize() {
        mGetMyMessageListBiz = new GetMyMessageListBiz(new GetMyMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyMessage> myMessages, String unreadMessageNum) {
                // The refresh state ends first, so the spinner stops whether the result is empty
                // or not.
                mPullToRefreshListView.onRefreshComplete();
                // When the result is empty, the adapter is not updated. After a pull it stays
                // cleared, and the list, header included, is replaced by blank_tv.
                if (CollectionUtil.isEmpty(myMessages)) {
                    mPullToRefreshListView.setVisibility(View.GONE);
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setDataSource(myMessages);

                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                }

                // The badge is hidden for an empty value or the exact string "0". Any other
                // string, such as "3", is shown as it is.
                if(TextUtils.isEmpty(unreadMessageNum))
                {
                    mMsgNumTv.setVisibility(View.GONE);
                }
                else  if(unreadMessageNum.equals("0")){
                    mMsgNumTv.setVisibility(View.GONE);
                }
                else
                {
                    mMsgNumTv.setVisibility(View.VISIBLE);
                    mMsgNumTv.setText(unreadMessageNum);
                }
            }

            @Override
            public void onFail(String message, int errorType) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(MyMessageActivity.this, message);
            }
        });

        // The first load is made here without a pull. Both callbacks still call onRefreshComplete.
        mGetMyMessageListBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent rather than by indexing the adapter, so the header
        // offset is handled by the parent's own adapter.
        MyMessage mItem = (MyMessage)parent.getItemAtPosition(position);
        // Only types 0, 1, 2, 3, 4 and 10 are handled. Any other type does nothing when tapped.
        switch (mItem.message_type) {
            case 0:
                // Type 0 opens the conversation with the other party. If the current member sent
                // the message, the recipient is passed. If the current member received it, the
                // sender is passed. If neither id matches, nothing opens. The message title is
                // passed as the member name.
                if(App.getInstance().getUserInfo().member_id.equals(mItem.from_member_id))
                {
                    Intent intent = new Intent(this, MessageLeaveActivity.class);
                    intent.putExtra("extra:member_id", mItem.to_member_id);
                    intent.putExtra("extra:member_name", mItem.message_title);
                    startActivity(intent);
                }
                else if(App.getInstance().getUserInfo().member_id.equals(mItem.to_member_id))
                {
                    Intent intent = new Intent(this, MessageLeaveActivity.class);
                    intent.putExtra("extra:member_id", mItem.from_member_id);
                    intent.putExtra("extra:member_name", mItem.message_title);
                    startActivity(intent);
                }
                break;
            case 1:
            case 2:
            {
                // Types 1 and 2 pass orderType 0, which MyOrderActivity's default branch opens on
                // the all tab.
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("extra:orderType", 0);
                startActivity(intent);
                break;
            }
            case 3:
            case 4:
                // Types 3 and 4 open the shop's order management instead, also with orderType 0.
                Intent mIntent = new Intent(this, MyShopOrderManageActivity.class);
                mIntent.putExtra("extra:orderType", 0);
                startActivity(mIntent);
                break;
            case 10:
            {
                Intent intent = new Intent(this, EventActivity.class);
                // Type 10 is a web-page message: its url opens in the app's web page.
                intent.putExtra("extra:url", mItem.url);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the new request, so old messages are not shown while it
        // loads. If the request fails, the list stays empty.
        mAdapter.setDataSource(null);
        mGetMyMessageListBiz.request();
    }
}
