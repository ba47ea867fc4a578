/*
 * Drives two screens for new OA messages under Robolectric against a signed-in backend, whose
 * answers each test registers before building the activity. The first test serves one announcement
 * for path oa/v1.0/1057 and waits for it in the list. The second builds the push dialog from an
 * AttendanceJpushBean, checks the MainActivity intent its confirm button starts, and checks that
 * its cancel button finishes the dialog.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.bean.AttendanceJpushBean;
import com.app.xmmj.oa.activity.OAApprovePushActivity;
import com.app.xmmj.oa.activity.OANewMessageListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * New OA messages: the list of one module's new messages, and the push dialog that leads to the
 * Work tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessagesTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; every test registers its answers on the backend this returns.
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theNewAnnouncementsAreListed() throws Exception {
        mBackend.answer("oa/v1.0/1057", new JSONArray().put(new JSONObject().put("id", 5)
                .put("body", "国庆放假通知").put("title", "放假").put("time", "1600000000")).toString());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OANewMessageListActivity.class)
                .putExtra("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
        OANewMessageListActivity messages = Robolectric.buildActivity(OANewMessageListActivity.class, intent).setup().get();

        // The row's title_tv is expected to hold the message's body field, not its title field.
        OAScreens.await(messages.findViewById(R.id.message_lv), R.id.title_tv, "国庆放假通知");
    }

    @Test
    public void anApprovalPushLeadsToTheWorkTabOfItsCompany() {
        AttendanceJpushBean push = new AttendanceJpushBean();
        push.setType(401);
        push.setCompanytype(3);
        push.setCompany_id("12");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OAApprovePushActivity.class)
                .putExtra("approvebean", push).putExtra("content", "张三提交了请假审批");
        OAApprovePushActivity dialog = Robolectric.buildActivity(OAApprovePushActivity.class, intent).setup().get();
        OAScreens.await(dialog, R.id.remindTxt, "张三提交了请假审批");

        dialog.findViewById(R.id.nowSignBtn).performClick();
        // The three extras checked below carry the bean's type, companytype and company_id over to
        // MainActivity; with a default of 0 in getIntExtra, a missing extra fails the check.
        Intent main = shadowOf(dialog).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(401, main.getIntExtra("extra:jpush_code", 0));
        assertEquals(3, main.getIntExtra("extra:jpush_companytype", 0));
        assertEquals("12", main.getStringExtra("extra:jpush_companyid"));
        dialog.findViewById(R.id.cancel2).performClick();
        assertTrue(dialog.isFinishing());
    }
}
