/*
 * Lists the contacts held in Dfine.contacts through PhoneFriendsAdapter and narrows them with the
 * adapter's filter as the user types. A non-blank query goes to the filter, and clearing the box
 * reloads the full list. In pick mode a tap returns the contact's number with RESULT_OK; otherwise
 * the tap opens the dialer with that number.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.PhoneFriendsAdapter;
import com.app.xmmj.bean.Contact;
import com.app.xmmj.bean.Dfine;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 手机联系人：列出 Dfine.contacts，可按姓名、拼音或号码搜索。带 "extra:status" 为 true 打开时，
 * 点一位联系人就把他的号码以 "extra:phone_num" 返回；否则拨他的号码。
 */
public class PhoneContactActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText mSearchEt;
    private ListView mListView;
    private View mEmptyView;
    private PhoneFriendsAdapter mAdapter;
    /**
     * True when the screen was opened to choose a number for the caller rather than to call it.
     */
    private boolean mIsPick;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.phone_contact_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("手机联系人").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
        mSearchEt = (EditText) findViewById(R.id.contact_search_et);
        mListView = (ListView) findViewById(R.id.contact_list_view);
        mEmptyView = findViewById(R.id.contact_empty_tv);
    }

    @Override
    protected void initialize() {
        mIsPick = getIntent().getBooleanExtra("extra:status", false);
        mAdapter = new PhoneFriendsAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Fills the list before the search watcher is attached.
        showAll();
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a query made only of spaces counts as empty and shows everything.
                String input = s.toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showAll();
                } else {
                    mAdapter.getFilter().filter(input);
                }
            }
        });
    }

    private void showAll() {
        // The empty view follows only the full contact list; a filter that matches nothing does
        // not show it.
        mAdapter.addAll(Dfine.contacts, true);
        mEmptyView.setVisibility(Dfine.contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read from the adapter at the clicked position, so the item matches the row on screen.
        Contact contact = (Contact) mAdapter.getItem(position);
        if (mIsPick) {
            Intent data = new Intent();
            data.putExtra("extra:phone_num", contact.getPhoneNum());
            setResult(RESULT_OK, data);
            finish();
        } else {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhoneNum())));
        }
    }
}
