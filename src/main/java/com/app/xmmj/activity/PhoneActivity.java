/*
 * Phone dialer screen. A 12-key pad writes into a number field, and the field's text decides what
 * the list shows: the shared call history (Dfine.callLogs through HistoryListAdapter) or contact
 * search results (SearchListAdapter, filtered on each change). The field's empty state is the
 * R.string.call placeholder text, not an empty string, so keys clear it before inserting and
 * delete restores it. Keyboard toggles, dialing and the contacts screen first require App login;
 * otherwise LoginActivity opens with comefrom 35. When a first-creation preference flag is set, a
 * background thread writes two raw contacts with phone numbers and photos into the system address
 * book.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.HistoryListAdapter;
import com.app.xmmj.adapter.SearchListAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.bean.Contact;
import com.app.xmmj.bean.Dfine;
import com.app.xmmj.bean.Mdl_CallLog;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.constants.Config;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.fragment.CallActivity;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 电话拨号键盘入口Activity
 */
public class PhoneActivity extends BaseActivity implements OnClickListener {

	/**
	 * Integer codes for message kinds, as the inline comments label them; the five values 1 to 5
	 * are distinct.
	 */
	public class MSG_TYPE {
		public final static int INCOMING_CALL = 1; // 来电时消息类型

		public final static int CALL_STATE = 2; // 正在通讯消息类型

		public final static int REG_STATE = 3; // 注册时消息类型

		public final static int BUDDY_STATE = 4;

		public final static int CALL_MEDIA_STATE = 5;
	}

	/**
	 * Static, so one Toast is shared by every caller of showToast; reusing it lets a new message
	 * replace the text shown instead of creating another Toast.
	 */
	private static Toast mToast;

	private ImageView mKeyboardDownIv, mDelIv, mKeyBoardIv, mCallIv;

	private LinearLayout mKeyboardLayout;
	/**
	 * Holds the last loaded in or out animation; it is reloaded on each keyboard show or hide
	 * rather than cached.
	 */
	private Animation mAnimation;

	/**
	 * Holds either the digits typed so far or the R.string.call placeholder, which the key
	 * handlers, the list click and the text watcher all treat as empty.
	 */
	private EditText mNumTv;

	private ListView mContentLv;
	private SearchListAdapter mSearchListAdapter;
	/**
	 * Last contact picked from the search list; its name and head are copied into mNameStr and
	 * mHeadBitmap.
	 */
	private Contact mContact;
	/**
	 * Name of the matched contact; insertCallLog writes it as the cached name and then stores back
	 * the name it was given.
	 */
	private String mNameStr;
	/**
	 * Set by makeCall to the number it was asked to record.
	 */
	private String mPhoneStr;
	private Bitmap mHeadBitmap;
	private HistoryListAdapter mHistoryListAdapter;

	/**
	 * Twelve keypad buttons: digits 0 to 9 plus the star key (mNumsBtn) and the pound key
	 * (mNumjBtn), all routed to onClick.
	 */
	private Button mNum0Btn, mNum1Btn, mNum2Btn, mNum3Btn, mNum4Btn, mNum5Btn,
			mNum6Btn, mNum7Btn, mNum8Btn, mNum9Btn, mNumsBtn, mNumjBtn;

	private LinearLayout mCallBottomLayout;

	/**
	 * Posted on every click in onClick to give vibration feedback through the mVib pattern.
	 */
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	/**
	 * Vibration pattern in milliseconds: wait 0 ms, then vibrate for 10 ms, a short tap.
	 */
	private long[] mVib = { 0, 10 };

	/**
	 * Copy of the number, rebuilt when a contact is picked or during delete; the key handlers edit
	 * the field's Editable directly, not this buffer.
	 */
	private StringBuffer mStringBuffer = new StringBuffer();
	/**
	 * True while the keypad is shown; both toggle buttons flip it after changing visibility.
	 */
	private boolean mIsShowKeybboard = true;

	/**
	 * Lets the second option in showChoiceCall run makeCall only once; nothing in this class sets
	 * it back to true.
	 */
	private boolean isCanCall = true;

	/**
	 * Placeholder that showEmptyView shows when the call log list has no entries.
	 */
	private View emptyLay;

