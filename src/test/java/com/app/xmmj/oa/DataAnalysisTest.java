/*
 * Runs the data-analysis dashboard under Robolectric against a scripted backend: each test queues
 * the answers its screens will ask for, opens the dashboard from the company home, then checks
 * what is shown and what was sent. The first test gives the member one post with only the
 * education switch on, expects the education counts and a hidden analysis_normal_view, then flips
 * that switch from the settings screen and checks the posted value. The second opens the
 * income-type screen and checks its category row and the type the category request carried.
 * openDashboard retries its tap because the entry ignores taps until the member's posts have come.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAAnalysisFinaceCheckTypeActivity;
import com.app.xmmj.oa.activity.OADataAnalysisActivity;
import com.app.xmmj.oa.activity.OADataAnalysisSettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data-analysis dashboard, opened from a company home by a member whose post may read it,
 * and its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAnalysisTest {

    @Test
    public void theDashboardShowsTheSwitchedOnPartsAndItsSettingsSwitchThem() throws Exception {
        BackendStandIn backend = OAScreens.signIn();
        // Queued before the home opens, so the member's posts answer already lists the single post
        // "29" when the home asks for it.
        backend.answer("oa/v1.0/1154", new JSONObject().put("myallgroup", new JSONArray()
                .put(new JSONObject().put("id", "29").put("name", "财务"))).toString());
        // Only "education" is "1" here, and the GONE assertion below expects analysis_normal_view
        // hidden with exactly these switches.
        backend.answer("Api/Analysis/getSwitchInfo", new JSONObject().put("base_daily", "0").put("customer", "0")
                .put("education", "1").put("financial", "0").put("manage_daily", "0").put("purchase", "0").toString());
        // The bachelor count "11" is the value awaited in hr_benke_num, which proves this
        // education answer reached the dashboard.
        backend.answer("Api/Analysis/getEduAnalysis", new JSONObject().put("college", "4").put("bachelor", "11")
                .put("master", "2").put("doctor", "1").put("other", "0").toString());
        // An empty array answers the switch change, so the settings screen's post completes and it
        // can reload the switches.
        backend.answer("Api/Analysis/setAnalysisSwitch", "[]");
        OADataAnalysisActivity dashboard = openDashboard(backend);
        OAScreens.await(dashboard, R.id.hr_benke_num, "11");
        assertEquals(View.GONE, dashboard.findViewById(R.id.analysis_normal_view).getVisibility());

        dashboard.findViewById(R.id.right_iv).performClick();
        OADataAnalysisSettingActivity settings = OAScreens.opened(dashboard, OADataAnalysisSettingActivity.class);
        CheckBox education = (CheckBox) settings.findViewById(R.id.show_hr_cb);
        // The box is only checked once the first getSwitchInfo answer ("education" "1") has been
        // applied, so waiting on isChecked keeps the toggle from running before the settings have
        // loaded.
        TestBackend.idleUntil("the settings", education::isChecked);
        // the backend keeps what the app switched: the settings screen reloads them after a change
        backend.answer("Api/Analysis/getSwitchInfo", new JSONObject().put("base_daily", "0").put("customer", "0")
                .put("education", "0").put("financial", "0").put("manage_daily", "0").put("purchase", "0").toString());
        // One uptime stamps both events, and the touch lands at (1, 1) inside the box, so the
        // checkbox gets the down and up pair a finger would give.
        long now = SystemClock.uptimeMillis();
        education.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        education.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // awaitRequest waits for the post to arrive; "education" must be "0", the flipped value,
        // and the unchecked box afterwards matches the reloaded answer queued above.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Analysis/setAnalysisSwitch").body);
        assertEquals("0", sent.getString("education"));
        assertFalse(education.isChecked());
    }

    @Test
    public void anOwnerSeesTheIncomeTypesTheDashboardCounts() throws Exception {
        BackendStandIn backend = OAScreens.signIn();
        // The single post "28" is the one this test expects to reach the dashboard's income-type
        // edit entry.
        backend.answer("oa/v1.0/1154", new JSONObject().put("myallgroup", new JSONArray()
                .put(new JSONObject().put("id", "28").put("name", "经营分析"))).toString());
        // One category, id "3", under total category 1; the type screen must show its own name in
        // name_tv and the total category's name in select_check_type.
        backend.answer("Api/Financial/getCategoryList", new JSONArray().put(new JSONObject().put("id", "3")
                .put("category_name", "房屋出租").put("total_category_id", 1).put("total_category_name", "租金收入")).toString());
        OADataAnalysisActivity dashboard = openDashboard(backend);

        dashboard.findViewById(R.id.finace_incom_edit).performClick();
        OAAnalysisFinaceCheckTypeActivity types = OAScreens.opened(dashboard, OAAnalysisFinaceCheckTypeActivity.class);
        OAScreens.await(types, R.id.name_tv, "房屋出租");
        OAScreens.await(types, R.id.select_check_type, "租金收入");
        // The body of the last category request must carry "type" 1.
        assertEquals(1, new JSONObject(backend.last("Api/Financial/getCategoryList").body).getInt("type"));
    }

    /** The company home's "信息" tab, its "数据" entry: the dashboard. */
    private static OADataAnalysisActivity openDashboard(BackendStandIn backend) throws Exception {
        MainActivity main = OAScreens.openCompanyHome(backend);
        // tvTab2 switches the home to the tab whose grid, gvTab1, holds the dashboard entry at
        // position 0.
        main.findViewById(R.id.tvTab2).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gvTab1);
        // the entry does nothing until the member's posts have come
        TestBackend.idleUntil("the dashboard", () -> {
            // Each attempt taps position 0 and, while nothing has started, lets idleUntil run the
            // looper and try again.
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            // peekNextStartedActivity looks without consuming, so the started intent is still
            // there for OAScreens.opened below.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return OAScreens.opened(main, OADataAnalysisActivity.class);
    }
}
