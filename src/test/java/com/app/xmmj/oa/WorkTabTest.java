/*
 * Drives the Work tab of MainActivity under Robolectric against a scripted backend. Each test
 * queues canned answers with mBackend.answer before the action that fetches them, opens screens
 * through the OAScreens and OAModules helpers, then checks the rendered views and the last request
 * body recorded for an endpoint.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Work tab: the home of the workspace the user controls, its admin hub, and switching it to
 * another one.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTabTest {

    /**
     * Holds the backend from the sign-in; tests queue answers on it and read back the requests it
     * recorded through last.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts signed in and holds the backend from that
        // sign-in.
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theWorkTabShowsTheControlledCompanysHome() throws Exception {
        // Queues the counts for the 1162 call; its approve value 3 is the text tvApprovalNum must
        // reach below.
        mBackend.answer("oa/v1.0/1162", new JSONObject().put("approve", 3).put("task", 1).toString());

        MainActivity main = OAScreens.openCompanyHome(mBackend);

        // last returns the most recent request for an endpoint, so this checks that the home
        // fetched its company index for store_id "88".
        assertEquals("88", new JSONObject(mBackend.last(OAScreens.COMPANY_INDEX).body).getString("store_id"));
        // await is used rather than a direct read because the count is filled in from the answer
        // to the 1162 call.
        OAScreens.await(main, R.id.tvApprovalNum, "3");
        assertEquals(View.VISIBLE, main.findViewById(R.id.oa_map).getVisibility());
        assertEquals("星海科技", ((TextView) main.findViewById(R.id.master_index_title_tv)).getText().toString());
    }

    @Test
    public void theMapsLocateButtonCentresItOnTheMemberNotOnAStaffMarker() throws Exception {
        // The location client's position is static, so the finally block resets it to null to keep
        // it from leaking into later tests.
        AMapLocationClient.setPosition(new AMapLocation(24.4798, 118.0894));
        // Puts a single staff marker away from the member's own position, so centring on the
        // marker would give different coordinates.
        mBackend.answer("Company/MyStore/getEmployeesLocation", new JSONArray().put(new JSONObject().put("id", "1")
                .put("latitude", "24.5000").put("longitude", "118.1500").put("member_count", 4).put("type", "1")).toString());
        try {
            MainActivity main = OAScreens.openCompanyHome(mBackend);
            AMap map = ((TextureMapView) main.findViewById(R.id.oa_map)).getMap();
            // Waiting for the marker makes the click happen once a marker exists, which is the
            // case where the camera could be pulled onto it.
            TestBackend.idleUntil("the staff marker", () -> !map.getMapScreenMarkers().isEmpty());

            main.findViewById(R.id.ivLocation).performClick();

            // With a 1e-6 tolerance the target must be the member's position set above, not the
            // marker's 24.5000 / 118.1500.
            assertEquals(24.4798, map.getCameraPosition().target.latitude, 1e-6);
            assertEquals(118.0894, map.getCameraPosition().target.longitude, 1e-6);
        } finally {
            AMapLocationClient.setPosition(null);
        }
    }

    @Test
    public void theHomesTitleBarButtonOpensTheAdminHubWithTheMembersPosts() throws Exception {
        // The member holds the posts "1:管理員" and "5"; the extra checked below holds only the
        // leading ids, "1" and "5".
        MainActivity main = OAModules.home(mBackend, "1:管理员", "5");

        // right_tv is looked up inside master_index_content_fl so the click lands on the home's
        // title bar and not on another view with that id.
        main.findViewById(R.id.master_index_content_fl).findViewById(R.id.right_tv).performClick();

        OAManageActivity hub = OAScreens.opened(main, OAManageActivity.class);
        assertEquals(Arrays.asList("1", "5"), hub.getIntent().getStringArrayListExtra("extra:list"));
        OAScreens.await(hub, R.id.title_tv, "公司管理");

        // the title bar's back arrow leaves the hub
        hub.findViewById(R.id.left_img_btn).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void aMemberWithoutPostsOpensNoAdminHub() throws Exception {
        // With no posts passed, the same title bar button must start nothing.
        MainActivity main = OAModules.home(mBackend);

        main.findViewById(R.id.master_index_content_fl).findViewById(R.id.right_tv).performClick();

        // getNextStartedActivity returns null only when no Intent was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void notifydataSwitchesTheWorkTabToTheGivenWorkspace() throws Exception {
        // Empty answers for both control calls leave MainActivity with no workspace chosen, which
        // is why the select prompt is awaited below.
        mBackend.answer(OAScreens.SHOW_CONTROL, "[]");
        mBackend.answer(OAScreens.SET_CONTROL, "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After replaceView(4), the current fragment is the MyMasterIndexFragment that is cast
        // further down.
        main.replaceView(4);
        OAScreens.await(main, R.id.master_index_select_tv, "选择工作台");

        // The answers are swapped only after the prompt shows, so the reload that notifydata
        // triggers sees the workspace and the full company name.
        mBackend.answer(OAScreens.SHOW_CONTROL, OAScreens.workspace(3, "12", "88", "星海科技").toString());
        mBackend.answer(OAScreens.COMPANY_INDEX, OAScreens.company("星海科技有限公司").toString());
        ((MyMasterIndexFragment) main.getmFragment()).notifydata(3, "12");

        OAScreens.await(main, R.id.shop_name_tv, "星海科技有限公司");
        // notifydata(3, "12") must also report the switch back, with control_type 3 and control_id
        // "12".
        JSONObject sent = new JSONObject(mBackend.last(OAScreens.SET_CONTROL).body);
        assertEquals(3, sent.getInt("control_type"));
        assertEquals("12", sent.getString("control_id"));
    }
}
