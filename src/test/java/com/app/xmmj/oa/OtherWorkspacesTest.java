/*
 * Checks that the Work tab shows an organisation's home when the workspace answer names one, and
 * which store id the app sends to fetch it.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Work tab of a user who controls a social organisation shows the organisation's home.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherWorkspacesTest {

    private static final String GROUP_INDEX = "Orgnize/MyStore/index";

    @Test
    public void anOrganisationsHomeShowsItsName() throws Exception {
        BackendStandIn backend = OAScreens.signIn();
        backend.answer(OAScreens.SHOW_CONTROL, OAScreens.workspace(4, "21", "66", "青年创业协会").toString());
        backend.answer(GROUP_INDEX, OAScreens.company("青年创业协会").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity is not enough; the Work tab is tapped to load the organisation's
        // home.
        main.findViewById(R.id.main_tab_work_tv).performClick();

        OAScreens.await(main, R.id.shop_name_tv, "青年创业协会");
        // The third argument given to workspace, 66, must come back as the store_id of the last
        // request to the group index.
        assertEquals("66", new JSONObject(backend.last(GROUP_INDEX).body).getString("store_id"));
    }

}
