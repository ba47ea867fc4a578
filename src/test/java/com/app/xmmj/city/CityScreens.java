package com.app.xmmj.city;

import android.view.View;
import android.widget.AdapterView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.TestBackend;

import org.json.JSONObject;

/**
 * What the city tests share: a signed-in user, opening the screen that another one started,
 * and waiting for texts and list rows.
 */
final class CityScreens {

    /**
     * Static helpers only; no instances.
     */
    private CityScreens() {
    }

    /** A fresh start with the backend stand-in and the state a login leaves: the user, its key. */
    static BackendStandIn signIn() throws Exception {
        return TestBackend.signIn(new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", ""));
    }

    /** Waits until the list shows count rows below its headers, and returns the row at index (after the headers). */
    static View row(AdapterView<?> list, int count, int index) {
        // The adapter's count includes header views. With one header, count 3 waits for 4 entries.
        TestBackend.idleUntil(count + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() >= count + headers(list));
        int position = index + headers(list);
        // Builds a fresh view with no convertView, not the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks the row at index (after the headers). */
    static void click(AdapterView<?> list, int index) {
        int position = index + headers(list);
        // The position is passed both as position and as id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int headers(AdapterView<?> list) {
        // Only a ListView has header views; any other list counts none.
        return list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
    }
}
