package com.app.xmmj.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Behaviours added to edit fields.
 */
public class EditTextUtil {

    /**
     * Keeps a money field to an amount with at most two decimals: a leading point becomes "0.",
     * further digits after the second decimal and leading zeros before a digit are dropped.
     */
    public static void editWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String fixed = text;
                // The leading point is fixed first, so ".5" becomes "0.5" and the zero rule below
                // keeps that zero.
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                int point = fixed.indexOf('.');
                if (point >= 0 && fixed.length() - point - 1 > 2) {
                    // Example: "1.2345" is cut to "1.23".
                    fixed = fixed.substring(0, point + 3);
                }
                // Example: "05" becomes "5"; one zero goes per pass, and "0.5" is kept.
                if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                // setText runs this watcher again; the second pass finds nothing to fix, which
                // ends the loop. The cursor goes to the end.
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Lets a multi-line field scroll its own text inside a scrolling page.
     */
    public static void scrollEdit(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a field that can scroll keeps the page from taking the gesture; on lift the
                // page gets it back. Returning false leaves normal touch handling in place.
                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }
}