	/**
	 * Only inflates the layout; views are wired later in findView. The contact import starts when
	 * DaoSharedPreferences reports the first-creation flag. Any exception from checking it is
	 * printed so the screen still opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.phone_keyboard_fragment);
		try {
			if (DaoSharedPreferences.getInstance().isFirstNewCreate()) {
				copyAll2Phone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initialize() {

	}

	/**
	 * Order matters: initValues builds the adapters and notification that initView attaches and
	 * that initListener's handlers use.
	 */
	@Override
	protected void findView() {
		initValues();

		initView();

		initListener();
	}

	/**
	 * Runs on a new thread because it reads an asset, compresses two bitmaps and writes to the
	 * contacts provider. The first batch creates a raw contact with the first display name, each
	 * listed number except 055500000000, and the bottom drawable as its photo. The second batch
	 * creates a raw contact with only 055500000000 and the launch icon. The first-creation flag is
	 * cleared only after both batches return, so a caught exception leaves it set and the import
	 * runs again on a later creation.
	 */
	public void copyAll2Phone() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					AssetManager am = getResources().getAssets();
					InputStream is = am.open("private_lines.txt");
					InputStreamReader isr = new InputStreamReader(is, "UTF-8");
					BufferedReader br = new BufferedReader(isr);
					// Only the first line is read, split on commas; for example "a,b,c," gives
					// three elements, because split drops trailing empty strings.
					String[] phoneNumbers = br.readLine().toString().split(",");
					Bitmap bottomBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.tunahome_imageview_bottom);

					// The photo row stores encoded image bytes; PNG is lossless, so the quality
					// value of 100 has no effect.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bottomBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] buffer = baos.toByteArray();

					Bitmap launchBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.icon_launch);

					ByteArrayOutputStream out = new ByteArrayOutputStream();
					launchBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					byte[] imgdata = out.toByteArray();

					ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
					// Null account type and name make a raw contact not tied to any account; as
					// operation 0 of the batch, it is what the later back references point to.
					ContentProviderOperation.Builder builder = ContentProviderOperation
							.newInsert(RawContacts.CONTENT_URI)
							.withValue(RawContacts.ACCOUNT_TYPE, null)
							.withValue(RawContacts.ACCOUNT_NAME, null);
					// withYieldAllowed lets the provider yield between operations in this long
					// batch.
					operations.add(builder.withYieldAllowed(true).build());

					// 使用到很多的内置的结构
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
									"免费专线");
					// The back reference to 0 fills RAW_CONTACT_ID with the id returned by
					// operation 0, tying this name row to the raw contact just inserted.
					operations.add(builder.withYieldAllowed(true).build());

					// Adds one mobile-type phone row per listed number; 055500000000 is skipped
					// here because the second contact carries it.
					for (int i = 0; i < phoneNumbers.length; i++) {
						if (!phoneNumbers[i].equals("055500000000")) {
							// 添加电话号码
							builder = ContentProviderOperation
									.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(
											ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
											0)
									.withValue(
											ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Phone.NUMBER,
											phoneNumbers[i])
									.withValue(
											ContactsContract.CommonDataKinds.Phone.TYPE,
											ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
							operations.add(builder.withYieldAllowed(true)
									.build());
						}

					}

					// 头像
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Photo.PHOTO,
									buffer);
					operations.add(builder.withYieldAllowed(true).build());

					// The first contact is committed before the second is built, so each batch's
					// back reference 0 points to its own raw contact.
					getContentResolver().applyBatch(
							ContactsContract.AUTHORITY, operations);
					// Clearing the list makes the next raw contact insert operation 0 again.
					operations.clear();

					builder = ContentProviderOperation
							.newInsert(RawContacts.CONTENT_URI)
							.withValue(RawContacts.ACCOUNT_TYPE, null)
							.withValue(RawContacts.ACCOUNT_NAME, null);
					// Second raw contact, again without an account, which the second display name,
					// number and photo rows below refer to.
					operations.add(builder.withYieldAllowed(true).build());

					// 使用到很多的内置的结构
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
									"VIP专线");
					operations.add(builder.withYieldAllowed(true).build());

					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									"055500000000")
							.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
					operations.add(builder.withYieldAllowed(true).build());

					// 头像
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Photo.PHOTO,
									imgdata);
					operations.add(builder.withYieldAllowed(true).build());

					// 将上面内容添加 到通讯录中
					getContentResolver().applyBatch(
							ContactsContract.AUTHORITY, operations);
					// Reached only when both applyBatch calls return without throwing.
					DaoSharedPreferences.getInstance()
							.setIsFirstNewCreate(false);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * The search adapter gets the window's decor view. The notification is given only the
	 * vibration pattern, and onClick catches any RuntimeException that notify throws.
	 */
	private void initValues() {
		mSearchListAdapter = new SearchListAdapter(this, getWindow()
				.getDecorView());
		mHistoryListAdapter = new HistoryListAdapter(this);
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.vibrate = mVib;
	}

	private void initView() {
		mKeyboardLayout = (LinearLayout) findViewById(R.id.lay_keyboard);

		mKeyboardDownIv = (ImageView) findViewById(R.id.iv_keyboard_down);

		mCallBottomLayout = (LinearLayout) findViewById(R.id.phone_call_bottom);
		mCallIv = (ImageView) findViewById(R.id.iv_key_call);

		mDelIv = (ImageView) findViewById(R.id.iv_key_del);

		mNumTv = (EditText) findViewById(R.id.tv_num);
		// Clearing focus keeps the cursor out of the field until the pad is used, so input comes
		// from the on-screen keys.
		mNumTv.clearFocus();
		// On API 10 and lower, TYPE_NULL keeps a soft keyboard from appearing. Newer levels keep
		// the text type so the cursor can still move. They hide the keyboard for the window and
		// call setShowSoftInputOnFocus(false) by reflection; if that lookup or call fails, the
		// exception is printed and only the window mode applies.
		if (Build.VERSION.SDK_INT <= 10) {
			mNumTv.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Class<EditText> cls = EditText.class;
			Method setSoftInputShownOnFocus;
			try {
				setSoftInputShownOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(mNumTv, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mKeyBoardIv = (ImageView) findViewById(R.id.call_down_iv);

		mNum0Btn = (Button) findViewById(R.id.btn_keyboard_0);
		mNum1Btn = (Button) findViewById(R.id.btn_keyboard_1);
		mNum2Btn = (Button) findViewById(R.id.btn_keyboard_2);
		mNum3Btn = (Button) findViewById(R.id.btn_keyboard_3);
		mNum4Btn = (Button) findViewById(R.id.btn_keyboard_4);
		mNum5Btn = (Button) findViewById(R.id.btn_keyboard_5);
		mNum6Btn = (Button) findViewById(R.id.btn_keyboard_6);
		mNum7Btn = (Button) findViewById(R.id.btn_keyboard_7);
		mNum8Btn = (Button) findViewById(R.id.btn_keyboard_8);
		mNum9Btn = (Button) findViewById(R.id.btn_keyboard_9);
		mNumsBtn = (Button) findViewById(R.id.btn_keyboard_star);
		mNumjBtn = (Button) findViewById(R.id.btn_keyboard_j);

		mContentLv = (ListView) findViewById(R.id.lv_frgCall_Content);

		emptyLay = findViewById(R.id.emptyLay);

		// Starts in history mode: the list shows the shared Dfine.callLogs until digits are typed.
		mHistoryListAdapter.setDataSource(Dfine.callLogs);
		mContentLv.setAdapter(mHistoryListAdapter);

		showEmptyView();
		mKeyboardLayout.setVisibility(View.VISIBLE);

		// The call bar stays hidden until the field holds digits; the text watcher shows it.
		mCallBottomLayout.setVisibility(View.GONE);

		findViewById(R.id.phone_back_btn).setOnClickListener(this);
	}

	/**
	 * 设置是否显示空视图
	 */
	private void showEmptyView() {
		// Reads Dfine.callLogs directly, so it is called each time the list switches back to the
		// history adapter.
		if (Dfine.callLogs.size() == 0) {
			emptyLay.setVisibility(View.VISIBLE);
		} else {
			emptyLay.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化监听器
	 */
	@SuppressWarnings("unchecked")
	private void initListener() {
		// Starting a touch scroll hides the keypad with the out animation so more rows are
		// visible; idle and fling states change nothing.
		mContentLv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (mKeyboardLayout.getVisibility() == View.VISIBLE) {
						mAnimation = AnimationUtils.loadAnimation(
								PhoneActivity.this, R.anim.photo_dialog_out_anim);
						mKeyboardLayout.setAnimation(mAnimation);
						mKeyboardLayout.setVisibility(View.GONE);
					}
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// Which adapter is showing is judged from the field text. With digits typed, the row is a
		// search result: its number, name and head fill the field and fields, and the keypad
		// reopens if hidden. With the placeholder, the row is a history entry, and its details
		// open PhoneCallLogDetailActivity.
		mContentLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int postion, long arg3) {
				if (!mNumTv.getText().toString()
						.equals(getString(R.string.call))) {
					mContact = (Contact) mSearchListAdapter.getItem(postion);
					mNumTv.setText(mContact.getPhoneNum());
					// Rebuilt from the picked number so the buffer matches the field.
					mStringBuffer = new StringBuffer(mContact.getPhoneNum());
					mNameStr = mContact.getName();
					mHeadBitmap = mContact.getHead();
					if (mKeyboardLayout.getVisibility() == View.GONE) {
						mAnimation = AnimationUtils.loadAnimation(
								PhoneActivity.this, R.anim.photo_dialog_in_anim);
						mKeyboardLayout.setAnimation(mAnimation);
						mKeyboardLayout.setVisibility(View.VISIBLE);
					}
				} else {
					Mdl_CallLog loghead = (Mdl_CallLog) mHistoryListAdapter
							.getItem(postion);
					Intent it = new Intent(PhoneActivity.this,
							PhoneCallLogDetailActivity.class);
					it.putExtra("extra:phone_name", loghead.getUserName());
					it.putExtra("extra:phone_num", loghead.getPhoneNum());
					System.out.println("------>getPhoneNum");
					it.putExtra("extra:phone_head", loghead.getHead());
					System.out.println("------>getHead");
					it.putExtra("extra:phone_time", loghead.getCallDate());
					it.putExtra("extra:phone_during", loghead.getDuring());
					System.out.println("------>getDuring");
					it.putExtra("extra:phone_type", loghead.getCallType());
					startActivity(it);
				}
			}
		});

		mKeyboardDownIv.setOnClickListener(this);
		mCallIv.setOnClickListener(this);

		mNum0Btn.setOnClickListener(this);
		mNum1Btn.setOnClickListener(this);
		mNum2Btn.setOnClickListener(this);
		mNum3Btn.setOnClickListener(this);
		mNum4Btn.setOnClickListener(this);
		mNum5Btn.setOnClickListener(this);
		mNum6Btn.setOnClickListener(this);
		mNum7Btn.setOnClickListener(this);
		mNum8Btn.setOnClickListener(this);
		mNum9Btn.setOnClickListener(this);
		mNumsBtn.setOnClickListener(this);
		mNumjBtn.setOnClickListener(this);
		mDelIv.setOnClickListener(this);
		findViewById(R.id.contact_iv).setOnClickListener(this);
		mKeyBoardIv.setOnClickListener(this);

		mNumTv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() >= 0
						&& !s.toString().equals(getString(R.string.call))) {
					// Text over 15 characters is cut back to the first 15 with a warning. setText
					// calls this watcher again with the shortened text, which then filters
					// normally; for example, 16 pasted digits leave the first 15.
					if (s.length() > 15) {
						CharSequence subSequence = s.subSequence(0, 15);
						ToastUtil.show(PhoneActivity.this, "位数过长，请检查号码是否正确");
						mNumTv.setText(subSequence);
						return;
					}
					// Filters contacts on the typed text, swaps the bottom menu for the call bar
					// and shows search results.
					mSearchListAdapter.getFilter().filter((CharSequence) s);
					mCallBottomLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.phone_bottom_menu).setVisibility(
							View.GONE);
					mContentLv.setAdapter(mSearchListAdapter);
				} else {
					// Placeholder text returns the screen to history mode: clears search results,
					// reattaches the call log and restores the bottom menu.
					mSearchListAdapter.clear();
					mSearchListAdapter.notifyDataSetChanged();
					mHistoryListAdapter.setDataSource(Dfine.callLogs);
					mContentLv.setAdapter(mHistoryListAdapter);
					showEmptyView();
					mCallBottomLayout.setVisibility(View.GONE);
					findViewById(R.id.phone_bottom_menu).setVisibility(
							View.VISIBLE);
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

	@Override
	public void onResume() {
		// Reapplies the mode on return, since the call log may have changed. The placeholder shows
		// history and refreshes the empty view; any other text shows search results with the call
		// bar.
		if (!(mNumTv.getText().length() >= 0 && !mNumTv.getText().toString()
				.equals(getString(R.string.call)))) {
			mHistoryListAdapter.setDataSource(Dfine.callLogs);
			mContentLv.setAdapter(mHistoryListAdapter);
			showEmptyView();
		} else {
			mCallBottomLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.phone_bottom_menu).setVisibility(View.GONE);
			mContentLv.setAdapter(mSearchListAdapter);
		}
		super.onResume();
	}

	@Override
	public void onClick(View view) {

		try {
			// Posts the vibration notification under the fixed id 123, so repeated clicks replace
			// one entry rather than adding more.
			mNotificationManager.notify(123, mNotification);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// The cursor position is read before the switch; digit keys insert there and delete
		// removes the character just before it.
		int index = mNumTv.getSelectionStart();
		Editable editable = mNumTv.getText();
		switch (view.getId()) {
		// Arrow toggle: hidden to shown uses the in animation and the down icon; shown to hidden
		// also drops focus and the cursor.
		case R.id.iv_keyboard_down:
			if (!App.getInstance().isLogined()) {
				Intent it = new Intent(this, LoginActivity.class);
				it.putExtra("extra:comefrom", 35);
				startActivity(it);
				return;
			}
			if (!mIsShowKeybboard) {
				mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.photo_dialog_in_anim);
				mKeyboardLayout.setAnimation(mAnimation);
				mKeyboardLayout.setVisibility(View.VISIBLE);
				mKeyboardDownIv.setImageResource(R.drawable.call_down_btn);
			} else {
				mNumTv.clearFocus();
				mNumTv.setCursorVisible(false);
				mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.photo_dialog_out_anim);
				mKeyboardLayout.setAnimation(mAnimation);
				mKeyboardLayout.setVisibility(View.GONE);
				mKeyboardDownIv.setImageResource(R.drawable.call_up_btn);
			}
			mIsShowKeybboard = !mIsShowKeybboard;
			break;
		// Dialing needs login. The tel: URI is built from the field text, prefixed with the cached
		// area code when it is short.
		case R.id.iv_key_call:
			mNumTv.clearFocus();
			mNumTv.setCursorVisible(false);
			if (!App.getInstance().isLogined()) {
				Intent it = new Intent(this, LoginActivity.class);
				it.putExtra("extra:comefrom", 35);
				startActivity(it);
			} else {
				String dialNum = mNumTv.getText().toString();
				// Under 11 characters the number is treated as local. With no cached area code,
				// dialing stops with a hint; otherwise the code is prefixed, for example code 010
				// and field 12345678 dial tel:01012345678. Under 7 characters, a further hint is
				// shown and the prefixing still happens.
				if (mNumTv.length() < 11) {
					if ("".equals(Config.getCaCheLocalCode(this))) {
						showToast(this, "打固话请加区号，打短号请用本机", Toast.LENGTH_LONG);
						return;
					} else if (mNumTv.length() < 7) {
						showToast(this, "请输入正确号码,打短号,请用本机",
								Toast.LENGTH_LONG);
					}
					// The area code is put in front of the number used for the tel: URI below.
					dialNum = Config.getCaCheLocalCode(this) + dialNum;
				}
				// Matches the unprefixed field text against current search results to pick up the
				// contact's name and head; if several match, the last one wins.
				for (int i = 0; i < mSearchListAdapter.getCount(); i++) {
					final Contact entity = (Contact) mSearchListAdapter
							.getItem(i);
					if (mNumTv.getText().toString()
							.equals(entity.getPhoneNum())) {
						mNameStr = entity.getName();
						mHeadBitmap = entity.getHead();
					}
				}
				Intent call = new Intent();
				// ACTION_CALL places the call directly rather than opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				call.setAction(Intent.ACTION_CALL);
				call.setData(Uri.parse("tel:" + dialNum));
				startActivity(call);
			}
			break;
		case R.id.iv_key_del:
			// Text over 15 characters is first cut to 15 and one more character is dropped through
			// the buffer. Then one character is removed before the cursor, or from the end when
			// the cursor is at 0; for example, 1234 with the cursor at 2 becomes 134.
			if (editable.length() > 0) {
				if (editable.length() > 15) {
					editable.delete(15, editable.length());
					mStringBuffer = new StringBuffer(editable.toString());
					mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
					mNumTv.setText(mStringBuffer);
					mNumTv.clearFocus();
				}
				if (mNumTv.getSelectionStart() > 0) {
					editable.delete(index - 1, index);
				} else {
					editable.delete(editable.length() - 1, editable.length());
				}
			}
			// An emptied field gets the placeholder back, which the watcher reads as history mode.
			if (editable.length() == 0) {
				mNumTv.setText(R.string.call);
			}
			break;
		// Every character key follows this pattern. The placeholder is cleared and the cursor
		// reread, since it is 0 after clear. The character is then inserted at the cursor only
		// while the text is under 15 characters, matching the watcher's cap.
		case R.id.btn_keyboard_1:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "1");
			}
			break;
		case R.id.btn_keyboard_2:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "2");
			}
			break;

		case R.id.btn_keyboard_3:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "3");
			}
			break;
		case R.id.btn_keyboard_4:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "4");
			}
			break;
		case R.id.btn_keyboard_5:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "5");
			}
			break;
		case R.id.btn_keyboard_6:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "6");
			}
			break;
		case R.id.btn_keyboard_7:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "7");
			}
			break;
		case R.id.btn_keyboard_8:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "8");
			}
			break;
		case R.id.btn_keyboard_9:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "9");
			}
			break;
		// Star key, same pattern as the digits.
		case R.id.btn_keyboard_star:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "*");
			}
			break;
		// Pound key, same pattern as the digits.
		case R.id.btn_keyboard_j:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "#");
			}
			break;
		case R.id.btn_keyboard_0:
			if (editable.toString().equals(
					getResources().getString(R.string.call))) {
				editable.clear();
				index = mNumTv.getSelectionStart();
			}
			if (editable.length() < 15) {
				editable.insert(index, "0");
			}
			break;
		// Opens the contact list after the same login check.
		case R.id.contact_iv:
			if (!App.getInstance().isLogined()) {
				Intent it = new Intent(this, LoginActivity.class);
				it.putExtra("extra:comefrom", 35);
				startActivity(it);
				return;
			}
			startActivity(new Intent(this, PhoneContactActivity.class));
			break;
		// Same keypad toggle as the arrow, driven from the call bar's icon; it also hides the call
		// bar, and both toggles share mIsShowKeybboard.
		case R.id.call_down_iv:
			if (!App.getInstance().isLogined()) {
				Intent it = new Intent(this, LoginActivity.class);
				it.putExtra("extra:comefrom", 35);
				startActivity(it);
				return;
			}
			if (mIsShowKeybboard) {
				mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.photo_dialog_out_anim);
				mKeyboardLayout.setAnimation(mAnimation);
				mKeyboardLayout.setVisibility(View.GONE);
				mKeyBoardIv.setImageResource(R.drawable.call_up_btn);
			} else {
				mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.photo_dialog_in_anim);
				mKeyboardLayout.setAnimation(mAnimation);
				mKeyboardLayout.setVisibility(View.VISIBLE);
				mKeyBoardIv.setImageResource(R.drawable.call_down_btn);
			}
			mCallBottomLayout.setVisibility(View.GONE);
			mIsShowKeybboard = !mIsShowKeybboard;
			break;
		case R.id.phone_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private void showChoiceCall(final String phone) {
		// Translucent, untitled dialog offering two ways to call phone. The second option records
		// the call through makeCall, only while isCanCall is true. The first dials directly with
		// ACTION_CALL. Cancel only dismisses.
		final Dialog dlg = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(this).inflate(
				R.layout.person_photo_dialog, null);
		((TextView) view.findViewById(R.id.local_phone)).setText("手机");
		((TextView) view.findViewById(R.id.take_phone)).setText("青禾免费电话");
		((LinearLayout) view.findViewById(R.id.title_layout))
				.setVisibility(View.GONE);
		view.findViewById(R.id.take_phone).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isCanCall) {
							isCanCall = false;
							makeCall(phone);
						}
						dlg.dismiss();
					}
				});
		view.findViewById(R.id.local_phone).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent call = new Intent();
						call.setAction(Intent.ACTION_CALL);
						call.setData(Uri.parse("tel:" + phone));
						startActivity(call);
						dlg.dismiss();
					}
				});

		view.findViewById(R.id.take_phone_cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});

		dlg.setContentView(view);
		dlg.show();
	}

	public void makeCall(String mPhoneStr) {
		// Records the number as an outgoing call log entry: duration "3" seconds, type 2 (outgoing
		// in CallLog.Calls), and an offset of 1, so the entry is stamped 1 ms after now.
		this.mPhoneStr = mPhoneStr;
		insertCallLog(mPhoneStr, "3", 2, 1, mNameStr);
	}

	/**
	 * 弹出窗口，显示提示信息
	 */
	private void showdialog(final CallPhoneBean callPhoneBean) {
		// Fills a CustomDialog from the bean's title and content. callPhoneBean.type must be
		// non-null because equals is called on it.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(callPhoneBean.title);
		builder.setMessage(callPhoneBean.content);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = null;
						// Types "1" and "2" open identity verification, and "3" opens membership.
						// Any other type only closes the dialog.
						if (callPhoneBean.type.equals("1")
								|| callPhoneBean.type.equals("2")) {// 身份认证
							intent = new Intent(PhoneActivity.this,
									MyPersonIdentifyActivity.class);
						} else if (callPhoneBean.type.equals("3")) {// 开通会员
							intent = new Intent(PhoneActivity.this,
									MemberOpenActivity.class);
						}
						if (intent != null) {
							startActivity(intent);
						}
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	public static void showToast(Context context, String value, int duration) {
		// The first call creates the shared Toast with its context; later calls reuse it, update
		// only text and duration, and ignore their context argument.
		if (mToast == null) {
			mToast = Toast.makeText(context, value, duration);
		} else {
			mToast.setText(value);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	/**
	 * 显示通话界面
	 */
	private void showCallActivity() {

		Intent it = new Intent(PhoneActivity.this, CallActivity.class);

		// Passes the name and head saved from the last contact match; both stay null if no contact
		// has matched.
		it.putExtra("extra:phone_name", mNameStr);
		it.putExtra("extra:phone_head", mHeadBitmap);
		// CLEAR_TOP finishes the activities above an existing CallActivity in the task instead of
		// stacking another copy on top.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PhoneActivity.this.startActivity(it);

	}

	/**
	 * 向系统通话记录插入一条记录，时间为当前时间加上偏移量
	 */
	private void insertCallLog(String number, String duration, int type,
			long id, String NAME) {
		// Inserts one row into the system call log, which needs call log write permission on newer
		// platforms. The date is now plus id milliseconds, so callers can space entries apart. NEW
		// 0 marks the entry as already seen.
		ContentValues values = new ContentValues();

		values.put(android.provider.CallLog.Calls.NUMBER, number); // 电话号码
		values.put(android.provider.CallLog.Calls.DATE,
				System.currentTimeMillis() + id); // 拨打时间（毫秒）
		values.put(android.provider.CallLog.Calls.DURATION, duration); // 拨打时长（秒）
		values.put(android.provider.CallLog.Calls.TYPE, type); // 拨打类型（拨入、拨出、未接）
		values.put(android.provider.CallLog.Calls.NEW, 0); // 是否未接来电标志
		// A null or empty name leaves the cached name column unset.
		if (!TextUtils.isEmpty(NAME))
			values.put(CallLog.Calls.CACHED_NAME, NAME);

		getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
		// Stores the given name; for makeCall this is unchanged, since it passes mNameStr.
		mNameStr = NAME;
	}

}
