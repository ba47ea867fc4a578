/*
 * Lists a member's fans under two tabs and lets the user jump through the list by letter. findView
 * reads the member id, builds the title bar, list and letter index, creates the fetch object and
 * starts the first load. Every later load repeats the same request with the current type; it is
 * triggered by a tab switch, a REFRESH_FANS event, or a return with REQUEST_CODE_REFRESH. Each
 * successful response replaces the list and builds a fresh FansAdapter, and the letter index
 * scrolls whatever adapter is current.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.adapter.FansAdapter;
import com.app.xmmj.bean.FansInfo;
import com.app.xmmj.biz.GetFansListBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.DividerItemDecoration;
import com.app.xmmj.widget.LetterView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 粉丝
 */

public class FansActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private TextView tvEmpty;
    private TextView tvTab1;
    private TextView tvTab2;
    private View line1;
    private View line2;
    private RecyclerView contactList;
    private LetterView letterView;
    private FansAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Rebuilt as a new list on every successful load, so adapters created earlier keep their own
     * older list.
     */
    private List<FansInfo> contactNames = new ArrayList<>();
    private GetFansListBiz mGetFansListBiz;
    /**
     * Current tab: "1" for tvTab1 and "2" for tvTab2. It is sent with each request and handed to
     * each new adapter.
     */
    private String type = "1";

    /**
     * Stays "" only when there is no intent. With an intent but no "extra:member_id" extra, it
     * becomes null.
     */
    private String member_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_fans);
    }

    @Override
    protected void findView() {
        Intent intent = getIntent();
        if (intent != null) {
            member_id = intent.getStringExtra("extra:member_id");
        }

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("粉丝");
        mTitleBuilder.build();

        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        tvTab1 = (TextView) findViewById(R.id.tvTab1);
        tvTab2 = (TextView) findViewById(R.id.tvTab2);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        contactList = (RecyclerView) findViewById(R.id.contact_list);
        letterView = (LetterView) findViewById(R.id.letter_view);
        layoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);
        contactList.addItemDecoration(new DividerItemDecoration(this, 1));

        letterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                // adapter is null until the first non-empty response, so letter taps before that
                // are ignored. The arrow only scrolls to the top, which needs no adapter.
                if (adapter != null) {
                    // getScrollPosition maps the letter to an item index, and offset 0 puts that
                    // item at the very top of the visible area.
                    layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(character), 0);
                }
            }

            @Override
            public void clickArrow() {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

        mGetFansListBiz = new GetFansListBiz(new GetFansListBiz.OnAcceptListener() {
            @Override
            public void onAcceptSuccess(List<FansInfo> fansList) {
                contactNames = new ArrayList<>();
                // fansList must be non-null, because ArrayList.addAll throws on null.
                contactNames.addAll(fansList);
                if (contactNames == null || contactNames.size() == 0) {
                    // An empty result hides the list and shows tvEmpty, but the previous adapter
                    // stays attached while hidden, and letter taps still scroll it.
                    contactList.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    contactList.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // The adapter takes the type current when the response arrives, so it renders
                    // the tab that was last selected.
                    adapter = new FansAdapter(FansActivity.this, contactNames, type);
                    contactList.setAdapter(adapter);
                }
            }

            @Override
            public void onAcceptFail(String message, int code) {

            }
        });

        // First load, for tab "1". Every request in this screen passes the same 1000 and 0, so
        // loads differ only by type and member_id.
        mGetFansListBiz.request(type, 1000, 0,member_id);

    }

    @Override
    protected void initialize() {
        // observeOn moves the handler to the main thread, so the reload starts there whatever
        // thread posts the event.
        addSubscription(Event.REFRESH_FANS.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mGetFansListBiz.request(type, 1000, 0,member_id);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                this.finish();
                break;
            case R.id.tvTab1:
                tvTab1.setTextColor(ContextCompat.getColor(this, R.color.blue_txt));
                tvTab2.setTextColor(ContextCompat.getColor(this, R.color.commo_text_color));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                // type is updated before the request so the response and its new adapter use the
                // selected tab.
                type = "1";
                mGetFansListBiz.request(type, 1000, 0,member_id);
                break;
            case R.id.tvTab2:
                tvTab1.setTextColor(ContextCompat.getColor(this, R.color.commo_text_color));
                tvTab2.setTextColor(ContextCompat.getColor(this, R.color.blue_txt));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                type = "2";
                mGetFansListBiz.request(type, 1000, 0,member_id);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code reloads, whatever the resultCode.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
            mGetFansListBiz.request(type, 1000, 0,member_id);
        }
    }

}
