package com.app.xmmj.shop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmmj.widget.CitySideBar;

/**
 * Letter index bar of an alphabetical member list (A-Z, #): the same bar as the city list's;
 * the screen moves its list to the touched letter's group.
 */
public class MyLetterSortView extends CitySideBar {

    /**
     * Everything comes from CitySideBar. This type only names the member lists' bar.
     */
    public MyLetterSortView(Context context) {
        super(context);
    }

    public MyLetterSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
