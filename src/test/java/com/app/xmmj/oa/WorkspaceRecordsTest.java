/*
 * Checks the record panel on a company home: the newest operation shown on the home, the full
 * operation list behind it, and, after switching the panel, the staff list with each member's
 * state. Each test answers its one log or location path, opens the home with
 * OAScreens.openCompanyHome, waits for the panel's text, then clicks through to the list screen
 * and waits for its rows.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAEmpolyeesListActivity;
import com.app.xmmj.oa.activity.OAOperationRecordListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A company home's record panel: the newest operation, all operations, and where the staff are.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceRecordsTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Each test signs in anew and adds only the answer its panel needs.
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theHomeShowsTheNewestOperationAndOpensThemAll() throws Exception {
        // Two log rows, the first with the later time; the home shows row 0's name and remark.
        mBackend.answer("Member/Member/memberLog", new JSONArray()
                .put(new JSONObject().put("name", "李雷").put("avator", "").put("remark", "审批了请假").put("time", "1600000000"))
                .put(new JSONObject().put("name", "韩梅梅").put("avator", "").put("remark", "发布了公告").put("time", "1590000000"))
                .toString());
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        OAScreens.await(main, R.id.people_name_tv, "李雷");
        OAScreens.await(main, R.id.people_tips_tv, "审批了请假");

        main.findViewById(R.id.open_more_record_rl).performClick();
        OAOperationRecordListActivity records = OAScreens.opened(main, OAOperationRecordListActivity.class);
        OAScreens.await(records, R.id.item_text, "审批了请假");
        // The log request carries company_id "12" as a string.
        assertEquals("12", new JSONObject(mBackend.last("Member/Member/memberLog").body).getString("company_id"));
    }

    @Test
    public void memberDistributionListsWhoWorksAndWhoIsOut() throws Exception {
        // One member with status "1", which shows as "工作中" on both the home and the staff list.
        mBackend.answer("Company/MyStore/getLocationMemberList", new JSONArray()
                .put(new JSONObject().put("name", "王五").put("avatar", "").put("status", "1").put("is_normal", "1").put("dkdt", "08:58"))
                .toString());
        MainActivity main = OAScreens.openCompanyHome(mBackend);

        // Switching the panel to distribution makes open_more_record_rl open the staff list
        // instead of the operation records.
        main.findViewById(R.id.tvMemberistribution).performClick();
        OAScreens.await(main, R.id.people_tips_tv, "工作中");
        main.findViewById(R.id.open_more_record_rl).performClick();
        OAEmpolyeesListActivity staff = OAScreens.opened(main, OAEmpolyeesListActivity.class);
        OAScreens.await(staff, R.id.people_name_tv, "王五");
        OAScreens.await(staff, R.id.member_status_tv, "工作中");
    }
}
