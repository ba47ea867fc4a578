package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Letter index of a contact list: a touched letter moves the list set to the first row filed
 * under it (asked of the list's SectionIndexer adapter), below any header rows.
 */
public class CommunicationContactsSideBar extends CitySideBar {
    private ListView mListView;

    public CommunicationContactsSideBar(Context context) {
        super(context);
    }

    public CommunicationContactsSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    protected void onLetterTouched(String letter, int index) {
        // The plain letter listener is still told first.
        super.onLetterTouched(letter, index);
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        int headers = 0;
        // Positions from the wrapped adapter do not count header rows, so the header count is
        // added back when selecting.
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        // The letter's char code is passed as the section. For example, 'A' is 65 and '#' is 35,
        // so the adapter must read sections that way.
        int position = ((SectionIndexer) adapter).getPositionForSection(letter.charAt(0));
        // -1 means no row is filed under the letter, and the list stays where it is.
        if (position != -1) {
            mListView.setSelection(position + headers);
        }
    }
}
