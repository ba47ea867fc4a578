package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;

import com.app.xmmj.bean.Contact;

import java.util.ArrayList;

/**
 * 拨号盘的联系人搜索：按键入的号码或姓名的键盘数字过滤手机联系人（见 PhoneFriendsAdapter 的过滤）。
 */
public class SearchListAdapter extends PhoneFriendsAdapter {

    public SearchListAdapter(Context context, View decorView) {
        super(context);
    }

    /** Empties the results, as when the typed number is wiped. */
    public void clear() {
        // This passes a new empty list, so no list held elsewhere is touched.
        addAll(new ArrayList<Contact>(), true);
    }
}
