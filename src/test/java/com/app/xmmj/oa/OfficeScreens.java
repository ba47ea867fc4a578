package com.app.xmmj.oa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the office tests (attendance, logs, contacts, permissions, archives, finance, files) share:
 * the member's posts, and a tool of the company home's grid.
 */
final class OfficeScreens {
    static final String POSTS = "oa/v1.0/1154";
    /**
     * Slot 0 fills the array so that the home's tabs 1 to 7 index it directly. Only values 1 to 7
     * name a tab.
     */
    static final int[] TABS = {0, R.id.tvTab1, R.id.tvTab2, R.id.tvTab3, R.id.tvTab4, R.id.tvTab5, R.id.tvTab6, R.id.tvTab7};

    private OfficeScreens() {
    }

    /** The member's posts as the home asks for them: pairs of id and name. */
    static void posts(BackendStandIn backend, String... idsAndNames) throws Exception {
        JSONArray posts = new JSONArray();
        // This steps by two, so the arguments must come in id and name pairs. An odd count throws
        // on the last id.
        for (int i = 0; i < idsAndNames.length; i += 2) {
            posts.put(new JSONObject().put("id", idsAndNames[i]).put("name", idsAndNames[i + 1]));
        }
        backend.answer(POSTS, new JSONObject().put("myallgroup", posts).toString());
    }

    /** Taps the tool at position of the home's tab (1 to 7) once the member's posts have come. */
    static void tapTool(MainActivity main, int tab, int position) {
        main.findViewById(TABS[tab]).performClick();
        // Every tab fills the one grid gvTab1, so the tab is clicked first and the same grid is
        // read afterwards.
        GridView grid = (GridView) main.findViewById(R.id.gvTab1);
        // The item is read from the adapter only after the posts have come, so it is the item
        // shown for this member.
        TestBackend.awaitPosts(main);
        // A fresh view from the adapter stands in for the row. The position is also passed as the
        // item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The tool at position of the home's tab, opened as the home opens it. */
    static <T extends Activity> T openTool(MainActivity main, int tab, int position, Class<T> type) {
        tapTool(main, tab, position);
        return OAScreens.opened(main, type);
    }

    /** A tap on the list's row that shows text in the view of that id (rows past the headers). */
    static View clickRow(ListView list, int id, String text) {
        // The wait's result is not kept, so the position is looked up again once the row shows.
        TestBackend.idleUntil("a row \"" + text + "\"", () -> row(list, id, text) >= 0);
        int position = row(list, id, text);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    /** The position of the list's row that shows text in the view of that id, or -1. */
    static int row(ListView list, int id, String text) {
        // A missing adapter counts as no rows. Until the list is filled, the search gives -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list).findViewById(id);
            // contentEquals compares any CharSequence with the text, so styled text matches as
            // well.
            if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until a child of list (a recycler's row) shows text in the view of that id, and returns the child. */
    static View child(ViewGroup list, int id, String text) {
        // A one-element array lets the waiting lambda hand the found child back out.
        View[] found = new View[1];
        TestBackend.idleUntil("a row \"" + text + "\"", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i).findViewById(id);
                if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
