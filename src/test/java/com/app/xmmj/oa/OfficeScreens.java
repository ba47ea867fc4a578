package com.app.xmmj.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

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
    static final int[] TABS = {0, R.id.tvTab1, R.id.tvTab2, R.id.tvTab3, R.id.tvTab4, R.id.tvTab5, R.id.tvTab6, R.id.tvTab7};

    private OfficeScreens() {
    }

    /** The member's posts as the home asks for them: pairs of id and name. */
    static void posts(BackendStandIn backend, String... idsAndNames) throws Exception {
        JSONArray posts = new JSONArray();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            posts.put(new JSONObject().put("id", idsAndNames[i]).put("name", idsAndNames[i + 1]));
        }
        backend.answer(POSTS, new JSONObject().put("myallgroup", posts).toString());
    }

    /** Taps the tool at position of the home's tab (1 to 7) once the member's posts have come. */
    static void tapTool(MainActivity main, int tab, int position) {
        main.findViewById(TABS[tab]).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gvTab1);
        TestBackend.awaitRequest(POSTS);
        TestBackend.idleUntil("the member's posts", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        });
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The tool at position of the home's tab, opened as the home opens it. */
    static <T extends Activity> T openTool(MainActivity main, int tab, int position, Class<T> type) {
        tapTool(main, tab, position);
        return OAScreens.opened(main, type);
    }
}
