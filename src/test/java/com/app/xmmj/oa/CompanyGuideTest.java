/*
 * Drives the company's first-use guide in Robolectric, with the backend answering the company
 * index. The first test pages to the last of the guide's thirteen pages and taps it. It then
 * checks that the guide finishes, that the home screen fills from that answer, and that the home's
 * request names store 88. The second test taps a home tool while the company request has gone out
 * but may not be answered yet. It checks that the roster still opens.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.oa.activity.NewRosterActivity;
import com.app.xmmj.oa.activity.OAHomeActivity;
import com.app.xmmj.oa.activity.OaFirstUserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first-use guide of a company, which ends on the company's home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyGuideTest {

    @Test
    public void theGuideEndsOnTheCompanysHome() throws Exception {
        BackendStandIn backend = OAScreens.signIn();
        backend.answer(OAScreens.COMPANY_INDEX, OAScreens.company("星海科技有限公司")
                .put("logo", "http://img.example/logo.png").put("auth", 1).put("viewcount", 36).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OaFirstUserActivity.class)
                .putExtra("extra:shop_item", OAScreens.companyItem());
        OaFirstUserActivity guide = Robolectric.buildActivity(OaFirstUserActivity.class, intent).setup().get();

        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewPager);
        // Thirteen pages, so index 12 is the last page: the one whose click the test expects to
        // close the guide.
        assertEquals(13, pages.getAdapter().getCount());
        pages.setCurrentItem(12);
        pages.getChildAt(0).performClick();

        assertTrue(guide.isFinishing());
        OAHomeActivity home = OAScreens.opened(guide, OAHomeActivity.class);
        OAScreens.await(home, R.id.shop_name_tv, "星海科技有限公司");
        OAScreens.await(home, R.id.scan_num_tv, "36");
        assertEquals(View.VISIBLE, home.findViewById(R.id.auth_iv).getVisibility());
        // This test sets no store 88 itself, so the value must reach the request from the item in
        // extra:shop_item or from the signed-in state.
        assertEquals("88", new JSONObject(backend.last(OAScreens.COMPANY_INDEX).body).getString("store_id"));
    }

    @Test
    public void theHomesRosterOpensBeforeTheCompanysDetailsCame() throws Exception {
        OAScreens.signIn();
        OAHomeActivity home = OAScreens.companyHomeScreen();
        // This waits only until the request is sent, so the tap below can land before the
        // company's details are shown.
        TestBackend.awaitRequest(OAScreens.COMPANY_INDEX);

        // Row 3 of the tools grid is the one that leads to the roster, as the opened type shows.
        OAModules.tapRow((GridView) home.findViewById(R.id.tools_grid_view), 3);

        OAScreens.opened(home, NewRosterActivity.class);
    }
}
