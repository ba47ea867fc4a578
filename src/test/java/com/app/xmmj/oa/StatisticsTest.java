/*
 * Opens the task statistics from the company home's grid, chooses quarterly counts for 2022 with
 * the pickers, and checks both the request sent and the chart drawn. The chart is rendered into a
 * bitmap under native graphics and its pixels are compared. A touch is then dispatched on one
 * column to check the text shown for it.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The task hall's statistics, opened from a company home: the pickers (the pickerview stand-in)
 * choose what is counted, and the chart (the chart stand-in) draws the counts and shows the one
 * tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StatisticsTest {

    private static final String TASK_TOTALS = "oa/v1.0/10692";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTaskChartDrawsTheChosenYearsQuartersAndShowsTheTappedOne() throws Exception {
        BackendStandIn backend = OAScreens.signIn();
        // An initial answer with three zero quarters serves the first request, made when the
        // totals tab opens.
        backend.answer(TASK_TOTALS, totals("2022", 0, 0, 0).toString());
        MainActivity main = OAScreens.openCompanyHome(backend);
        GridView grid = (GridView) main.findViewById(R.id.gvTab1);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        OATaskStatisticalIndexActivity hall = OAScreens.opened(main, OATaskStatisticalIndexActivity.class);
        hall.findViewById(R.id.totalTab).performClick();
        // Waiting for that first request keeps it from being answered with the quarterly counts
        // registered later.
        TestBackend.awaitRequest(TASK_TOTALS);

        // by quarter, in 2022
        hall.findViewById(R.id.total_choice_type_tv).performClick();
        CrmScreens.pick("按季");
        TestBackend.idleUntil("the quarters asked for", () -> "2".equals(sent(backend, "type")));
        // This is registered after the type request and before the year is picked, so the 2022
        // request receives the counts 7, 12, 3 and 0 for quarters 1 to 4.
        backend.answer(TASK_TOTALS, totals("2022", 7, 12, 3, 0).toString());
        hall.findViewById(R.id.total_select_choice_type).performClick();
        CrmScreens.pick("2022");
        TestBackend.idleUntil("2022 asked for", () -> "2022".equals(sent(backend, "year_id")));
        // Picking the year keeps the quarterly type chosen before it.
        assertEquals("2", sent(backend, "type"));
        OAScreens.await(hall, R.id.total_select_choice_type, "2022");

        View chart = hall.findViewById(R.id.stack_barchart);
        Bitmap screen = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        // the chart is 1440 px wide, a quarter's column in each 360 px: the first quarter's, 7 of
        // the highest 12 from the bottom in the count's colour (once the answer has come), the rest grey
        int bottom = chart.getHeight() - 60;
        // The answer arrives later than the pick, so the chart is redrawn until the first column's
        // lower pixel takes the count colour.
        TestBackend.idleUntil("the first quarter's column", () -> {
            chart.draw(new Canvas(screen));
            return screen.getPixel(180, bottom - 10) == Color.rgb(219, 240, 255);
        });
        assertEquals(Color.rgb(244, 244, 244), screen.getPixel(180, 10));

        // x 900 falls in the third 360 px column (720 to 1080), whose count is 3, so the result
        // reads 3个 and the title names the third quarter.
        tap(chart, 900, bottom - 10);
        OAScreens.await(hall, R.id.total_select_choice_result_tv, "3个");
        assertEquals("2022年第3季度,总任务数", ((TextView) hall.findViewById(R.id.total_select_choice_title_tv)).getText().toString());
    }

    /** The task totals of year by quarter, the counts of its quarters in turn. */
    private static JSONObject totals(String year, int... counts) throws Exception {
        // Quarter ids are numbered from 1 in the order of the counts; the other totals are fixed
        // and not checked here.
        JSONArray quarters = new JSONArray();
        for (int i = 0; i < counts.length; i++) {
            quarters.put(new JSONObject().put("year_id", year).put("quarter_id", String.valueOf(i + 1)).put("count_num", counts[i]));
        }
        return new JSONObject().put("task_total", "22").put("check_total", "10").put("undone_total", "12")
                .put("time_out_total", "1").put("rank_list", new JSONArray()).put("task_total_list", quarters);
    }

    private static String sent(BackendStandIn backend, String name) {
        try {
            // Reads a field of the last request body and turns JSON failures into an
            // AssertionError, so the checks inside the idleUntil lambdas need not declare
            // exceptions.
            return new JSONObject(backend.last(TASK_TOTALS).body).optString(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View view, float x, float y) {
        // Sends a down and an up at the same point and time with no move between them, so the
        // gesture reads as a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
