/*
 * Lets the user pick friends from a searchable, pinyin-sorted list and then start a private chat,
 * create a group chat, or add people to an existing group. initData reads the intent extras and
 * fetches the friend list through GetGoodFriendsListBiz. It drops the passed-in person and
 * existing members from that list, then binds a ContactAdapter. Checking a row calls
 * showCheckImage, which adds an avatar to the top strip and the user to addList; unchecking calls
 * deleteImage. save() picks a path from the size of addList and isCreatingNewGroup, and the biz
 * callbacks then open the chat or return RESULT_OK. mBusy is set by the scroll listener and read
 * by the adapter, both for avatar loading and for handling checkbox changes.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.AddGroupMemberBiz;
import com.app.xmmj.biz.CommAddGroupChatBiz;
import com.app.xmmj.biz.GetGoodFriendsListBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.CommunicationContactsSideBar;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.PinyinComparator;
import com.app.xmmj.widget.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群聊中新增到好友
 */
public class CommuAddGroupChatActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView mDialogText;
	private WindowManager mWindowManager;
	private CommunicationContactsSideBar indexBar;
	private ListView listView;
	private List<CommunicationUser> alluserList;
	private ContactAdapter contactAdapter;

	private boolean isSignleChecked;
	private ImageView img_back;
	private TextView txt_title, txt_right;
	private LinearLayout menuLinerLayout;
	private EditText et_search;
	private ImageView iv_search;
	private String groupname;
	private String hxid;
	/**
	 * Number of avatars in the selection strip; showCheckImage and deleteImage keep it equal to
	 * the entries they add to and remove from addList.
	 */
	int total = 0;
	private String userId = null;
	private String groupId = null;
	/**
	 * Users chosen so far; getView reads it to restore checkbox state, and save() sends it to the
	 * biz calls.
	 */
	private List<CommunicationUser> addList = new ArrayList<CommunicationUser>();
	/**
	 * True while the list is flinging or being dragged, false once it is idle.
	 */
	private boolean mBusy;
	private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
	private CommAddGroupChatBiz mCommAddGroupChatBiz;
	private AddGroupMemberBiz mAddGroupMemberBiz;
	private String mGroupId = null;
	private ImageLoader					mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;// 图片显示配置类参数
	/**
	 * Person passed in by the caller (id, image, name); when set, this person is left out of the
	 * list and appended to the selection in save().
	 */
	private  String 					mMemberId;
	private  String 					mMemberImg;
	private  String 					mMemberName;
	private String mGroupName;
	private TextView                    tv_header;
	//AbsListView.OnScrollListener 接口主要用于对当前所处理的LISTVIEW 进行监听,该接口主要有两个方法
	//onScrollStateChanged 和onScroll。当滚动状态改变时，回调onScrollStateChanged用参数scrollState 来表明新的状态，这些状态有：
	//SCROLL_STATE_FLING:用户之前做了一个戳的手势，视图现在仍然处于滑动状态;
	//SCROLL_STATE_IDLE :视图已经停止滑动;
	//SCROLL_STATE_TOUCH_SCROLL:用户仍然在戳着正在滑动的view; 
	//当滚动正在发生时回调的方法，因该回调在滚动正在发生的时候回调，因此调用频率可能很高，
	// 所以在这个方法里写的算法不能太大，否则会导致滚动卡顿
	protected boolean						isCreatingNewGroup;
	/**
	 * Current group members passed in; they are removed from the selectable list.
	 */
	private ArrayList<CommunicationUser>	mMembers;
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				mBusy = true;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mBusy = false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mBusy = true;
				break;
			}
			// Rebinds visible rows so getView passes the new mBusy value to the image loader.
			contactAdapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};
	String manber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState,
			String classTag) {
		setContentView(R.layout.commu_add_group_activity);
		mImageLoader = new ImageLoader(this);
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.com_default_head_ic)// 设置加载失败图片。
				.showImageForEmptyUri(R.drawable.com_default_head_ic)// 设置URL为空时显示的图片
				.build();
	};

	@Override
	protected void findView() {
		mMemberId   = getIntent().getStringExtra("extra:member_id");
		mMemberImg  = getIntent().getStringExtra("extra:member_image");
		mMemberName = getIntent().getStringExtra("extra:member_name");
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("新建群组");
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setText("确定");
		txt_right.setTextColor(0xff45C01A);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		menuLinerLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		et_search = (EditText) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.list);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		// Floating letter view that the side bar updates; it is added straight to the window as
		// not touchable and not focusable, so it never takes input from the list.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		indexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
		indexBar.setListView(listView);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// This overlay belongs to the window manager, not the layout, so onDestroy must remove it
		// explicitly.
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_chatroom_header, null);
		tv_header = (TextView) headerView.findViewById(R.id.tv_header);
		// The header row opens CommunicationMyGroupActivity; it has no checkbox, so onItemClick
		// does nothing for it.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(this);
		img_back.setOnClickListener(this);
		tv_header.setOnClickListener(this);
		txt_right.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Each keystroke builds a new adapter. That re-sorts the list and resets per-row
				// flags, and getView restores checks from addList. Example: the key "张" keeps
				// users whose display name contains it, such as "张三" and "小张".
				if (arg0.length() > 0) {
					// The key is trimmed, so text made only of spaces becomes "", which every
					// non-null name contains.
					String searchKey = CommuAddGroupChatActivity.this.et_search
							.getText().toString().trim();
					List<CommunicationUser> resultList = new ArrayList<CommunicationUser>();
					for (CommunicationUser user : alluserList) {
						String name = NameShowUtil.showOthersName(user.getUserName(),user.getNickname());
						// Users whose display name is null never appear in search results.
						if (name != null) {
							if (name.contains(searchKey)) {
								resultList.add(user);
							}
						}
					}
					contactAdapter = new ContactAdapter(
							CommuAddGroupChatActivity.this, resultList);
					listView.setAdapter(contactAdapter);
				} else {
					// An empty box shows alluserList itself, not a copy, so the adapter's sort
					// reorders the master list.
					List<CommunicationUser> resultList = alluserList;
					contactAdapter = new ContactAdapter(
							CommuAddGroupChatActivity.this, resultList);
					listView.setAdapter(contactAdapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		listView.setOnScrollListener(mScrollListener);
	};

	@Override
	protected void initialize() {
		initData();
	}

	@Override
	protected void onDestroy() {
		if (mWindowManager != null && mDialogText != null) {
			mWindowManager.removeView(mDialogText);
		}
		super.onDestroy();
	}
	protected void initData() {
		mMembers = getIntent().getParcelableArrayListExtra("extra:list_data");
		isCreatingNewGroup = getIntent().getBooleanExtra("extra:is_new_group", false);
		mGroupId = getIntent().getStringExtra("extra:group_id");
		mGroupName = getIntent().getStringExtra("extra:group_name");
		alluserList = new ArrayList<>();
		mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
			@Override
			public void onSuccess(List<CommunicationUser> list) {
				// Cleared first so that a repeated success callback does not duplicate entries.
				if (!CollectionUtil.isEmpty(alluserList))
					alluserList.clear();
				for (int i = 0; i < list.size(); i++) {
					// Skips the person passed in, who is added separately in save().
					if(!list.get(i).getId().equals(mMemberId))
						alluserList.add(list.get(i));
				}
				// For each existing member, the first matching friend is removed. The break is
				// required, because removing from alluserList while iterating it would throw
				// ConcurrentModificationException on the next step.
				if(!CollectionUtil.isEmpty(mMembers)) {
					for(CommunicationUser member:mMembers) {
						for(CommunicationUser user:alluserList) {
							if(member.getId().equals(user.getId())) {
								alluserList.remove(user);
								break;
							}
						}
					}
				}
				contactAdapter = new ContactAdapter(CommuAddGroupChatActivity.this,alluserList);
				listView.setAdapter(contactAdapter);
			}
			@Override
			public void onFail(String msg, int flag) {
				ToastUtil.show(CommuAddGroupChatActivity.this,msg);
			}
		});
		
		mGetGoodFriendsListBiz.request(false);

		mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
			@Override
			public void onAddGroupSuccess(String targetId, String title) {
				// Opens the new group in RongIM and broadcasts that a group was created.
				RongIM.getInstance().startGroupChat(CommuAddGroupChatActivity.this,targetId,title);
				sendBroadcast(BroadCastCode.CREATE_GROUP_SUCCESS);
				// When started from a person's chat (mMemberId set), that person's settings and
				// conversation screens are closed, so they are not left beneath the new group
				// chat.
				if(!TextUtils.isEmpty(mMemberId)) {
					closeActivity(ComnunicationPersonSettingActivity.class);
					closeActivity(ConversationActivity.class);
				}
				finish();
			}
			@Override
			public void onAddGroupFail(String msg, int flag) {
				ToastUtil.show(CommuAddGroupChatActivity.this,msg);
			}
		});
		
		mAddGroupMemberBiz = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
			@Override
			public void onAddSuccess() {
				// Adding members reports RESULT_OK to the caller instead of opening a chat.
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onAddFail(String msg, int flag) {
				ToastUtil.show(CommuAddGroupChatActivity.this,msg);
			}
		});
	}

	/**
	 * Finishes the tracked instance of the class from the App registry and unregisters it; it does
	 * nothing if no instance is tracked.
	 */
	private void closeActivity(Class<?> clazz) {
		if (App.getInstance().containActivity(clazz)) {
			App.getInstance().getActivity(clazz).finish();
			App.getInstance().removeActivity(
					App.getInstance().getActivity(clazz));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_header:
			startIntent(CommunicationMyGroupActivity.class);
			break;
		case R.id.txt_right:
			save();
			break;
		default:
			break;
		}
	};

	/**
	 * 确认选择：新建时只选一人则进入私聊，否则新建群聊或向群内加人
	 */
	public void save() {
		// Stops before the passed-in person is appended, so at least one friend must be checked by
		// hand.
		if(addList.size() == 0) {
			ToastUtil.show(CommuAddGroupChatActivity.this, ("请选择用户"));
			return;
		}
		
		// Example: one friend checked plus mMemberId gives a size of 2, so a new group is created
		// rather than a private chat.
		if (!TextUtils.isEmpty(mMemberId)) {
			CommunicationUser user = new CommunicationUser();
			user.setId(mMemberId);
			user.setNickname(mMemberName);
			user.setUserName(mMemberName);
			user.setHeadUrl(mMemberImg);
			addList.add(user);
		}
		// A private chat is opened only when creating and exactly one person is selected; this
		// screen stays open in that case.
		if (addList.size() == 1 && isCreatingNewGroup) {
			String targetId = addList.get(0).getId();
			RongIM.getInstance().startPrivateChat(
					CommuAddGroupChatActivity.this, targetId,
					NameShowUtil.showOthersName(addList.get(0).getUserName(),
							addList.get(0).getNickname()));
		} else {
			if (isCreatingNewGroup) {
				ToastUtil.show(CommuAddGroupChatActivity.this, "正在创建群聊...");
				creatNewGroup(addList);
			} else {
				ToastUtil.show(CommuAddGroupChatActivity.this, "正在加人...");
				addMemberToGroup(addList);
			}
		}
	}
	private void addMemberToGroup(List<CommunicationUser> list) {
		mAddGroupMemberBiz.request(mGroupId, mGroupName, list);
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Toggling fires the row's onCheckedChanged listener, which updates the selection; the
		// header row has no checkbox, so cb is null there.
		CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
		if (cb != null) {
			cb.toggle();
		}
	}
	/**
	 * 显示选中图片
	 */
	private void showCheckImage(Bitmap bitmap, List<CommunicationUser> list,
			CommunicationUser user, int position) {
		// Guards against adding the same user twice, so a repeated checked event does not add a
		// second avatar or raise total.
		if (addList.contains(user)) {
			return;
		}
		total++;
		ImageView image = new ImageView(this);
		// 40dp square avatar with a 5dp gap on its right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dip2px(this, 40), dip2px(this, 40));
		params.setMargins(0, 0, dip2px(this, 5), 0);
		image.setLayoutParams(params);
		// Tagged with the user so deleteImage can find this view through findViewWithTag.
		image.setTag(user);
		// The adapter always passes null, so the avatar is loaded from the user's head URL.
		if(bitmap == null)
			mImageLoader.DisplayImage(list.get(position).getHeadUrl(), image, null, true, true);
		else
			image.setImageBitmap(bitmap);
		menuLinerLayout.addView(image);
		txt_right.setText("确定(" + total + ")");
		// The search icon is hidden while at least one user is selected.
		if (total > 0 && iv_search.getVisibility() == View.VISIBLE) {
			iv_search.setVisibility(View.GONE);
		}
		addList.add(user);
	}
	/**
	 * Rounds to the nearest pixel. Example: at density 3.0, 40dp gives 40*3+0.5 = 120.5, which
	 * becomes 120px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px. Example: 120px at density 3.0 gives 40.5, which becomes 40dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 移除取消图片
	 */
	private void deleteImage(CommunicationUser user) {
		// Looks up the avatar by the user tag that showCheckImage set.
		View view = menuLinerLayout.findViewWithTag(user);
        menuLinerLayout.removeView(view);
		total--;
		txt_right.setText("确定(" + total + ")");
		addList.remove(user);

		// Restores the search icon once nothing is selected.
		if (total < 1 && iv_search.getVisibility() == View.GONE) {
			iv_search.setVisibility(View.VISIBLE);
		}
	}

	private void creatNewGroup(final List<CommunicationUser> comUserList) {
		// The server creates the group from the selected users; onAddGroupSuccess then opens it.
		mCommAddGroupChatBiz.request(comUserList);
	}

	/**
	 * Binds users to checkable rows with a letter header per group. The list passed in is sorted
	 * in place, and selection state lives in the activity's addList, not in the adapter.
	 */
	class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private Context mContext;
		private List<CommunicationUser> list = new ArrayList<CommunicationUser>();
		private Bitmap[] bitmaps;
		/**
		 * Per-position checked flags, rewritten from addList each time a row is bound.
		 */
		private boolean[] isCheckedArray;

		public ContactAdapter(Context context, List<CommunicationUser> _list) {
			this.mContext = context;
			this.list = _list;
			bitmaps = new Bitmap[list.size()];
			isCheckedArray = new boolean[list.size()];
			// Header display depends on this pinyin order, because getView only compares each
			// row's letter with the row before it.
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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final CommunicationUser person = list.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.communication_contact_item, null);
			}
			final ImageView image = ViewHolder.get(convertView,R.id.contactitem_avatar_iv);
			TextView catalog = ViewHolder.get(convertView,R.id.contactitem_catalog);
			TextView name = ViewHolder  .get(convertView,R.id.contactitem_nick);
			CheckBox checkbox = ViewHolder.get(convertView, R.id.checkbox);
			checkbox.setVisibility(View.VISIBLE);
			// Letter for this row: the first character of PingYinUtil's spelling of the display
			// name, or "#" when the name is empty.
			String currentStr = TextUtils.isEmpty(NameShowUtil.showOthersName(person.getUserName(), person.getNickname())) ? "#"
					: PingYinUtil.converterToFirstSpell(NameShowUtil
							.showOthersName(person.getUserName(), person.getNickname())).substring(0, 1);
			// 上一项的首字母，用于判断是否显示分组标题
			String previewStr = position - 1 >= 0
					? (TextUtils.isEmpty(NameShowUtil.showOthersName(list.get(position - 1).getUserName(),
							list.get(position - 1).getNickname())) ? "#" : PingYinUtil
							.converterToFirstSpell(
									NameShowUtil.showOthersName(list.get(position - 1).getUserName(),
											list.get(position - 1).getNickname())).substring(0, 1))
					: " ";
			// The first row always shows its letter; any later row shows it only when it differs
			// from the previous row's letter.
			if (position == 0) {
				catalog.setVisibility(View.VISIBLE);
				catalog.setText(currentStr);
			} else {
				if (previewStr.equals(currentStr)) {
					catalog.setVisibility(View.GONE);
				} else {
					catalog.setVisibility(View.VISIBLE);
					catalog.setText(currentStr);
				}
			}
			// Placeholder shown until the loader sets the avatar.
			image.setImageResource(R.drawable.icon_exppicture);
			// The fourth loader argument is true while scrolling and false when idle.
			if (!mBusy) {
				mImageLoader.DisplayImage(list.get(position).getHeadUrl(), image, null, false, true);
			} else {
				mImageLoader.DisplayImage(list.get(position).getHeadUrl(), image, null, true, true);
			}
			name.setText(NameShowUtil.showOthersName(person.getUserName(),
					person.getNickname()));
			
			// Check state comes from addList, so choices survive the adapter being rebuilt by a
			// search.
			if (addList != null && addList.contains(person)) {
				checkbox.setChecked(true);
				isCheckedArray[position] = true;
			} else {
				checkbox.setChecked(false);
				isCheckedArray[position] = false;
			}
			// Row views are reused, so the listener reads the current position from the tag
			// instead of from a captured value.
			checkbox.setTag(position);
			
			if(checkbox != null){
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						final int position = (Integer) buttonView.getTag();
						// While the list is scrolling, a check change updates neither
						// isCheckedArray nor the selection.
						if (!mBusy) {
							isCheckedArray[position] = isChecked;
							if (isChecked) {
								showCheckImage(null, list, list.get(position),position);

							} else {
								deleteImage(list.get(position));
							}
						}

					}
				});
			}
			return convertView;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public int getPositionForSection(int section) {

			// Linear scan for the first row whose upper-cased letter equals section as a char
			// code. Example: section 'B' (66) returns the first "B" row; 0 is returned if none
			// matches.
			for (int i = 0; i < list.size(); i++) {
				CommunicationUser user = list.get(i);
				String firstSpell = TextUtils.isEmpty(NameShowUtil.showOthersName(user.getUserName(), user.getNickname())) ? "#"
						: (PingYinUtil.converterToFirstSpell(NameShowUtil
								.showOthersName(user.getUserName(),
										user.getNickname())).substring(0, 1));
				char firstChar = firstSpell.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return 0;
		}

		@Override
		public Object[] getSections() {
			// No section array is provided.
			return null;
		}

	}

}
