/*
 * Lists the members that QueryCanBeAddedBiz reports for a discount card, grouped by first letter
 * with a letter index and a live name search. It adds the selected members to the card once the
 * user confirms. initialize reads the card id and wires the views, and initBiz fires the query.
 * The query's success callback buckets members into memberMap and flattens them into the parallel
 * mGroupArray and mChildArray that the adapters, the search and the confirm dialog all read. The
 * dialog's yes button sends the selected member ids to AddCardOwnerBiz; success returns RESULT_OK
 * and closes the screen.
 */
package com.app.xmmj.shop.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.adapter.MemberChoseDiscountCardOwnerAdapter;
import com.app.xmmj.shop.adapter.MemberDiscountCardOwnerSearchAdapter;
import com.app.xmmj.shop.bean.ShopMember;
import com.app.xmmj.shop.biz.AddCardOwnerBiz;
import com.app.xmmj.shop.biz.QueryCanBeAddedBiz;
import com.app.xmmj.shop.widget.MyLetterSortView;
import com.app.xmmj.shop.widget.SearchBarView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PingYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MemberCardChoseOwnerActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mConfirmTv;

	private SearchBarView mSearchBar;
	private RelativeLayout mMainContentContainerRl;
	private ExpandableListView mMainListView;
	private TextView mMidLetterTv;
	private MyLetterSortView mLetterSortView;

	private ListView mSearchListView;

	private MemberChoseDiscountCardOwnerAdapter mAdapter;
	private MemberDiscountCardOwnerSearchAdapter mSearchAdapter;
	private InputMethodManager mInputMethodManager;
	private QueryCanBeAddedBiz mQueryCanBeAddedBiz;
	private AddCardOwnerBiz mAddCardOwnerBiz;
	private Dialog mDeleteDialog;
	/**
	 * mGroupArray and mChildArray are parallel: index i of the first is the letter of the group
	 * whose members sit at index i of the second. Both start empty and are filled only when the
	 * query succeeds.
	 */
	private ArrayList<String> mGroupArray = new ArrayList<>();
	private ArrayList<List<ShopMember>> mChildArray = new ArrayList<>();
	private List<ShopMember> mSearchlist = new ArrayList<>();
	/**
	 * Letter buckets, filled in the query's success callback.
	 */
	private Map<String, ArrayList<ShopMember>> memberMap = new HashMap<String, ArrayList<ShopMember>>();

	private String mStoreId;
	private String mCardId;


	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.member_card_chose_owner_activity);
	}

	@Override
	protected void findView() {
		mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
		mSearchBar = (SearchBarView) findViewById(R.id.chose_owner_search_bar);
		mMainContentContainerRl = (RelativeLayout) findViewById(R.id.chose_owner_main_content_container_rl);
		mMainListView = (ExpandableListView) findViewById(R.id.chose_owner_lv);
		mMidLetterTv = (TextView) findViewById(R.id.chose_owner_mid_letter_tv);
		mLetterSortView = (MyLetterSortView) findViewById(R.id.chose_owner_LetterSortView);
		mLetterSortView.setTextView(mMidLetterTv);
		mSearchListView = (ListView) findViewById(R.id.chose_owner_search_lv);
		mConfirmTv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mStoreId = getIntent().getStringExtra("extra:shop_id");
		mCardId = getIntent().getStringExtra("extra:card_id");
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initListView();
		initSearchListView();
		setLinstener();
		// initBiz runs last because the callback of its query writes to mAdapter and
		// mMainListView, which initListView sets up first.
		initBiz();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_tv:
			showDeleteDialog();
			break;

		default:
			break;
		}

	}

	private void showDeleteDialog() {
		// The dialog is built on the first tap and reused afterwards. If the user confirms before
		// the query has returned, mChildArray is still empty and an empty id list is sent.
		if (mDeleteDialog == null) {
			mDeleteDialog = new CustomDialog.Builder(this)
					.setMessage(
							getResources().getString(R.string.member_add_hint))
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									List<String>list=new ArrayList<String>();
									// Collects ids from every group regardless of the current
									// search, using each member's isSelected flag.
									for(int i=0;i<mChildArray.size();i++){
										for (int j = 0; j < mChildArray.get(i).size(); j++) {
											ShopMember member = mChildArray
													.get(i).get(j);
											if (member.isSelected) {
												list.add(member.member_id);
											}
										}
									}
									mAddCardOwnerBiz.request(mCardId, list);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
		}

		mDeleteDialog.show();
	}

	private void initBiz() {
		// The success callback turns the flat result list into letter groups, in the same steps as
		// arrangeData in MemberCardAllOwnerActivity.
		mQueryCanBeAddedBiz = new QueryCanBeAddedBiz(new QueryCanBeAddedBiz.OnListener() {

			@Override
			public void onSuccess(List<ShopMember> resultList) {

				for (int i = 0; i < resultList.size(); i++) {
					ShopMember member = resultList.get(i);
					// Members without a nickname go to the "#" bucket. The others are keyed by
					// what PingYinUtil.converterToFirstSpell returns for the first character of
					// their nickname.
					if (TextUtils.isEmpty(member.nickname)) {
						member.letter = "#";
					} else {
						member.letter = PingYinUtil.converterToFirstSpell(member.nickname.substring(
										0, 1));
					}

					if (memberMap.containsKey(member.letter)) {
						memberMap.get(member.letter).add(member);
					} else {
						ArrayList<ShopMember> alist = new ArrayList<ShopMember>();
						alist.add(member);
						memberMap.put(member.letter, alist);
					}
				}
				// sortMapByKey returns null for an empty map, so an empty result keeps memberMap
				// itself and the loop below adds no groups.
				Map<String, ArrayList<ShopMember>> sortedMap = memberMap.isEmpty() ? memberMap : sortMapByKey(memberMap);
				for (Object key : sortedMap.keySet()) {
					String letter = key.toString();
					mGroupArray.add(letter);
					mChildArray.add(sortedMap.get(letter));
				}
				// Reversing the ascending TreeMap order in both lists together keeps them aligned.
				// Example: keys "#", "A", "B" are shown as "B", "A", "#".
				Collections.reverse(mGroupArray);
				Collections.reverse(mChildArray);
				mAdapter.setDataSource(mGroupArray, mChildArray);
				// Expands every group, and the group click listener keeps them expanded.
				for (int i = 0; i < mAdapter.getGroupCount(); i++) {
					mMainListView.expandGroup(i);
				}
				
			}

			@Override
			public void onFail(String reason, int status) {
				ToastUtil.show(MemberCardChoseOwnerActivity.this, reason);
			}
		});
		// Only the card id is sent. On failure the reason is shown and the lists stay empty.
		mQueryCanBeAddedBiz.request(mCardId);

		mAddCardOwnerBiz=new AddCardOwnerBiz(new com.app.xmmj.shop.biz.AddCardOwnerBiz.OnListener(){

			@Override
			public void onSuccess(String response, int dataCode) {
				ToastUtil.show(MemberCardChoseOwnerActivity.this, "添加成功");
				setResult(RESULT_OK);
				// RESULT_OK tells the calling screen that owners were added.
				finish();
			}

			@Override
			public void onFail(String reason, int status) {
				ToastUtil.show(MemberCardChoseOwnerActivity.this, reason);
			}});
	}

	/**
	 * Returns a TreeMap copy in natural String order, or null for a null or empty map; the caller
	 * above checks for emptiness first.
	 */
	private Map<String, ArrayList<ShopMember>> sortMapByKey(
			Map<String, ArrayList<ShopMember>> map) {
		if (map == null || map.isEmpty()) {
			return null;
		}

		Map<String, ArrayList<ShopMember>> sortMap = new TreeMap<String, ArrayList<ShopMember>>(
				new Comparator<String>() {
					@Override
					public int compare(String key1, String key2) {
						return (key1).compareTo(key2);
					}
				});

		sortMap.putAll(map);
		return sortMap;
	}

	private void initListView() {
		mAdapter = new MemberChoseDiscountCardOwnerAdapter(this);
		mMainListView.setAdapter(mAdapter);
		// 取消默认展开动作
		mMainListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View view, int groupPosition, long id) {
						mAdapter.setCurrentClickGroupPosition(groupPosition);
						// Returning true consumes the click, so groups never collapse; the adapter
						// is only told which group was tapped.
						return true;
					}
				});
	}

	private void setLinstener() {
		mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}});
		mMainListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Hides the keyboard on any touch of the list while a view holds focus. Returning
				// false lets the list still handle the touch.
				if (MemberCardChoseOwnerActivity.this.getWindow()
						.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (MemberCardChoseOwnerActivity.this.getCurrentFocus() != null) {
						mInputMethodManager.hideSoftInputFromWindow(
								MemberCardChoseOwnerActivity.this
										.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				return false;
			}
		});
		
		mLetterSortView
				.setOnTouchingLetterChangedListener(new MyLetterSortView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// A letter with no group gives -1 from indexOf, which is passed on to
						// setSelectedGroup as is.
						int index = mGroupArray.indexOf(s);
						mMainListView.setSelectedGroup(index);
					}

				});
		mSearchBar.setOnSearchBarListener(new SearchBarView.OnSearchBarListener() {
			@Override
			public void onSearch(EditText searchEdt) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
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

	private void initSearchListView() {
		mSearchAdapter = new MemberDiscountCardOwnerSearchAdapter(this);
		mSearchListView.setAdapter(mSearchAdapter);
	}

	/**
	 * Substring match on the nickname across all groups, with the same three outcomes as in
	 * MemberCardAllOwnerActivity: no match hides both lists, an empty filter restores the grouped
	 * list, otherwise the matches are shown. With the initTestData names, filter "本" matches four
	 * members: both "本" entries, "本拉登" and "本杰明". "笨蛋" and "奔奔" do not match, because they use
	 * different characters.
	 */
	private void filterData(String filterStr) {
		mSearchlist.clear();
		for (int i = 0; i < mChildArray.size(); i++) {
			List<ShopMember> groupMembers = mChildArray.get(i);
			for (int j = 0; j < groupMembers.size(); j++) {
				ShopMember member = groupMembers.get(j);
				if (member.nickname!=null&&member.nickname.contains(filterStr)) {
					
					mSearchlist.add(member);
				}
			}
		}

		if (mSearchlist.size() < 1) {
			mMainContentContainerRl.setVisibility(View.GONE);
			mSearchListView.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(filterStr)) {
			mMainContentContainerRl.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
			mSearchListView.setVisibility(View.GONE);
		} else {
			mSearchAdapter.setDataSource(mSearchlist);
			mMainContentContainerRl.setVisibility(View.GONE);
			mSearchListView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Fills the parallel lists directly with a fixed set: group "A" with two members and group "B"
	 * with ten, each with a preset letter, so PingYinUtil is not involved. It appends to the lists
	 * and leaves memberMap and the adapter untouched.
	 */
	private void initTestData() {
		
		//map的key
		mGroupArray.add("A");
		mGroupArray.add("B");

		//键为A的listview
		ShopMember member1 = new ShopMember();
		member1.nickname = "阿猫";
		member1.letter="A";
		ShopMember member2 = new ShopMember();
		member2.nickname = "阿狗";
		member2.letter="A";
		List<ShopMember> languageList1=new ArrayList<ShopMember>();
		languageList1.add(member1);
		languageList1.add(member2);
		
		//键为B的listview
		ShopMember member3 = new ShopMember();
		member3.nickname = "笨蛋";
		member3.letter="B";
		ShopMember member4 = new ShopMember();
		member4.nickname = "本";
		member4.letter="B";
		ShopMember member5 = new ShopMember();
		member5.nickname = "本拉登";
		member5.letter="B";
		ShopMember member6 = new ShopMember();
		member6.nickname = "本杰明";
		member6.letter="B";

		ShopMember member7 = new ShopMember();
		member7.nickname = "奔奔";
		member7.letter="B";
		ShopMember member8 = new ShopMember();
		member8.nickname = "博";
		member8.letter="B";

		ShopMember member9 = new ShopMember();
		member9.nickname = "博古";
		member9.letter="B";
		ShopMember member10 = new ShopMember();
		member10.nickname = "博拉奇";
		member10.letter="B";

		// member11 repeats member4's nickname, so the same name appears as two separate entries in
		// group "B".
		ShopMember member11 = new ShopMember();
		member11.nickname = "本";
		member11.letter="B";
		ShopMember member12 = new ShopMember();
		member12.nickname = "爸";
		member12.letter="B";
		
		List<ShopMember> languageList2=new ArrayList<ShopMember>();
		languageList2.add(member3);
		languageList2.add(member4);
		languageList2.add(member5);
		languageList2.add(member6);
		languageList2.add(member7);
		languageList2.add(member8);
		languageList2.add(member9);
		languageList2.add(member10);
		languageList2.add(member11);
		languageList2.add(member12);
		
		
		
		// The add order matches mGroupArray, so index 0 pairs with "A" and index 1 with "B".
		mChildArray.add(languageList1);
		mChildArray.add(languageList2);
		

	}

}
