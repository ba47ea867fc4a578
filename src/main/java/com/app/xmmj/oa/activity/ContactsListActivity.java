/*
 * Shows the user's friends sorted by the pinyin initial of their names, with a side bar that jumps
 * to a letter and a search box that filters live, so one can be picked to add as a member. A
 * contact whose auth is "1" and who has a valid 11-digit phone opens AddMemberActivity with their
 * name, phone and any group extras. When that activity returns RESULT_OK, this screen also returns
 * RESULT_OK and closes. Any other contact opens a popup; confirming it sends a notice for that
 * contact through OAAuthInformBiz. mList keeps the full sorted data, and filterData builds the
 * shown subset from it.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.GetGoodFriendsListBiz;
import com.app.xmmj.group.adapter.SortAdapter;
import com.app.xmmj.group.entity.SortModel;
import com.app.xmmj.group.widget.ClearEditText;
import com.app.xmmj.group.widget.PinyinComparator;
import com.app.xmmj.group.widget.SideBar;
import com.app.xmmj.oa.biz.OAAuthInformBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsListActivity extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        GetGoodFriendsListBiz.OnListener,
        SideBar.OnLetterChangedListener,
        TextWatcher,
        OAAuthInformBiz.OnAuthInformListener {
    private ClearEditText mEtSearch;
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mDialog;
    private SortAdapter mAdapter;
    /**
     * The full, sorted contact list. Search results are built from it, so the adapter may be
     * showing only a subset.
     */
    private ArrayList<SortModel> mList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator mPinyinComparator;
    private String mGroupId;
    private String mGroupName;
    private PopupView mPopupView;
    /**
     * Set when a contact without auth "1" is tapped, and read when the popup is confirmed.
     */
    private String mMember_id;
    private OAAuthInformBiz mAuthInformBiz;
    private String fromtype;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_contacts_list_activity);
    }

    @Override
    protected void findView() {
        mEtSearch = (ClearEditText) findViewById(R.id.filter_edit);
        mListView = (ListView) findViewById(R.id.list);
        mSideBar = (SideBar) findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("添加成员")
                .build();
        // Extras are optional. Without them the group fields stay null, and item clicks then send
        // only name and phone.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGroupId = bundle.getString("extra:group_id");
            mGroupName = bundle.getString("extra:title");
            fromtype = bundle.getString("extra:from_where");
        }
        mList = new ArrayList<>();
        mPinyinComparator = new PinyinComparator();
        mSideBar.setTextView(mDialog);
        mSideBar.setOnLetterChangedListener(this);
        mListView.setOnItemClickListener(this);
        mEtSearch.addTextChangedListener(this);
        mAdapter = new SortAdapter(this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mListView.setAdapter(mAdapter);
        // Starts the friend load; the results arrive in onSuccess(List), which fills and sorts
        // mList.
        new GetGoodFriendsListBiz(this).request(true);
        initPopup();
        mAuthInformBiz = new OAAuthInformBiz(this);
    }

    /**
     * The popup is inflated once here and reused; its cancel and confirm views share this
     * activity's onClick.
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_auth_notice, null);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.sure_tv:
                mPopupView.dismissView();
                // The notice is sent only if a contact was stored by an earlier item click.
                if (!TextUtils.isEmpty(mMember_id)) {
                    mAuthInformBiz.request(mMember_id, "411");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object object = parent.getItemAtPosition(position);
        if (object != null) {
            SortModel model = (SortModel) object;
            // Only contacts whose auth is "1" can be added directly.
            if ("1".equals(model.auth)) {
                String name = model.name;
                String phone = model.phone;
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "无法添加该成员");
                    return;
                }
                // The +86 prefix is stripped from the trimmed number; for example "
                // +8612345678901" becomes "12345678901", which is 11 characters and passes. A
                // number without the prefix is not trimmed, so surrounding spaces count toward the
                // length.
                if (phone.trim().startsWith("+86")) {
                    phone = phone.trim().substring(3);
                }
                if (phone.length() != 11) {
                    ToastUtil.show(this, "不是手机号码");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra:username", name);
                bundle.putString("extra:phone", phone);
                // Group extras are attached only when this screen was opened for a group.
                if (!TextUtils.isEmpty(mGroupId)) {
                    bundle.putString("extra:member_id", model.id);
                    bundle.putString("extra:group_id", mGroupId);
                    bundle.putString("extra:title", mGroupName);
                    bundle.putString("extra:from_where", fromtype);
                }
                // 263 is the request code that onActivityResult checks before passing the result
                // on.
                startActivityForResult(AddMemberActivity.class, bundle, 263);
            } else {
                // The popup is anchored to the list, and the tapped contact's id is kept for the
                // confirm button.
                mPopupView.showView(mListView);
                mMember_id = model.id;
            }
        }
    }

    @Override
    public void onSuccess(List<CommunicationUser> list) {
        // Each load replaces the previous contents, then the list is sorted and pushed to the
        // adapter.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(filledData(list));
        Collections.sort(mList, mPinyinComparator);
        mAdapter.updateListView(mList);
    }

    /**
     * 为ListView填充数据
     *
     * @param list
     * @return
     */
    private ArrayList<SortModel> filledData(List<CommunicationUser> list) {
        ArrayList<SortModel> result = new ArrayList<>();
        SortModel sortModel;
        String name;
        String pinyin;
        // The phone field is filled from the user's member name. The index letter comes from the
        // first character of the user name: a single Latin letter is upper-cased, and anything
        // else, including an empty name, gives "#".
        for (CommunicationUser user : list) {
            sortModel = new SortModel();
            sortModel.id = user.getId();
            sortModel.auth = user.getAuth();
            sortModel.avatar = user.getHeadUrl();
            sortModel.phone = user.getMemberName();
            sortModel.nickname = user.getNickname();
            sortModel.friend_to_realname = user.getFriend_to_realname();
            if (!TextUtils.isEmpty(user.getUserName())) {
                name = user.getUserName();
                sortModel.name = name;
                pinyin = PingYinUtil.converterToFirstSpell(name.substring(0, 1));
                if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                    sortModel.letter = pinyin.substring(0, 1).toUpperCase();
                } else {
                    sortModel.letter = "#";
                }
            } else {
                sortModel.name = "";
                sortModel.letter = "#";
            }
            result.add(sortModel);
        }
        return result;
    }

    @Override
    public void onFail(String error, int errno) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onLetterChanged(String letter) {
        // The adapter maps the letter's char to the first row with that section; -1 means no
        // contact has that letter, so the list does not scroll.
        int position = mAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The list is filtered again on every text change.
        filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        ArrayList<SortModel> filterDateList = new ArrayList<SortModel>();
        String name;

        // An empty query shows the full list again.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mList;
        } else {
            filterDateList.clear();
            String conversionStr;
            for (SortModel sortModel : mList) {
                name = sortModel.name;
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // Only the first character's pinyin is checked as a prefix, while the name itself
                // may contain the query anywhere. For example, "zh" matches a name whose first
                // character's pinyin starts with "zh". Contacts with empty names never match.
                conversionStr = PingYinUtil.getPingYin(name.substring(0, 1));
                if (name.contains(filterStr) || (!TextUtils.isEmpty(conversionStr) && conversionStr.startsWith(filterStr))) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, mPinyinComparator);
        // The filtered list is sorted before display, so results keep the same letter order as the
        // full list.
        mAdapter.updateListView(filterDateList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add in AddMemberActivity closes this picker too and reports RESULT_OK to
        // the caller.
        if (resultCode == RESULT_OK && requestCode == 263) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "已将实名通知发送给对方");
    }

    @Override
    public void onFailure(String error, int errorNo) {
        ToastUtil.show(this, error);
    }
}
