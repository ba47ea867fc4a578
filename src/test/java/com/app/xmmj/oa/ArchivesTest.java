/*
 * Tests the archives screens under Robolectric against a backend that answers each API path with
 * the JSON set up in setUp or in the test, and records what the screens send. Each test signs in,
 * opens the archives tool from the company home, and waits for the member-levels request before
 * touching the tab grid, because tab and upload clicks are judged against that level. Screens
 * started by a click are fetched with OAScreens.opened. A result from a child screen is handed
 * back to its parent by hand with receiveResult, since Robolectric does not deliver it. A test
 * that answers a path again, as the level-less test does for LEVELS, relies on the later answer
 * being the one served.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OAArchiveDetailActivity;
import com.app.xmmj.oa.activity.OAArchiveSelectDepActivity;
import com.app.xmmj.oa.activity.OAArchiveUploadActivity;
import com.app.xmmj.oa.activity.OAArchivesActivity;
import com.app.xmmj.oa.activity.OAArchivesHRActivity;
import com.app.xmmj.oa.activity.OAArchivesHRDetailActivity;
import com.app.xmmj.oa.activity.OAArchivesHRTypeActivity;
import com.app.xmmj.oa.activity.OAArchivesLevelActivity;
import com.app.xmmj.oa.activity.OAArchivesPersonActivity;
import com.app.xmmj.oa.activity.OAArchivesPwdActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Archives, from the company home's "人力" tab: my own and the levels' archives (locked ones
 * behind a password), uploading and changing one, reading, commenting and downloading one, and
 * the staff's HR archives.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    /**
     * Path of the member-levels request. openTab and the level-less test wait for it before
     * clicking tabs, so that the grid's permission check sees the answered level.
     */
    private static final String LEVELS = "Api/Level/getMemberLevels";

    /**
     * Made fresh for each test by setUp. Answers are set per path, and sent requests are read back
     * with last() or TestBackend.awaitRequest.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // signIn gives this test's session and the backend it talks to. Every answer below must be
        // set before the screen that asks for it opens.
        mBackend = OAScreens.signIn();
        // The archive_count "12" is what the first test waits for as "12（个）" in tv_count. The
        // empty change_log keeps the home page free of extra rows.
        mBackend.answer("Api/Archive/getArchiveIndex", new JSONObject().put("archive_count", "12").put("department_leader", 0)
                .put("change_log", new JSONArray()).toString());
        // A non-empty level "1" lets the tabs and the upload button through. The level-less test
        // replaces it with "" to see both refused.
        mBackend.answer(LEVELS, new JSONObject().put("levels", "1").put("department_leader", 0).toString());
        // Two archives: 91 has encrypt true, so opening it asks for a password; 92 has encrypt
        // false, so it opens straight to its page.
        JSONArray archives = new JSONArray()
                .put(new JSONObject().put("id", "91").put("title", "劳动合同").put("uploader_name", "张伟").put("add_time", "1765000000").put("encrypt", true))
                .put(new JSONObject().put("id", "92").put("title", "入职登记表").put("uploader_name", "李娜").put("add_time", "1764000000").put("encrypt", false));
        // The same list answers both the personal list and the per-level list, so the own tab and
        // the level tabs show the same two rows.
        mBackend.answer("Api/Archive/getPersonalArchiveList", archives.toString());
        mBackend.answer("Api/Archive/getArchiveList", archives.toString());
        // Empty logs and comments let the detail page finish loading without extra rows to wait
        // on.
        mBackend.answer("Api/Archive/getArchiveLogList", "[]");
        mBackend.answer("Api/Archive/getCommentList", "[]");
    }

    @Test
    public void aLockedArchiveOfMineOpensAfterItsPassword() throws Exception {
        // checkPwd answers with the archive id as a JSON string. The test then expects the detail
        // page to open with ID "91".
        mBackend.answer("Api/Archive/checkPwd", "\"91\"");
        OAArchivesActivity archives = openArchives();
        // Waiting for the count proves the home page has its answer before the own tab (grid
        // position 0) is opened.
        OAScreens.await(archives, R.id.tv_count, "12（个）");
        OAArchivesPersonActivity mine = openTab(archives, 0, OAArchivesPersonActivity.class);
        // A click on the locked archive shows a password dialog instead of starting the detail
        // page, so the dialog is taken as the latest one.
        OfficeScreens.child((ViewGroup) mine.findViewById(R.id.rv), R.id.tv_content, "劳动合同").performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_enter_pwd)).setText("2580");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pwd).performClick();

        // awaitRequest blocks until the screen has posted checkPwd. Its body carries both the
        // clicked archive's id and the typed password.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Archive/checkPwd").body);
        assertEquals("91", sent.getString("id"));
        assertEquals("2580", sent.getString("password"));
        // The detail page starts only once the checkPwd answer is handled, so the test idles until
        // a started activity is queued. peek leaves it in the queue for opened().
        TestBackend.idleUntil("the archive", () -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals("91", OAScreens.opened(mine, OAArchiveDetailActivity.class).getIntent().getStringExtra("ID"));
    }

    @Test
    public void aMemberWithoutAConfidentialityLevelMayNotOpenTheLevelsNorUpload() throws Exception {
        // An empty level means the member has no confidentiality level at all.
        mBackend.answer(LEVELS, new JSONObject().put("levels", "").put("department_leader", 0).toString());
        OAArchivesActivity archives = openArchives();
        // Clicking before this request would test the grid with no level loaded yet rather than
        // with the empty one.
        TestBackend.awaitRequest(LEVELS);
        GridView tabs = (GridView) archives.findViewById(R.id.gvTab);
        // Position 5 is one of the level tabs. The click passes the adapter's view and uses the
        // position as the id, as a real grid tap would.
        tabs.performItemClick(tabs.getAdapter().getView(5, null, tabs), 5, 5);
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        // right_tv is the upload button, the same one openUpload clicks to reach the form.
        archives.findViewById(R.id.right_tv).performClick();
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        // No started activity proves both refusals only toasted and opened nothing.
        assertNull(shadowOf(archives).getNextStartedActivity());
    }

    @Test
    public void anArchiveIsUploadedAtItsLevelForItsDepartment() throws Exception {
        // An empty array answer counts as success, which lets the form close at the end.
        mBackend.answer("Api/Archive/addArchive", "[]");
        OAArchiveUploadActivity upload = openUpload();
        ((EditText) upload.findViewById(R.id.policy_title)).setText("劳动合同");
        ((EditText) upload.findViewById(R.id.policy_content)).setText("2026年签订的劳动合同");
        // rl_level opens a picker. The assertions below show that choosing "D" is sent as level 5.
        upload.findViewById(R.id.rl_level).performClick();
        CrmScreens.pick("D");
        // A department must be set, or the submit stops with the toast checked in the next test.
        chooseDepartment(upload);
        upload.findViewById(R.id.submit_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Archive/addArchive").body);
        assertEquals("劳动合同", sent.getString("title"));
        // Level 5 comes from "D", department "4" from chooseDepartment, and is_encrypt 0 because
        // no password was set on the form.
        assertEquals(5, sent.getInt("level"));
        assertEquals("4", sent.getString("department_id"));
        assertEquals(0, sent.getInt("is_encrypt"));
        // The form finishes only after addArchive is answered, so the test idles on isFinishing.
        TestBackend.idleUntil("the form closed", upload::isFinishing);
    }

    @Test
    public void anArchiveWithoutADepartmentIsNotUploaded() throws Exception {
        OAArchiveUploadActivity upload = openUpload();
        ((EditText) upload.findViewById(R.id.policy_title)).setText("劳动合同");
        ((EditText) upload.findViewById(R.id.policy_content)).setText("2026年签订的劳动合同");
        upload.findViewById(R.id.rl_level).performClick();
        CrmScreens.pick("D");
        // Title, content and level are filled but no department is chosen, so the department check
        // is the one that fails.
        upload.findViewById(R.id.submit_tv).performClick();

        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        // A null last() means no addArchive request was recorded at all, not merely one with
        // missing fields.
        assertNull(mBackend.last("Api/Archive/addArchive"));
    }

    @Test
    public void anArchiveIsReadCommentedAndDownloaded() throws Exception {
        // info("0") makes archive 92 unlocked, so its page opens without a password.
        mBackend.answer("Api/Archive/getArchiveInfo", info("0").toString());
        mBackend.answer("Api/Archive/addComment", "[]");
        // The download answer is a JSON string message rather than an object.
        mBackend.answer("Api/Archive/downloadArchive", "\"已下载到个人档案\"");
        OAArchivesActivity archives = openArchives();
        // Position 1 is the level-D tab, which lists through getArchiveList.
        OAArchivesLevelActivity levelD = openTab(archives, 1, OAArchivesLevelActivity.class);
        OfficeScreens.child((ViewGroup) levelD.findViewById(R.id.rv), R.id.tv_content, "入职登记表").performClick();
        OAArchiveDetailActivity archive = OAScreens.opened(levelD, OAArchiveDetailActivity.class);
        // Waiting for the content proves getArchiveInfo was answered before the buttons are used.
        OAScreens.await(archive, R.id.policy_tv_content, "2026年入职员工登记表");
        // The level tab asked for its list with level "5", the same number "D" is sent as on
        // upload.
        assertEquals("5", new JSONObject(mBackend.last("Api/Archive/getArchiveList").body).getString("level"));

        archive.findViewById(R.id.comment).performClick();
        CommentInputActivity comment = OAScreens.opened(archive, CommentInputActivity.class);
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("已归档");
        comment.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject said = new JSONObject(TestBackend.awaitRequest("Api/Archive/addComment").body);
        // archive_id comes from the open detail page, not from the comment screen's own input.
        assertEquals("92", said.getString("archive_id"));
        assertEquals("已归档", said.getString("content"));

        archive.findViewById(R.id.download).performClick();
        // Download first asks for confirmation. positive_btn confirms it, and only then is
        // downloadArchive sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals("92", new JSONObject(TestBackend.awaitRequest("Api/Archive/downloadArchive").body).getString("archive_id"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOpenedFiltersLabelAndArrowSitTogetherInTheMiddle() throws Exception {
        // NATIVE graphics mode makes draw() render real pixels, which the column scan below
        // depends on.
        OAArchivesLevelActivity levelD = openTab(openArchives(), 1, OAArchivesLevelActivity.class);
        View date = levelD.findViewById(R.id.tv_date);
        // The click opens the date filter, and its label and arrow are redrawn in their opened
        // state.
        date.performClick();
        Bitmap drawn = Bitmap.createBitmap(date.getWidth(), date.getHeight(), Bitmap.Config.ARGB_8888);
        date.draw(new Canvas(drawn));
        // the first and last columns with anything drawn: the label's left edge, the arrow's right
        int left = -1, right = -1;
        // The scan goes column by column, so left ends as the first column with any
        // non-transparent pixel and right as the last one. Both stay -1 if nothing is drawn.
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) > 0) {
                    left = left < 0 ? x : left;
                    right = x;
                }
            }
        }
        // The transparent columns after the arrow. For a width of 200 and right at 169, rightRoom
        // is 30.
        int rightRoom = drawn.getWidth() - 1 - right;
        // left > 0 rules out content starting at the edge. A 3 px tolerance means 28 on the left
        // against 30 on the right passes, while 20 against 30 fails.
        assertTrue(left + " px left, " + rightRoom + " px right", left > 0 && Math.abs(left - rightRoom) <= 3);
        // once centred, drawing again asks for no further draw
        date.draw(new Canvas(drawn));
        // A second draw leaving the view not dirty shows that centring did not make the view
        // invalidate itself on every draw.
        assertFalse(date.isDirty());
    }

    @Test
    public void aLockedArchivesPasswordIsChangedThroughItsOldOne() throws Exception {
        // The member gets post 1 "创始人", as openUpload does, so the detail page offers tv_modify.
        OfficeScreens.posts(mBackend, "1", "创始人");
        // info("1") makes archive 92 locked, so the edit form offers the password row rlPwd.
        mBackend.answer("Api/Archive/getArchiveInfo", info("1").toString());
        // Answering checkPwd with "92" accepts the old password for this archive.
        mBackend.answer("Api/Archive/checkPwd", "\"92\"");
        mBackend.answer("Api/Archive/editArchive", "[]");
        OAArchivesActivity archives = openArchives();
        OAArchivesLevelActivity levelD = openTab(archives, 1, OAArchivesLevelActivity.class);
        OfficeScreens.child((ViewGroup) levelD.findViewById(R.id.rv), R.id.tv_content, "入职登记表").performClick();
        OAArchiveDetailActivity archive = OAScreens.opened(levelD, OAArchiveDetailActivity.class);
        OAScreens.await(archive, R.id.policy_tv_content, "2026年入职员工登记表");
        archive.findViewById(R.id.tv_modify).performClick();
        OAArchiveUploadActivity edit = OAScreens.opened(archive, OAArchiveUploadActivity.class);
        edit.findViewById(R.id.rlPwd).performClick();
        OAArchivesPwdActivity password = OAScreens.opened(edit, OAArchivesPwdActivity.class);
        ((EditText) password.findViewById(R.id.et_pwd_old)).setText("2580");
        ((EditText) password.findViewById(R.id.et_pwd_new)).setText("1379");
        ((EditText) password.findViewById(R.id.et_pwd_re)).setText("1379");
        // The old password is checked against the backend before the new one is passed back. The
        // new and repeat fields are given the same value.
        password.findViewById(R.id.tv_commit).performClick();

        // Only the old password goes to checkPwd. The new one travels back to the edit form
        // through the result intent.
        assertEquals("2580", new JSONObject(TestBackend.awaitRequest("Api/Archive/checkPwd").body).getString("password"));
        TestBackend.idleUntil("the new password", password::isFinishing);
        // The password screen's result is handed to the edit form by hand. Without it, editArchive
        // would not carry the new password.
        shadowOf(edit).receiveResult(password.getIntent(), shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        edit.findViewById(R.id.submit_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Archive/editArchive").body);
        assertEquals("92", sent.getString("id"));
        // The edit is sent for archive 92 with the new password taken from the returned result.
        assertEquals("1379", sent.getString("password"));
    }

    @Test
    public void aStaffMembersHRArchiveOpensTheirRecords() throws Exception {
        // The member gets post 1 "创始人" before the staff tab is opened.
        OfficeScreens.posts(mBackend, "1", "创始人");
        // One in-job member, id 9, with no one who has left.
        mBackend.answer("Api/Archive/getJobStatusList", new JSONObject().put("in_job_num", "1").put("leave_job_num", "0")
                .put("list", new JSONArray().put(new JSONObject().put("id", "9").put("member_id", "9").put("name", "张伟").put("status", "1"))).toString());
        // The test expects levels "2" to be shown as "机要等级A级" on the member's page.
        mBackend.answer("Api/Archive/getMemberArchiveInfo", new JSONObject().put("name", "张伟").put("phone", "13900000009")
                .put("levels", "2").put("edu_name", "本科").toString());
        OAArchivesActivity archives = openArchives();
        // Position 6 of the grid is the staff HR list.
        OAArchivesHRActivity staff = openTab(archives, 6, OAArchivesHRActivity.class);
        OfficeScreens.child((ViewGroup) staff.findViewById(R.id.rv), R.id.tv_name, "张伟").performClick();
        OAArchivesHRDetailActivity person = OAScreens.opened(staff, OAArchivesHRDetailActivity.class);
        // Spaces are stripped because the label may be spaced out. The test idles until the info
        // answer has filled it.
        TestBackend.idleUntil("the level", () -> ((TextView) person.findViewById(R.id.tv_level)).getText().toString().replace(" ", "").contains("机要等级A级"));
        // Only the prefix is checked: the phone is shown masked after its first three digits.
        assertTrue(((TextView) person.findViewById(R.id.tv_tel)).getText().toString().replace(" ", "").startsWith("139*"));
        // The member_id sent comes from the clicked row of the job-status list.
        assertEquals("9", new JSONObject(mBackend.last("Api/Archive/getMemberArchiveInfo").body).getString("member_id"));

        GridView records = (GridView) person.findViewById(R.id.gvTab);
        // Records grid position 0 opens a type screen for the same member, passed in the
        // "extra:member_id" extra.
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        OAArchivesHRTypeActivity meetings = OAScreens.opened(person, OAArchivesHRTypeActivity.class);
        assertEquals("9", meetings.getIntent().getStringExtra("extra:member_id"));
    }

    /** The archive 92 "入职登记表" of level D, locked or not ("1" / "0"). */
    private static JSONObject info(String locked) throws Exception {
        // is_encrypt is passed as the given string. Level "5" and department "4" match what the
        // upload test sends for "D" and the chosen department.
        return new JSONObject().put("archive_info", new JSONObject().put("id", "92").put("title", "入职登记表")
                .put("content", "2026年入职员工登记表").put("uploader_name", "李娜").put("add_time", "1764000000").put("level", "5")
                .put("department_id", "4").put("department_name", "人事部").put("is_encrypt", locked).put("is_personal", "0")
                .put("is_download", 0).put("pics", new JSONArray()).put("files", new JSONArray()));
    }

    /** The company home's "人力" tab, its "档案" tool. */
    private OAArchivesActivity openArchives() throws Exception {
        // The company home must be open before its tool grid can start the archives screen.
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        return OfficeScreens.openTool(main, 7, 1, OAArchivesActivity.class);
    }

    /** The archives' entry at position of their grid, once the member's level is known. */
    private static <T extends Activity> T openTab(OAArchivesActivity archives, int position, Class<T> type) {
        // Clicks before the levels answer is handled would be judged with no level, so the helper
        // waits for the request first.
        TestBackend.awaitRequest(LEVELS);
        GridView tabs = (GridView) archives.findViewById(R.id.gvTab);
        // The click is repeated until it queues an activity, since early clicks may start nothing
        // while the page is still loading. peek keeps the intent for opened().
        TestBackend.idleUntil("the entry", () -> {
            tabs.performItemClick(tabs.getAdapter().getView(position, null, tabs), position, position);
            return shadowOf(archives).peekNextStartedActivity() != null;
        });
        return OAScreens.opened(archives, type);
    }

    /** The upload form, as the company's founder. */
    private OAArchiveUploadActivity openUpload() throws Exception {
        // The post must be set before the archives screen opens, so the screen sees the founder
        // post when the upload button is pressed.
        OfficeScreens.posts(mBackend, "1", "创始人");
        OAArchivesActivity archives = openArchives();
        // right_tv is the upload button on the archives home.
        archives.findViewById(R.id.right_tv).performClick();
        return OAScreens.opened(archives, OAArchiveUploadActivity.class);
    }

    /** Picks the department "人事部" on the form's department list. */
    private void chooseDepartment(OAArchiveUploadActivity upload) throws Exception {
        // The department list is answered here, just before the list screen that asks for it is
        // opened.
        mBackend.answer("Api/Level/getDepartmentForLevel", new JSONArray().put(new JSONObject().put("id", "4").put("title", "人事部")
                .put("department_level", 1)).toString());
        upload.findViewById(R.id.rl_dep).performClick();
        OAArchiveSelectDepActivity departments = OAScreens.opened(upload, OAArchiveSelectDepActivity.class);
        // The row's tv_content view itself is clicked, as the list reacts to that view rather than
        // the whole row.
        OfficeScreens.child((ViewGroup) departments.findViewById(R.id.rv), R.id.tv_content, "人事部").findViewById(R.id.tv_content).performClick();
        // Handing the list's result back sets department "4" on the upload form, which addArchive
        // then sends.
        shadowOf(upload).receiveResult(departments.getIntent(), shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());
    }
}
