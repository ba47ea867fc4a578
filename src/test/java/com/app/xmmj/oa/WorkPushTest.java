/*
 * Checks that opening a company OA push starts MainActivity on the Work tab with the push's
 * company loaded. The backend answers the control, workspace and company paths first; then the
 * notification-opened broadcast is sent and the main looper idled so the receiver runs. The Intent
 * it started is built into a real MainActivity, whose company name and tab are checked, and the
 * last request to SET_CONTROL is read to see the push's control type and id.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * An OA push that the user opens while the main screen is not in front: the main screen starts
 * on the Work tab with the push's workspace.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkPushTest {

    @Test
    public void anOpenedApprovalPushShowsItsCompanyOnTheWorkTab() throws Exception {
        BackendStandIn backend = OAScreens.signIn();
        // An empty array answers SET_CONTROL; the test only reads what was sent there.
        backend.answer(OAScreens.SET_CONTROL, "[]");
        // Workspace 3 with id "12" matches the push's control_type and company_id below.
        backend.answer(OAScreens.SHOW_CONTROL, OAScreens.workspace(3, "12", "88", "星海科技").toString());
        backend.answer(OAScreens.COMPANY_INDEX, OAScreens.company("星海科技有限公司").toString());
        Application app = RuntimeEnvironment.getApplication();
        // control_type "3" makes it a company push, whatever companytype says
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                new JSONObject().put("type", 403).put("company_id", "12").put("companytype", 1)
                        .put("control_type", "3").toString()));
        // Runs the queued broadcast so the receiver has acted before anything is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the Intent from the queue, so it is read only once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started Intent so MainActivity gets the push's extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();

        OAScreens.await(main, R.id.shop_name_tv, "星海科技有限公司");
        assertTrue(main.findViewById(R.id.main_tab_work_tv).isSelected());
        // last gives the most recent SET_CONTROL request, the one made after the push, whose
        // control_type is a number while control_id is a string.
        JSONObject sent = new JSONObject(backend.last(OAScreens.SET_CONTROL).body);
        assertEquals(3, sent.getInt("control_type"));
        assertEquals("12", sent.getString("control_id"));
    }
}
