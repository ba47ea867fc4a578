/*
 * Adds one more listener to CitySideBar. Each letter touch first runs the parent's own handling,
 * then hands the letter to the listener set last. The index is not passed on.
 */
package com.app.xmmj.group.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmmj.widget.CitySideBar;

/**
 * Letter index of a contact list (see CitySideBar); the touched letter goes to the
 * OnLetterChangedListener.
 */
public class SideBar extends CitySideBar {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    /**
     * Holds at most one listener; each call to setOnLetterChangedListener replaces the previous
     * one, and passing null turns forwarding off.
     */
    private OnLetterChangedListener mLetterListener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mLetterListener = listener;
    }

    @Override
    protected void onLetterTouched(String letter, int index) {
        // The parent runs first so its own touch handling still happens; with no listener set, the
        // touch reaches only the parent.
        super.onLetterTouched(letter, index);
        if (mLetterListener != null) {
            mLetterListener.onLetterChanged(letter);
        }
    }
}
