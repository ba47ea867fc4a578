/*
 * Lets the user pick a friend as the target of a wallet transfer. findView builds a letter side
 * bar and a floating letter bubble that sits in its own window, plus a search header above the
 * contact list. initialize reads the wallet data from the intent and requests the friend list. On
 * success it sorts the list with PinyinComparator and shows it, and typing in the header filters
 * it. Tapping a friend forwards the wallet data and that friend to MineWalletTransferActivity and
 * closes this screen. The bubble window added in findView is removed again in onDestroy.
 */
package com.app.xmmj.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.ContactAdapter;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.GetGoodFriendsListBiz;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.utils.ClearEditText;
import com.app.xmmj.widget.CommunicationContactsSideBar;
import com.app.xmmj.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 转让
 * */
public class MineWalletTransferFriendActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Stays null until the first successful friend-list response, so every use in the search
	 * watcher checks for null first.
	 */
	private ContactAdapter mContactAdapter;
	private ListView mContactListView;
	/**
	 * Backing list handed to the adapter; it is refilled on each load and re-sorted whenever the
	 * search text is cleared.
	 */
	private List<CommunicationUser> mCommunicationUsers;
	private CommunicationContactsSideBar mIndexBar;
	private WindowManager mWindowManager;
	/**
	 * Bubble that the side bar fills with the touched index letter; it starts invisible and lives
	 * in a separate window, not in the layout.
	 */
	private TextView mDialogText;
	private View mHeadView;
	private ClearEditText mSearchEt;
	private ImageView mDeleIv;
	private WalletBean mWalletBean;
	
	private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.mine_wallet_transfer_friend_activity);
	}

	@Override
	protected void findView() {
		mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		mContactListView = (ListView) findViewById(R.id.lvContact);
		LayoutInflater layoutInflater=LayoutInflater.from(this);
		mDialogText=(TextView) layoutInflater.inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mIndexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
		mIndexBar.setListView(mContactListView);
		// The bubble window cannot be focused or touched, so it never takes key or touch input
		// away from the list and side bar beneath it; it wraps its content and uses a translucent
		// pixel format.
		WindowManager.LayoutParams Lp =new  WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 
               WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,  
               WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,  
               PixelFormat.TRANSLUCENT);
		// Adding the view to the window manager ties it to this activity's lifetime, which is why
		// onDestroy removes it.
		mWindowManager.addView(mDialogText, Lp);
		mIndexBar.setTextView(mDialogText);
		
		mHeadView=getLayoutInflater().inflate(R.layout.mine_wallet_transfer_friend_head, null);
		mSearchEt=(ClearEditText) mHeadView.findViewById(R.id.search_et);
		mDeleIv =(ImageView) mHeadView.findViewById(R.id.dele_iv);
		mDeleIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mSearchEt.setText("");
			}
		});
		// The search header becomes list position 0, so every friend row sits one position lower
		// than its index in the data.
		mContactListView.addHeaderView(mHeadView);
		mContactListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		
		mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
		mCommunicationUsers = new ArrayList<CommunicationUser>();
		
		mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
			
			@Override
			public void onSuccess(List<CommunicationUser> list) {
				// Clears old entries before adding the new response, so a repeated success does
				// not duplicate friends.
				if (!CollectionUtil.isEmpty(mCommunicationUsers)) {
					mCommunicationUsers.clear();
				}
				mCommunicationUsers.addAll(list);
				mContactAdapter = new ContactAdapter(
						MineWalletTransferFriendActivity.this, list);
				
				// Sorting happens after the adapter is created, and the sorted list then replaces
				// the adapter's data before the list is attached.
				Collections.sort(mCommunicationUsers, new PinyinComparator());
				mContactAdapter.setDataSource(mCommunicationUsers);
				mContactListView.setAdapter(mContactAdapter);
			}
			
			@Override
			public void onFail(String msg, int tag) {
				ToastUtil.show(MineWalletTransferFriendActivity.this, msg);
			}
		});
		
		mGetGoodFriendsListBiz.request(false);
		mSearchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// the adapter exists only after the friend list has loaded
				if (s.length() > 0) {
					if (mContactAdapter != null) {
						mContactAdapter.getFilter().filter(s);
					}
					mDeleIv.setVisibility(View.VISIBLE);

				} else {
					// With an empty query the clear icon is hidden and the full list, re-sorted,
					// goes back to the adapter.
					mDeleIv.setVisibility(View.GONE);
					if (mContactAdapter != null) {
						mContactAdapter.notifyDataSetChanged();
						Collections.sort(mCommunicationUsers, new PinyinComparator());
						mContactAdapter.setDataSource(mCommunicationUsers);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long arg3) {
		
		// The header was added without a data object, so tapping it gives null here and is
		// ignored.
		CommunicationUser data =(CommunicationUser)adapterView.getItemAtPosition(position);
		if (data != null) {
			Intent intent = new Intent();
			// Type 1 plus the chosen friend tell MineWalletTransferActivity that a friend was
			// picked.
			intent.putExtra("extra:jump_to_transfer_type", 1);
			intent.putExtra("extra:wallet_data", mWalletBean);
			intent.putExtra("extra:wallet_friend_personal_info", data);
			intent.setClass(MineWalletTransferFriendActivity.this, MineWalletTransferActivity.class);
			startActivity(intent);
			// Finishing means Back on the transfer screen does not return to this picker.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Only removes the bubble when it is still attached, because removeView on a detached view
		// would fail.
		if (mDialogText != null && mDialogText.getParent() != null) {
			mWindowManager.removeView(mDialogText);
		}
		super.onDestroy();
	}

}
