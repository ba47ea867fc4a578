/*
 * Shows the members who already hold a discount card, passed in through the intent, as letter
 * groups with a letter index and a live name search. It removes the selected members from the card
 * once the user confirms. initialize reads the extras, wires the adapters and listeners, then
 * calls arrangeData. arrangeData buckets members by first letter into memberMap and flattens it
 * into mGroupArray and mChildArray, the parallel lists that the adapters, the search and the
 * confirm dialog all read. The dialog's yes button collects the selected member ids and sends them
 * to DeleteCardOwnerBiz; success returns RESULT_OK and closes the screen.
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
import com.app.xmmj.shop.biz.DeleteCardOwnerBiz;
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

public class MemberCardAllOwnerActivity extends BaseActivity implements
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
	private DeleteCardOwnerBiz mDeleteCardOwnerBiz;
	private Dialog mAddDialog;

	/**
	 * mGroupArray and mChildArray are parallel: index i of the first holds the letter of the group
	 * whose members sit at index i of the second. The letter index, the search filter and the
	 * delete dialog all walk them in step.
	 */
	private ArrayList<String> mGroupArray = new ArrayList<>();
	private ArrayList<List<ShopMember>> mChildArray = new ArrayList<>();
	private List<ShopMember> mSearchlist = new ArrayList<>();
	/**
	 * Letter buckets built by arrangeData; the field is replaced by the sorted TreeMap copy once
	 * the map is non-empty.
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
		ArrayList<ShopMember> list=getIntent().getParcelableArrayListExtra("extra:all_owners");
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initListView();
		initSearchListView();
		setLinstener();
		initBiz();
		// arrangeData runs last because it hands data to mAdapter and expands groups of
		// mMainListView, both set up by initListView above. The all_owners extra must be present,
		// since arrangeData calls size() on it without a null check.
		arrangeData(list);
	}

	private void arrangeData(ArrayList<ShopMember>list){
		for (int i = 0; i < list.size(); i++) {
			ShopMember member = list.get(i);
			// Members without a nickname go to the "#" bucket. The others are keyed by whatever
			// PingYinUtil.converterToFirstSpell returns for the first character of their nickname.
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

		// sortMapByKey returns null for an empty map, so in that case the unsorted, empty map is
		// kept.
		Map<String, ArrayList<ShopMember>> sortedMap = sortMapByKey(memberMap);
		if (sortedMap != null) {
			memberMap = sortedMap;
		}
		for (Object key : memberMap.keySet()) {
			String letter = key.toString();
			mGroupArray.add(letter);
			mChildArray.add(memberMap.get(letter));
		}
		// The TreeMap yields keys in ascending String order, and reversing both lists together
		// shows groups in descending order while keeping them aligned. Example: keys "#", "A", "B"
		// come out ascending as "#", "A", "B" because '#' sorts before letters, so the screen
		// shows "B", "A", "#".
		Collections.reverse(mGroupArray);
		Collections.reverse(mChildArray);
		mAdapter.setDataSource(mGroupArray, mChildArray);
		// Every group starts expanded, and the group click listener in initListView consumes
		// clicks so they stay expanded.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			mMainListView.expandGroup(i);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_tv:
			showAddDialog();
			break;

		default:
			break;
		}

	}

	private void showAddDialog() {
		// The dialog is built on the first tap and reused on later taps.
		if (mAddDialog == null) {
			mAddDialog = new CustomDialog.Builder(this)
					.setMessage(
							getResources().getString(
									R.string.member_delete_hint))
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									List<String>list=new ArrayList<String>();
									// Gathers ids from every group, whatever the current search
									// shows, using each member's isSelected flag.
									for(int i=0;i<mChildArray.size();i++){
										for (int j = 0; j < mChildArray.get(i).size(); j++) {
											ShopMember member = mChildArray
													.get(i).get(j);
											if (member.isSelected) {
												list.add(member.member_id);
											}
										}
									}
									// The request is sent even when no member is selected, in
									// which case the id list is empty.
									mDeleteCardOwnerBiz.request(mCardId, list);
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

		mAddDialog.show();
	}

	private void initBiz() {
		
		mDeleteCardOwnerBiz=new DeleteCardOwnerBiz(new DeleteCardOwnerBiz.OnListener(){

			@Override
			public void onSuccess(String response, int dataCode) {
				ToastUtil.show(MemberCardAllOwnerActivity.this, "删除成功");
				setResult(RESULT_OK);
				// RESULT_OK tells the calling screen that owners were removed. On failure the
				// screen stays open and shows the reason.
				finish();
			}

			@Override
			public void onFail(String reason, int status) {
				ToastUtil.show(MemberCardAllOwnerActivity.this, reason);
			}});
	}

	/**
	 * Returns a TreeMap copy ordered by natural String order, or null for a null or empty map.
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
						// Returning true consumes the click, so the group keeps its expanded
						// state; only the adapter is told which group was tapped.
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
				// Hides the keyboard when the list is touched while some view holds focus.
				// Returning false leaves the touch to the list, so scrolling still works.
				if (MemberCardAllOwnerActivity.this.getWindow()
						.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (MemberCardAllOwnerActivity.this.getCurrentFocus() != null) {
						mInputMethodManager.hideSoftInputFromWindow(
								MemberCardAllOwnerActivity.this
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
						// indexOf gives -1 when no group has the touched letter, and that value is
						// passed to setSelectedGroup unchanged.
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
				// Filtering runs on every keystroke.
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
	 * Matches by plain substring on the nickname across all groups, so "" matches every member
	 * with a non-null nickname. There are three outcomes. No match hides both lists. An empty
	 * filter with matches restores the grouped list. Otherwise the search list shows the matches.
	 * Example: with nicknames "ab" and "cb", filter "b" shows both in the search list, and filter
	 * "z" hides everything.
	 */
	private void filterData(String filterStr) {
		mSearchlist.clear();
		for (int i = 0; i < mChildArray.size(); i++) {
			List<ShopMember> groupMembers = mChildArray.get(i);
			for (int j = 0; j < groupMembers.size(); j++) {
				ShopMember member = groupMembers.get(j);
				if (member.nickname != null && member.nickname.contains(filterStr)) {
					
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
}
