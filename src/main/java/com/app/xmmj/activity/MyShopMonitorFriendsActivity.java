/*
 * Lists the user's friends sorted by PinyinComparator, with a side index bar, and returns the
 * tapped friend to the caller as a UserInfo result. findView attaches a floating TextView to the
 * window for the index bar to use. initialize requests the friend list and fills the adapter when
 * GetGoodFriendsListBiz answers. onDestroy removes the floating view again.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.ContactAdapter;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetGoodFriendsListBiz;
import com.app.xmmj.widget.CommunicationContactsSideBar;
import com.app.xmmj.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyShopMonitorFriendsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    private ContactAdapter mAdapter;
    private TextView mDialogText;
    private WindowManager mWindowManager;
    private CommunicationContactsSideBar mIndexBar;
    /**
     * Kept as a separate list so that sorting reorders it without touching the list the biz handed
     * back.
     */
    private List<CommunicationUser> mCommunicationUsers = new ArrayList<CommunicationUser>();
    private GetGoodFriendsListBiz mBiz;

    @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_monitor_friends_activity);
    }

    @Override protected void findView() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mListView = (ListView) findViewById(R.id.list_view);
        findViewById(R.id.add_tv).setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        mIndexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
        mIndexBar.setListView(mListView);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // The overlay can be neither touched nor focused, so it floats over the list without
        // taking taps or key input. It starts invisible and is handed to the side bar through
        // setTextView.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                                           WindowManager.LayoutParams.TYPE_APPLICATION,
                                           WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                           PixelFormat.TRANSLUCENT);
        // Adding the view to the WindowManager is what requires onDestroy to remove it; otherwise
        // the view outlives the activity's window.
        mWindowManager.addView(mDialogText, lp);
        mIndexBar.setTextView(mDialogText);

    }

    @Override protected void initialize() {
        mBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override public void onSuccess(List<CommunicationUser> result) {
                // Replaces the old contents on every reply, so a repeated request does not append
                // duplicates.
                if (!CollectionUtil.isEmpty(mCommunicationUsers)) {
                    mCommunicationUsers.clear();
                }
                mCommunicationUsers.addAll(result);

                // The adapter is built with the unsorted result, but setDataSource swaps in the
                // sorted list before the adapter is attached, so the rows appear in pinyin order.
                mAdapter = new ContactAdapter(MyShopMonitorFriendsActivity.this, result);
                Collections.sort(mCommunicationUsers, new PinyinComparator());
                mAdapter.setDataSource(mCommunicationUsers);
                mListView.setAdapter(mAdapter);
            }

            @Override public void onFail(String msg, int statusCode) {
                ToastUtil.show(MyShopMonitorFriendsActivity.this, msg);
            }
        });

        mBiz.request(false);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_tv:
            // Leaves without calling setResult, so the caller gets RESULT_CANCELED and no user
            // extra.
            finish();
            return;
        default:
            break;
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Gets the item from the adapter at the tapped position and copies only id, avatar and
        // name into a new UserInfo.
        CommunicationUser temp = (CommunicationUser) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        UserInfo user = new UserInfo();
        user.member_id = temp.getId();
        user.avatar = temp.getHeadUrl();
        user.name = temp.getUserName();
        // Callers must use this exact key to read the chosen friend from the result Intent.
        intent.putExtra("extra:user_info", user);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override protected void onDestroy() {
        // Removal is skipped when the view is not attached to a window, because removeView throws
        // for a view the manager does not hold.
        if (mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeView(mDialogText);
        }
        super.onDestroy();
    }
}
