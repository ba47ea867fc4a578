/*
 * Shows the user's friends in an alphabetically sectioned, checkable list and sends the checked
 * ones either as new members of a home or as share members of a device. A friends request fills
 * alluserList, drops anyone already in the passed-in member list, and builds ContactAdapter from
 * what remains. Checkbox changes add or remove friends in addList, and scrolling toggles mBusy,
 * which suspends that tracking. The confirm button sends the member ids and the selection as one
 * comma-joined string through one of two request objects. The iscanAdd flag, shared by save and
 * the failure callbacks, allows one request at a time.
 */
package com.app.xmmj.myhome.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.AddGroupMemberBiz;
import com.app.xmmj.biz.CommAddGroupChatBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.biz.GetGoodFriendsListBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.devicemgt.EZDeviceSettingActivity;
import com.app.xmmj.mine.bean.SettingInfoBean;
import com.app.xmmj.mine.biz.DeviceSettingBiz;
import com.app.xmmj.myhome.biz.GetHomeInitBiz;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CommunicationContactsSideBar;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.PinyinComparator;
import com.app.xmmj.widget.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Title clicks come through onClick and row clicks through onItemClick.
 */
public class MineHomeAddPeopleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_mine_home_add_people);
	}

	private TitleBuilder mTitleBuilder;
	private ListView listView;
	private CommunicationContactsSideBar indexBar;
	/**
	 * Titles are in Chinese: 家人 is "family", 确定 is "confirm", 选择 is "select", and 请选择用户 is "please
	 * select a user".
	 */
	int total = 0;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	/**
	 * Friends checked in the list, filled by the checkbox listener in getView and read by save.
	 */
	private List<CommunicationUser> addList = new ArrayList<CommunicationUser>();
	/**
	 * 来自服务器的好友列表
	 */
	private List<CommunicationUser> alluserList;
	private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
	private AddGroupMemberBiz mAddGroupMemberBiz;
	private CommAddGroupChatBiz mCommAddGroupChatBiz;
	private String mGroupName;
	private ContactAdapter contactAdapter;
	private String mHomeId = null;
	/**
	 * Members passed in by the caller. Friends with the same id are hidden from the list, and
	 * their ids are sent again ahead of the new selection.
	 */
	private ArrayList<CommunicationUser> mMembers;
	private GetHomeInitBiz mGetHomeInitBiz;
	private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
	/**
	 * True while the list is scrolling or flinging. While set, checkbox changes do not update
	 * addList or isCheckedArray.
	 */
	private boolean mBusy;
	/**
	 * Cleared when a request starts and set again by the failure callbacks or by a successful home
	 * request.
	 */
	private boolean iscanAdd = true;
	private boolean isSetting;
	private String deviceserial;
	private com.app.xmmj.mine.biz.DeviceSettingBiz deviceSettingBiz;

	@Override
	protected void findView() {
		listView = (ListView) findViewById(R.id.list);
		indexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
		// Because of this header row, adapter position and list position differ by one, so
		// onItemClick finds the row's checkbox from the clicked view and ignores the position.
		View header = getLayoutInflater().inflate(R.layout.listview_headerview_hidden_layout, null);
		listView.addHeaderView(header);
		indexBar.setListView(listView);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// The letter bubble floats in its own window and can neither be touched nor focused, so it
		// never blocks the list. indexBar shows the current index letter in it while the side bar
		// is in use.
		WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(mDialogText, mWindowParams);
		indexBar.setTextView(mDialogText);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(mScrollListener);
	}

	@Override
	protected void initialize() {
		mTitleBuilder = new TitleBuilder(this);
		// Both the left image and the right text report to onClick, which tells them apart by view
		// id.
		mTitleBuilder.setTitleText("家人").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).setRightText("确定")
				.setRightOnClickListener(this).build();
		initData();
	}

	/**
	 * Rounds to the nearest pixel. For example, at density 1.5, 3dp gives 4.5 + 0.5 = 5.0, which
	 * is 5 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px. For example, at density 2.0, 45px gives 22.5 + 0.5 = 23.0, which is 23
	 * dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is removed whenever the activity is destroyed, finishing or not.
		mWindowManager.removeView(mDialogText);
	}

	class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private List<CommunicationUser> list = new ArrayList<CommunicationUser>();
		private Context mContext;
		private Bitmap[] bitmaps;
		private boolean[] isCheckedArray;

		/**
		 * Sorts the caller's list in place with PinyinComparator. The catalog headers in getView
		 * depend on that order. The arrays are sized once, so the list must not change size later.
		 */
		public ContactAdapter(Context mContext, List<CommunicationUser> list) {
			this.mContext = mContext;
			this.list = list;
			bitmaps = new Bitmap[this.list.size()];
			isCheckedArray = new boolean[this.list.size()];
			Collections.sort(list, new PinyinComparator());
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getSectionForPosition(int arg0) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final CommunicationUser mContent = list.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.communication_contact_item, null);
			}
			ImageView avatar = ViewHolder.get(convertView, R.id.contactitem_avatar_iv);
			TextView catalog = ViewHolder.get(convertView, R.id.contactitem_catalog);
			TextView nick = ViewHolder.get(convertView, R.id.contactitem_nick);
			CheckBox checkBox = ViewHolder.get(convertView, R.id.checkbox);
			checkBox.setVisibility(View.VISIBLE);
			// The section letter is the first pinyin initial of the displayed name, or "#" when
			// that name is empty.
			String catal = TextUtils.isEmpty(NameShowUtil.showOthersName(mContent.getUserName(), mContent.getNickname())) ? "#" : PingYinUtil
					.converterToFirstSpell(NameShowUtil.showOthersName(mContent.getUserName(), mContent.getNickname())).substring(0, 1);
			int section = 0;
			// A letter header appears only on the first row and on rows whose letter differs from
			// the previous row's. For example, sorted names An, Ai and Bo show A on row 0, nothing
			// on row 1, and B on row 2.
			if (position == section) {
				catalog.setVisibility(View.VISIBLE);
				catalog.setText(catal);
			} else {
				CommunicationUser lastFriend = list.get(position - 1);
				String lastCatalog = TextUtils.isEmpty(NameShowUtil.showOthersName(lastFriend.getUserName(), lastFriend.getNickname())) ? "#"
						: PingYinUtil.converterToFirstSpell(NameShowUtil.showOthersName(lastFriend.getUserName(), lastFriend.getNickname()))
								.substring(0, 1);
				if (catal.equals(lastCatalog)) {
					catalog.setVisibility(View.GONE);
				} else {
					catalog.setVisibility(View.VISIBLE);
					catalog.setText(catal);
				}

			}
			Glide.with(mContext).load(list.get(position).getHeadUrl()).placeholder(R.drawable.com_default_head_ic)
					.error(R.drawable.com_default_head_ic).into(avatar);

			nick.setText(NameShowUtil.showOthersName(mContent.getUserName(), mContent.getNickname()));
			// The checked state is rebuilt from addList on every bind, so recycled row views show
			// the right selection.
			if (addList == null || !addList.contains(mContent)) {
				checkBox.setChecked(false);
				isCheckedArray[position] = false;
			} else {
				checkBox.setChecked(true);
				isCheckedArray[position] = true;
			}
			checkBox.setTag(position);
			if (null != checkBox) {
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The row index is taken from the tag rather than the captured position.
						int pos = (Integer) buttonView.getTag();
						if (!mBusy) {
							isCheckedArray[pos] = isChecked;
							if (isChecked) {
								addList.add(list.get(pos));
							} else {
								addList.remove(list.get(pos));
							}
						}
					}
				});
			}
			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			// Returns the first row whose uppercased initial has the character code section, or 0
			// if none matches. For example, section 'B' (66) with rows A, A, B returns 2.
			int position = 0;
			for (int s = 0; s < list.size(); s++) {
				CommunicationUser friend = list.get(s);
				String catal = TextUtils.isEmpty(NameShowUtil.showOthersName(friend.getUserName(), friend.getNickname())) ? "#" : PingYinUtil
						.converterToFirstSpell(NameShowUtil.showOthersName(friend.getUserName(), friend.getNickname())).substring(0, 1);
				String catals = catal.toUpperCase();
				char first = catals.charAt(0);
				if (first == section) {
					position = s;
					break;
				}
			}
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				mBusy = false;
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				mBusy = true;
				break;
			case SCROLL_STATE_FLING:
				mBusy = true;
				break;
			default:
				break;
			}
			// Redraws every row so checkboxes again match addList. This runs as soon as any scroll
			// begins, and contactAdapter is set only once the friends request has succeeded.
			contactAdapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

		}
	};

	protected void initData() {
		isSetting = getIntent().getBooleanExtra("isSetting", false);
		// The home id, member list, setting flag and device serial all come from the starting
		// intent. The serial is used only when isSetting is true.
		mMembers = getIntent().getParcelableArrayListExtra("extra:list_data");
		deviceserial = getIntent().getStringExtra("deviceserial");
		if (isSetting) {
			mTitleBuilder.setTitleText("选择");
		}
		mHomeId = getIntent().getStringExtra("extra:group_id");
		alluserList = new ArrayList<CommunicationUser>();
		mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {

			@Override
			public void onSuccess(List<CommunicationUser> members) {

				// Replaces rather than appends, so a repeated success does not duplicate rows.
				if (!CollectionUtil.isEmpty(alluserList)) {
					alluserList.clear();
				}
				alluserList.addAll(members);
				if (!CollectionUtil.isEmpty(mMembers)) {
					// Removes at most one friend per existing member, matched by id. The break
					// leaves the inner loop right after the removal, so the list is never walked
					// further after it has changed.
					for (CommunicationUser c : mMembers) {
						for (CommunicationUser cu : alluserList) {
							if (c.getId().equals(cu.getId())) {
								alluserList.remove(cu);
								break;
							}
						}
					}
				}
				contactAdapter = new ContactAdapter(MineHomeAddPeopleActivity.this, alluserList);
				listView.setAdapter(contactAdapter);

			}

			@Override
			public void onFail(String message, int code) {
				ToastUtil.show(MineHomeAddPeopleActivity.this, message);

			}
		});
		mGetGoodFriendsListBiz.request(false);
		mGetHomeInitBiz = new GetHomeInitBiz(new GetHomeInitBiz.Callback() {

			@Override
			public void onSuccess(String obj) {
				iscanAdd = true;
				// After the home request succeeds, the camera user update is sent and the screen
				// returns RESULT_OK at once, without waiting for that update.
				mGetCameraUserUpdataBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, mHomeId, "", "6");
				setResult(RESULT_OK);
				MineHomeAddPeopleActivity.this.finish();
			}

			@Override
			public void onFailure(String msg, int code) {
				iscanAdd = true;
				ToastUtil.show(MineHomeAddPeopleActivity.this, msg);

			}
		});
		mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new com.app.xmmj.biz.GetCameraUserUpdataBiz.OnListener() {

			@Override
			public void onSuccess(String obj) {
				setResult(RESULT_OK);
				MineHomeAddPeopleActivity.this.finish();

			}

			@Override
			public void onFail(String message, int code) {

			}
		});
		deviceSettingBiz = new DeviceSettingBiz(new com.app.xmmj.mine.biz.DeviceSettingBiz.Callback() {
			@Override
			public void onSuccess(SettingInfoBean infoBeanList, int type) {
				// The device-share path closes without setting a result. It sets the static
				// refresh flag on EZDeviceSettingActivity instead.
				EZDeviceSettingActivity.isRefresh = true;
				MineHomeAddPeopleActivity.this.finish();
			}

			@Override
			public void onFailure(String errMsg, int errCode) {
				iscanAdd = true;
				ToastUtil.show(MineHomeAddPeopleActivity.this, errMsg);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_iv:
			this.finish();
			break;
		case R.id.right_tv:
			save();
			break;
		default:
			break;
		}
	}

	public void save() {
		if (addList.size() == 0) {
			ToastUtil.show(this, "请选择用户");
			return;
		}
		// The iscanAdd flag blocks repeat taps while a request is in flight. The request
		// callbacks reset it on failure so the user can retry.
		if (iscanAdd) {
			// Sends the full selection, not just the rows now visible.
			addMember(addList);
		}
	}

	private void addMember(List<CommunicationUser> select) {
		String ids = filedata(select);
		iscanAdd = false;
		// isSetting picks the target. True shares the device with the ids, and false submits them
		// together with mHomeId through the home request.
		if (isSetting) {
			deviceSettingBiz.setType(0);
			deviceSettingBiz.setShareMembers(deviceserial, ids);
		} else {
			mGetHomeInitBiz.request("", "", ids, mHomeId, "", "", "", "");
		}
	}

	/**
	 * Returns the existing member ids followed by the selected ids, comma-joined with no trailing
	 * comma. For example, members 3 and 5 plus selection 7 give "3,5,7", and an empty result gives
	 * "".
	 */
	private String filedata(List<CommunicationUser> select) {
		StringBuilder stringBuilder = new StringBuilder();
		if (mMembers == null) {
			mMembers = new ArrayList<CommunicationUser>();
		}
		// The selection is combined in a copy, so pressing save again after a failure does not
		// add the same selection to mMembers a second time.
		List<CommunicationUser> all = new ArrayList<CommunicationUser>(mMembers);
		all.addAll(select);
		if (all.size() > 0) {
			for (CommunicationUser person : all) {
				stringBuilder.append(person.getId()).append(",");
			}
		}
		String ids = "";
		if (!TextUtils.isEmpty(stringBuilder.toString()) && stringBuilder.toString().length() > 0) {
			ids = stringBuilder.substring(0, stringBuilder.length() - 1);
		}
		return ids;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		final CheckBox ck = (CheckBox) view.findViewById(R.id.checkbox);
		// Toggling fires the row's checkbox listener, so a row tap updates addList the same way a
		// direct checkbox tap does.
		ck.toggle();
	}
}
