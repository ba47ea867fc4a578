package com.app.xmmj.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAManageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the tests of the office modules (approvals, announcements, meetings, tasks, notices,
 * votes, events, policies) share: the company home of a member with given posts, taps on lists,
 * and the screens a screen starts for a result.
 */
final class OAModules {
    /**
     * Answered with the member's posts before the home opens, so the home's permission checks see
     * them.
     */
    static final String POSTS = "oa/v1.0/1154";
    /** The department tree the member pickers list: 销售部 (in my charge) with 张伟 (9) and 李娜 (10). */
    static final String DEPARTMENTS = "oa/v1.0/1014";

    private OAModules() {
    }

    /**
     * The company home on the Work tab of a member who holds the posts of those permission ids
     * ("1:创始人" gives the post its name).
     */
    static MainActivity home(BackendStandIn backend, String... posts) throws Exception {
        JSONArray groups = new JSONArray();
        for (String post : posts) {
            // Appending ":岗位" plus the post gives a default name. "5" becomes "5:岗位5", which
            // splits to 5 and 岗位5. "1:创始人" becomes "1:创始人:岗位1:创始人", and index 1 is still 创始人.
            String[] idName = (post + ":岗位" + post).split(":");
            groups.put(new JSONObject().put("id", idName[0]).put("name", idName[1]));
        }
        backend.answer(POSTS, new JSONObject().put("myallgroup", groups).toString());
        MainActivity main = OAScreens.openCompanyHome(backend);
        // Returns only once the home holds the posts, so taps made right after see them.
        TestBackend.awaitPosts(main);
        return main;
    }

    /** The Work tab showing the home of organisation 21 (store 66), "青年创业协会", for a member with those posts. */
    static MainActivity organisationHome(BackendStandIn backend, String... posts) throws Exception {
        JSONArray groups = new JSONArray();
        for (String post : posts) {
            // No id:name form here; every post gets the default name.
            groups.put(new JSONObject().put("id", post).put("name", "岗位" + post));
        }
        backend.answer(POSTS, new JSONObject().put("myallgroup", groups).toString());
        backend.answer(OAScreens.SHOW_CONTROL, OAScreens.workspace(4, "21", "66", "青年创业协会").toString());
        backend.answer("Orgnize/MyStore/index", OAScreens.company("青年创业协会").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        // The people count 3 shows the organisation's home has loaded before the posts are
        // awaited.
        OAScreens.await(main, R.id.current_people_num_tv, "3");
        TestBackend.awaitPosts(main);
        return main;
    }

    /**
     * The admin hub (公司管理) as the company home's title bar button opens it for a member with
     * those posts.
     */
    static OAManageActivity hub(String... posts) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAManageActivity.class)
                .putExtra("extra:index", 0).putExtra("extra:title", "公司管理")
                .putStringArrayListExtra("extra:list", new ArrayList<>(Arrays.asList(posts)));
        return Robolectric.buildActivity(OAManageActivity.class, intent).setup().get();
    }

    /** Taps the hub's entry at that index (the hub counts its rows from 1, after the list's pull header). */
    static void tapEntry(OAManageActivity hub, int index) {
        ListView list = ((PullToRefreshListView) hub.findViewById(R.id.list)).getRefreshableView();
        // The position and id are one past index, matching a hub that counts its entries after the
        // pull header.
        list.performItemClick(list.getAdapter().getView(index, null, list), index + 1, index + 1);
    }

    /** Taps the tool at that position of the home's module grid. */
    static void tapTool(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.gvTab1);
        tapRow(grid, position);
    }

    /** Taps the row of the item at that index (a list's headers not counted). */
    static void tapRow(AdapterView<?> list, int index) {
        // Header rows come first in a ListView's adapter, so index is shifted past them. A
        // GridView has none.
        int position = index + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits until the list holds more than count rows. */
    static <T extends AdapterView<?>> T awaitRows(T list, int count) {
        // The adapter may still be null until the screen sets it. The comparison is strict, so a
        // count of 0 waits for one row.
        TestBackend.idleUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > count);
        return list;
    }

    /**
     * The screen that from started for a result, opened with its intent; act works it, and what
     * it finishes with is handed back to from.
     */
    static <T extends Activity> T answer(Activity from, Class<T> type, Consumer<T> act) {
        // Consumes the next start-for-result. Each answer call needs a start of its own, and a
        // start of another class fails the assertion below.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        act.accept(screen);
        // The result goes back with the started intent, so from receives it under the request code
        // it started with.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** The departments and members of the company, as the member pickers ask for them. */
    static String departments() throws Exception {
        return new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部").put("parent_id", 0).put("charger_id", 7).put("sub", new JSONArray())
                .put("members", new JSONArray()
                        .put(new JSONObject().put("id", 9).put("name", "张伟").put("phone", "13900000009"))
                        .put(new JSONObject().put("id", 10).put("name", "李娜").put("phone", "13900000010")))).toString();
    }

    /** The value of name in the body the app last sent to path. */
    static String sent(BackendStandIn backend, String path, String name) throws Exception {
        // Waits for the request to arrive. optString gives "" for a missing name, so an absent
        // field fails an equality check instead of throwing.
        return new JSONObject(TestBackend.awaitRequest(path).body).optString(name);
    }

    /** The view and all the views under it. */
    static List<View> views(View root) {
        // The root comes first, then each child's subtree in child order.
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    /** Confirms the time picker showing on the time it shows. */
    static void confirmPicker() {
        CrmScreens.pick(null);
        // Idling lets the screen take the chosen time before the next step reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the view of that id on the screen, and lets the screen answer. */
    static void click(Activity activity, int id) {
        // Idling before the tap lets pending layout and answers settle. Idling after it runs the
        // work the click posted before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
