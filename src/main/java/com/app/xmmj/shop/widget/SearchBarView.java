/*
 * Provides a search bar with two states. When idle it shows a label. A tap on the frame switches
 * it to an edit box with a cancel button and shows the soft keyboard, and cancel switches it back.
 * The constructor inflates the layout, finds the four child views and wires their listeners.
 * Search actions from the keyboard and every text change are forwarded to an optional
 * OnSearchBarListener, which can be set or replaced at any time because each callback reads the
 * field when it fires.
 */
package com.app.xmmj.shop.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.widget.ClearEditText;

public class SearchBarView extends LinearLayout {

    /**
     * Obtained from the context once in the constructor and used to show and hide the keyboard.
     */
    private InputMethodManager mIMMService;

    private FrameLayout mSearchFl;
    private TextView mSearchTv;
    private ClearEditText mSearchEdit;
    private Button mCancelBtn;

    /**
     * Public, so callers can open the bar in code without a tap. The edit box must be visible
     * before requestFocus, because a view that is GONE cannot take focus.
     */
    public void onFocus() {
        mSearchTv.setVisibility(GONE);
        mCancelBtn.setVisibility(VISIBLE);
        mSearchEdit.setVisibility(VISIBLE);
        mSearchEdit.requestFocus();
        // 弹出键盘
        mIMMService.showSoftInput(mSearchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Clears the text, hides the keyboard and restores the idle label.
     */
    private void onCancelAction() {
        // 恢复搜索栏初始状态
        mSearchFl.setBackgroundResource(R.drawable.bg_searchbar);
        mCancelBtn.setVisibility(GONE);
        // Clearing the text fires the TextWatcher below, so the listener also sees the text become
        // empty on cancel.
        mSearchEdit.setText(null);
        mSearchEdit.setVisibility(GONE);
        // 关闭软键盘
        mIMMService.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        mSearchEdit.setVisibility(GONE);
        mSearchTv.setVisibility(VISIBLE);
    }

    /**
     * Receives the search action together with the EditText, so the implementer reads the query
     * itself. Also receives the raw TextWatcher callbacks unchanged.
     */
    public interface OnSearchBarListener {
        void onSearch(EditText findET);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);
    }

    private OnSearchBarListener onSearchBarListener;

    public void setOnSearchBarListener(OnSearchBarListener onSearchBarListener) {
        this.onSearchBarListener = onSearchBarListener;
    }

    public SearchBarView(Context context) {
        // Passes null attributes so both constructors share the same setup.
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIMMService = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        inflate(context, R.layout.widget_searchbar_edit, this);

        mSearchFl = (FrameLayout) findViewById(R.id.searchbar_fl);
        mSearchTv = (TextView) findViewById(R.id.searchbar_search_tv);
        mSearchEdit = (ClearEditText) findViewById(R.id.searchbar_edit);
        mCancelBtn = (Button) findViewById(R.id.searchbar_cancel_btn);

        mSearchFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFocus();
            }
        });

        mCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelAction();
            }
        });

        // Makes the keyboard show a search key, whose action is handled below.
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Returning true consumes the search action even when no listener is set, so
                    // the keyboard does no default handling for it.
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (onSearchBarListener != null)
                            onSearchBarListener.onSearch(mSearchEdit);
                        return true;
                    default:
                        // Other editor actions return false and keep their default behaviour.
                        return false;
                }
            }
        });

        // Each TextWatcher callback is passed straight to the listener and skipped when none is
        // set.
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onSearchBarListener != null)
                    onSearchBarListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onSearchBarListener != null)
                    onSearchBarListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onSearchBarListener != null)
                    onSearchBarListener.afterTextChanged(s);
            }
        });
    }
}
