/*
 * Reaches the policy list from the company home's notice panel for a member holding given posts,
 * then works each policy screen and checks the request bodies it sends. setUp serves one policy,
 * id 91, as the list every test sees, and each test adds answers for the paths its screens call
 * before opening them. Screens started for a result go through OAModules.answer, which hands their
 * result back to the policy list.
 */
package com.app.xmmj.oa;

import static com.app.xmmj.oa.OAModules.answer;
import static com.app.xmmj.oa.OAModules.click;
import static com.app.xmmj.oa.OAModules.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAAvatarListActivity;
import com.app.xmmj.oa.activity.OAPolicyActivity;
import com.app.xmmj.oa.activity.OAPolicyContentActivity;
import com.app.xmmj.oa.activity.OAPolicyDeleteActivity;
import com.app.xmmj.oa.activity.OAPolicyDetailsActivity;
import com.app.xmmj.oa.activity.OAPolicyReleaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Policies, from a company home's notice panel (its policy tab): reading one and confirming it,
 * who has not read it, publishing and deleting them, and the agreement text.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliciesTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // The list answer has no unread policies and the single policy 91 that the confirm and
        // delete tests expect to be sent back.
        mBackend.answer("oa/v1.0/1101", new JSONObject().put("rule_unread_count", "0").put("data", new JSONArray()
                .put(new JSONObject().put("id", "91").put("title", "考勤制度").put("time", "1600000000"))).toString());
    }

    @Test
    public void aPolicyIsConfirmedAndShowsWhoHasNotReadIt() throws Exception {
        // Details of the policy with read set to 0 and one unread member, who should appear on the
        // unread screen.
        mBackend.answer("oa/v1.0/1102", new JSONObject().put("title", "考勤制度").put("content", "九点上班").put("read", "0")
                .put("time", "1600000000").put("company", "星海科技").put("read_members", new JSONArray())
                .put("unread_members", new JSONArray().put(new JSONObject().put("id", "9").put("member", "张伟")))
                .put("pic", new JSONArray()).put("file", new JSONArray()).toString());
        mBackend.answer("oa/v1.0/1104", "{}");
        // Post 8 can read and confirm a policy but, as another test shows, may not publish one.
        OAPolicyActivity policies = openPolicies("8");
        ListView list = (ListView) policies.findViewById(R.id.list);
        OAScreens.await(list, R.id.item_text, "考勤制度");
        tapRow(list, 0);
        OAPolicyDetailsActivity details = OAScreens.opened(policies, OAPolicyDetailsActivity.class);
        OAScreens.await(details, R.id.policy_tv_title, "考勤制度");

        click(details, R.id.policy_btn_confirm);
        // The confirm request carries the id from the list row, not anything typed.
        assertEquals("91", OAModules.sent(mBackend, "oa/v1.0/1104", "id"));
        click(details, R.id.policy_btn_unread);

        OAAvatarListActivity unread = OAScreens.opened(details, OAAvatarListActivity.class);
        OAScreens.await(unread, R.id.item_name, "张伟");
    }

    @Test
    public void aPolicyIsPublished() throws Exception {
        mBackend.answer("oa/v1.0/1100", "{}");
        // Post 11 is the one that lets the member publish, delete and edit the agreement.
        OAPolicyActivity policies = openPolicies("11");
        click(policies, R.id.policy_send_rl);

        answer(policies, OAPolicyReleaseActivity.class, release -> {
            ((EditText) release.findViewById(R.id.policy_title)).setText("报销制度");
            ((EditText) release.findViewById(R.id.policy_content)).setText("发票须在一个月内报销");
            click(release, R.id.submit_tv);
            // The result is handed back only after act returns, so this waits until the release
            // screen has finished and set its result.
            TestBackend.idleUntil("the policy sent", release::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1100").body);
        assertEquals("报销制度", sent.getString("title"));
        assertEquals("发票须在一个月内报销", sent.getString("content"));
    }

    @Test
    public void aMemberWithoutThePolicyPostMayNotPublishOne() throws Exception {
        OAPolicyActivity policies = openPolicies("8");

        click(policies, R.id.policy_send_rl);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the refusal happens before any navigation.
        assertEquals(null, shadowOf(policies).getNextStartedActivity());
    }

    @Test
    public void aPolicyIsDeleted() throws Exception {
        mBackend.answer("oa/v1.0/1107", "{}");
        OAPolicyActivity policies = openPolicies("11");
        click(policies, R.id.policy_delete_rl);
        answer(policies, OAPolicyDeleteActivity.class, screen -> {
            ListView list = (ListView) screen.findViewById(R.id.list);
            OAScreens.await(list, R.id.item_text, "考勤制度");
            tapRow(list, 0);
            // Deleting asks for confirmation in a dialog, and the delete request is sent only
            // after its positive button is tapped.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        });

        assertEquals("91", OAModules.sent(mBackend, "oa/v1.0/1107", "id"));
    }

    @Test
    public void theAgreementTextIsRewritten() throws Exception {
        mBackend.answer("oa/v1.0/1108", new JSONObject().put("agreement", "我已阅读").toString());
        mBackend.answer("oa/v1.0/1106", "{}");
        OAPolicyActivity policies = openPolicies("11");
        click(policies, R.id.policy_change_rl);
        OAPolicyContentActivity agreement = OAScreens.opened(policies, OAPolicyContentActivity.class);
        OAScreens.await(agreement, R.id.edit_content, "我已阅读");

        ((EditText) agreement.findViewById(R.id.edit_content)).setText("我已阅读并遵守公司制度");
        // The right_tv title button saves the edited text as the agreement field.
        click(agreement, R.id.right_tv);

        assertEquals("我已阅读并遵守公司制度", OAModules.sent(mBackend, "oa/v1.0/1106", "agreement"));
    }

    /** The policies, from the home's notice panel, for a member with those posts. */
    private OAPolicyActivity openPolicies(String... posts) throws Exception {
        // home registers the posts answer and waits for the posts before the panel is used.
        MainActivity main = OAModules.home(mBackend, posts);
        // policy_rl selects the policy tab of the notice panel, and open_detail_ll then opens the
        // full list; click lets the main looper run after each tap.
        click(main, R.id.policy_rl);
        click(main, R.id.open_detail_ll);
        return OAScreens.opened(main, OAPolicyActivity.class);
    }
}
