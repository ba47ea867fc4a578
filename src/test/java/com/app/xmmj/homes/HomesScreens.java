package com.app.xmmj.homes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * What the tests of organisations, family homes and cameras share: a signed-in user (member 7),
 * the Work tab showing a family home or an organisation, and following the app from screen to
 * screen.
 */
final class HomesScreens {
    /**
     * Answered on every open, and it decides what the Work tab shows.
     */
    static final String SHOW_CONTROL = "Communication/Meminfo/showInControl";
    static final String HOME_INDEX = "YSY/MemberLapp/Home_edit";

    private HomesScreens() {
    }

    /** A fresh start with the backend stand-in and the state a login leaves: the user, its key. */
    static BackendStandIn signIn() throws Exception {
        // The signed-in member is 7. Tests use 8 and 9 for other people.
        return TestBackend.signIn(new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", ""));
    }

    /** The Work tab showing the family home 31, "幸福小家", that member 7 created. */
    static MainActivity openHome(BackendStandIn backend) throws Exception {
        return openHome(backend, "7");
    }

    /** The Work tab showing the family home 31, "幸福小家", that creator created. */
    static MainActivity openHome(BackendStandIn backend, String creator) throws Exception {
        // Type 6 is the family home, and type 4 in openOrganisation is the organisation. member_id
        // is the creator, which HomeCamerasTest sets to 7 or 9.
        backend.answer(SHOW_CONTROL, new JSONObject().put("type", 6).put("id", "31").put("company_id", "31")
                .put("store_id", "31").put("name", "幸福小家").put("member_id", creator).toString());
        backend.answer(HOME_INDEX, new JSONObject().put("home_name", "幸福小家").put("member_num", "3").toString());
        // setup() takes the activity through create, start and resume before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        // The home's name on screen shows the Work tab has loaded its answers.
        TestBackend.await(main, R.id.home_name_tv, "幸福小家");
        return main;
    }

    /** The Work tab showing the social organisation 66 (company 21), "青年创业协会", whose creator member 7 is. */
    static MainActivity openOrganisation(BackendStandIn backend) throws Exception {
        backend.answer(SHOW_CONTROL, new JSONObject().put("type", 4).put("company_id", "21").put("store_id", "66")
                .put("id", "66").put("name", "青年创业协会").put("status", "1").put("logo", "").toString());
        backend.answer("Orgnize/MyStore/index", new JSONObject().put("store_name", "青年创业协会").put("logo", "")
                .put("combo_info", new JSONObject().put("is_expire", 0).put("current_member_num", 3)
                        .put("support_member_num", 10).put("store_id", "66").put("store_type", "4")).toString());
        backend.answer("oa/v1.0/1154", new JSONObject().put("myallgroup", new JSONArray()
                .put(new JSONObject().put("id", "1").put("name", "创始人"))
                .put(new JSONObject().put("id", "1000").put("name", "超级管理员"))).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        // Wait for both the member count and the posts, so that later requests by tests are not
        // mixed with the tab's own loading.
        TestBackend.await(main, R.id.current_people_num_tv, "3");
        TestBackend.awaitPosts(main);
        return main;
    }

    /** Taps the item at position of a grid or list, as a finger would. */
    static void tap(AdapterView<?> list, int position) {
        // A fresh row at that position is passed with the adapter's own item id, so the
        // OnItemClickListener sees what a real tap gives it.
        View item = list.getAdapter().getView(position, null, list);
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
    }

    /** Waits until a view on the screen shows text (in a list row, say). */
    static void awaitShown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        TestBackend.idleUntil("\"" + text + "\" on the screen", () -> shows(root, text));
    }

    private static boolean shows(View view, String text) {
        // The text must match exactly and the view must be shown, so a hidden or partial match
        // does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first, and it stops at the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A JSON array of the given objects. */
    static String list(JSONObject... items) {
        // With no items this gives "[]".
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return array.toString();
    }
}
