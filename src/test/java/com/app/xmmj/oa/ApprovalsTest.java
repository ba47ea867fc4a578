/*
 * Robolectric tests of approvals, reached from a company home's approval hall, from an
 * organisation home, from the admin hub, or by building a screen straight from an Intent with its
 * extras. Each test answers the paths it will need (the constants name the shared ones), taps
 * through, and checks the body the backend received. The helpers at the end chain the common
 * steps. openHallList and openRanking reach the hall, openGeneralForm and submit fill and send the
 * general form, openOlderForm and pickFromAlbum drive the older forms, and details and statistics
 * build the replies several tests share. Post strings passed to home and hub set what the member
 * may do, and the LEVELS reply decides whether the completed list opens.
 */
package com.app.xmmj.oa;

import static com.app.xmmj.oa.OAModules.answer;
import static com.app.xmmj.oa.OAModules.awaitRows;
import static com.app.xmmj.oa.OAModules.click;
import static com.app.xmmj.oa.OAModules.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.ApproveCompanyReleaseActivity;
import com.app.xmmj.oa.activity.ApproveDetailTrackListActivity;
import com.app.xmmj.oa.activity.ApproveDetailsActivity;
import com.app.xmmj.oa.activity.ApproveGroupDetailsActivity;
import com.app.xmmj.oa.activity.ApproveOpinionActivity;
import com.app.xmmj.oa.activity.ApproveReleaseActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OAApproveCreateActivity;
import com.app.xmmj.oa.activity.OAApproveCreateInputboxActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OAManageCommonUseActivity;
import com.app.xmmj.oa.activity.OAManageNewTemplateActivity;
import com.app.xmmj.oa.activity.OACompletedApprovalActivity;
import com.app.xmmj.oa.activity.InputTextActivity;
import com.app.xmmj.oa.activity.OAApproveFromMeActivity;
import com.app.xmmj.oa.activity.OAApproveGroupActivity;
import com.app.xmmj.oa.activity.OAApproveLeaderActivity;
import com.app.xmmj.oa.activity.OAApproveNoticyToMeActivity;
import com.app.xmmj.oa.activity.OAApproveReleaseActivity;
import com.app.xmmj.oa.activity.OAApproveSubmitActivity;
import com.app.xmmj.oa.activity.OAApproveTextActivity;
import com.app.xmmj.oa.activity.OAApproveSearchListActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAPendingApproveListActivity;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.activity.SelectOAMemberSingleActivity;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.shop.activity.MyShopManageSelectMemberActivity;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Approvals, from the approval hall that a company home's module grid opens: starting one from a
 * form, following those I started, working through those waiting for me, their details, comments
 * and statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    /**
     * Path of a form's definition. Its reply's components turn into the form's rows, keyed by each
     * component's id.
     */
    static final String FORM = "oa/v1.0/1138";
    /**
     * Path all the forms send to. Its data array holds one object per component, keyed by
     * component id.
     */
    static final String SUBMIT = "oa/v1.0/1133";
    static final String LIST = "oa/v1.0/1146";
    static final String DETAILS = "oa/v1.0/1139";
    /**
     * Path of the request the details screen's urge text sends.
     */
    static final String URGE = "oa/v1.0/11499";
    /**
     * Path of the answer sent from the opinion screen, carrying opt and reason.
     */
    static final String OPERATE = "oa/v1.0/1137";
    static final String TRACK = "oa/v1.0/1148";
    /**
     * Path of the hall's totals and ranking, answered with statistics().
     */
    static final String STATISTICS = "oa/v1.0/11493";
    /**
     * The levels field of this reply gates the completed list: "1" lets the hall open it, "5" is
     * refused.
     */
    static final String LEVELS = "Api/Level/getMemberLevels";
    /**
     * Upload path. Its multipart parts are named by row id and index, such as "51[0]", and its
     * reply gives each photo's URL.
     */
    static final String PHOTOS = "Oa/OaPhoto/uploadPhotos";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Only signs in; every test answers its own paths, since forms, lists and details differ
        // per test.
        mBackend = OAScreens.signIn();
    }

    @Test
    public void aGeneralApprovalIsSentWithItsTextAndTheChosenApprover() throws Exception {
        mBackend.answer(SUBMIT, "{}");
        ApproveReleaseActivity form = openGeneralForm();
        // awaitRows waits until the field list has its rows from the form reply before any row is
        // tapped.
        ListView fields = awaitRows((ListView) form.findViewById(R.id.list), 1);

        // Fills c1 with the text and picks the member at picker row 1, who is expected back as
        // checker 9.
        submit(form, fields, "采购两台电脑", 1);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(SUBMIT).body);
        // approve_id 3 is the template chosen in openGeneralForm, from grid item 8 of the office
        // approvals.
        assertEquals("3", sent.getString("approve_id"));
        assertEquals("9", sent.getString("checker_ids"));
        // Each data entry is keyed by its component id; the typed text is under c1 of the first
        // entry.
        assertEquals("采购两台电脑", sent.getJSONArray("data").getJSONObject(0).getString("c1"));
        TestBackend.idleUntil("the form closing", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApprovalWithoutItsRequiredTextIsNotSent() throws Exception {
        ApproveReleaseActivity form = openGeneralForm();
        awaitRows((ListView) form.findViewById(R.id.list), 1);

        // Submitting with the required c1 empty shows its prompt as a toast and sends nothing,
        // which last(SUBMIT) being null proves.
        click(form, R.id.approve_btn_submit);

        assertEquals("请输入审批内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, mBackend.last(SUBMIT));
    }

    @Test
    public void anApprovalRefusedForItsMissingTextIsSentOnceTheTextIsTyped() throws Exception {
        mBackend.answer(SUBMIT, "{}");
        ApproveReleaseActivity form = openGeneralForm();
        ListView fields = awaitRows((ListView) form.findViewById(R.id.list), 1);
        click(form, R.id.approve_btn_submit);
        assertEquals("请输入审批内容", ShadowToast.getTextOfLatestToast());

        // The same form, filled after the refusal, must still go through.
        submit(form, fields, "采购两台电脑", 1);

        JSONArray data = new JSONObject(TestBackend.awaitRequest(SUBMIT).body).getJSONArray("data");
        // Two entries: c1 with the typed text, and c2, the description component, sent with its
        // description as its value.
        assertEquals(2, data.length());
        assertEquals("采购两台电脑", data.getJSONObject(0).getString("c1"));
        assertEquals("审批通过后由行政部采购", data.getJSONObject(1).getString("c2"));
        TestBackend.idleUntil("the form closing", form::isFinishing);
        // Exactly one submit request: the refused tap sent none.
        assertEquals(1, mBackend.requests().stream().filter(r -> r.path.endsWith(SUBMIT)).count());
    }

    @Test
    public void anApprovalIStartedIsListedAndUrgedFromItsDetails() throws Exception {
        // One approval, 31, with level_status 1 and next checker 9. The title the list shows joins
        // member_name and title with 的.
        mBackend.answer(LIST, new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject()
                .put("id", "31").put("member_id", "7").put("member_name", "Tester").put("title", "请假").put("type", "1")
                .put("status", "0").put("time", "1600000000").put("level_status", 1).put("next_checker", "9"))).toString());
        mBackend.answer(DETAILS, details("7", "9").toString());
        mBackend.answer(URGE, "{}");
        OAApproverStatisticalIndexActivity hall = openHallList("8");
        click(hall, R.id.approve_send_rl);
        OAApproveFromMeActivity mine = OAScreens.opened(hall, OAApproveFromMeActivity.class);
        OAScreens.await(mine, R.id.item_title, "Tester的请假");
        assertEquals("1", OAModules.sent(mBackend, LIST, "type"));

        tapRow(((PullToRefreshListView) mine.findViewById(R.id.approve_pull_lv)).getRefreshableView(), 0);
        ApproveDetailsActivity details = OAScreens.opened(mine, ApproveDetailsActivity.class);
        OAScreens.await(details, R.id.approve_details_status_tv, "等待审批");
        // With details("7", "9") member 7 is the applicant, and the agree text stays hidden. The
        // organisation test below, where 7 is the checker, sees it shown.
        assertEquals(View.GONE, details.findViewById(R.id.approve_details_agree_tv).getVisibility());
        click(details, R.id.approve_details_urge_tv);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(URGE).body);
        assertEquals("31", sent.getString("id"));
        // The urge sends id 31 and level_status 2, while the list and details replies both give 1.
        assertEquals(2, sent.getInt("level_status"));
        // The toast comes after the urge's reply, so the test idles until its text shows instead
        // of reading it at once.
        TestBackend.idleUntil("the urge's toast", () -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anApprovalWaitingForMeIsAgreedWithAReason() throws Exception {
        // The pending list is answered on its own path as a plain array, not through LIST.
        mBackend.answer("oa/v1.0/1135", new JSONArray().put(new JSONObject().put("id", "31").put("title", "张伟的请假")
                .put("status", "0").put("time", "1600000000")).toString());
        mBackend.answer(DETAILS, details("9", "7").toString());
        mBackend.answer(OPERATE, "{}");
        OAApproverStatisticalIndexActivity hall = openHallList("8");
        click(hall, R.id.approver_my_rl);
        OAPendingApproveListActivity mine = OAScreens.opened(hall, OAPendingApproveListActivity.class);
        OAScreens.await(mine, R.id.item_title, "张伟的请假");

        ListView waiting = ((PullToRefreshListView) mine.findViewById(R.id.list)).getRefreshableView();
        tapRow(waiting, 0);
        ApproveDetailsActivity details = OAScreens.opened(mine, ApproveDetailsActivity.class);
        OAScreens.await(details, R.id.approve_details_name_tv, "张伟");
        click(details, R.id.approve_details_agree_tv);
        // The opinion screen takes the reason, and its submit asks for a confirmation before
        // sending. The block ends only once that screen has finished.
        answer(details, ApproveOpinionActivity.class, opinion -> {
            ((EditText) opinion.findViewById(R.id.inputContent)).setText("同意，注意休息");
            click(opinion, R.id.tvSubmit);
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            TestBackend.idleUntil("the opinion closing", opinion::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last(OPERATE).body);
        // data_id is the approval, opt "1" marks agreeing, and reason is the text typed on the
        // opinion screen.
        assertEquals("31", sent.getString("data_id"));
        assertEquals("1", sent.getString("opt"));
        assertEquals("同意，注意休息", sent.getString("reason"));
        // A second details request shows the details screen reloads after the opinion screen
        // returns.
        TestBackend.idleUntil("the details asked again", () -> mBackend.requests().stream().filter(r -> r.path.endsWith(DETAILS)).count() == 2);
    }

    @Test
    public void anApprovalWaitingForMeIsPassedToAMemberOfASubDepartment() throws Exception {
        mBackend.answer(DETAILS, details("9", "7").toString());
        // the head office has no members of its own, only its sales department
        mBackend.answer(OAModules.DEPARTMENTS, new JSONArray().put(new JSONObject().put("id", 1).put("title", "总部").put("parent_id", 0)
                .put("sub", new JSONArray(OAModules.departments()))).toString());
        // Built straight from an Intent holding the approval id, since the pass test needs no
        // list.
        ApproveDetailsActivity details = org.robolectric.Robolectric.buildActivity(ApproveDetailsActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApproveDetailsActivity.class)
                        .putExtra("extra:id", "31")).setup().get();
        OAScreens.await(details, R.id.approve_details_name_tv, "张伟");
        click(details, R.id.approve_details_transfer_tv);
        answer(details, SelectOAMemberSingleActivity.class, picker -> {
            ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.list);
            // One group, the head office, whose two children are the sales department's members. A
            // picker showing only the head office's own members would have none.
            TestBackend.idleUntil("the departments", () -> groups.getExpandableListAdapter().getGroupCount() == 1);
            assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
            // onChildClick is called directly for group 0, child 0, which picks member 9.
            picker.onChildClick(groups, null, 0, 0, 0);
        });

        // The picked member comes back to the details screen as the pass_member_id extra of the
        // screen it starts for a result.
        assertEquals("9", shadowOf(details).getNextStartedActivityForResult().intent.getStringExtra("extra:pass_member_id"));
    }

    @Test
    public void aCommentOnAnApprovalIsSentToItsThread() throws Exception {
        mBackend.answer(DETAILS, details("9", "7").toString());
        // The thread's comments are a plain array; the awaited text is its one comment.
        mBackend.answer(TRACK, new JSONArray().put(new JSONObject().put("id", 4).put("member_id", "9").put("member_name", "张伟")
                .put("content", "请尽快审批").put("time", "1600000000")).toString());
        mBackend.answer("oa/v1.0/1149", "{}");
        ApproveDetailsActivity details = org.robolectric.Robolectric.buildActivity(ApproveDetailsActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApproveDetailsActivity.class)
                        .putExtra("extra:id", "31")).setup().get();
        OAScreens.await(details, R.id.approve_details_name_tv, "张伟");
        click(details, R.id.approve_details_track_tv);
        ApproveDetailTrackListActivity thread = OAScreens.opened(details, ApproveDetailTrackListActivity.class);
        OAScreens.await(thread, R.id.content_tv, "请尽快审批");

        // group_discuss opens the comment input, driven by answer the same way as in the
        // announcement details.
        click(thread, R.id.group_discuss);
        answer(thread, CommentInputActivity.class, input -> {
            ((EditText) input.findViewById(R.id.comment_input_et)).setText("已安排");
            click(input, R.id.comment_input_send_tv);
            TestBackend.idleUntil("the comment sent", input::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1149").body);
        assertEquals("已安排", sent.getString("content"));
        assertEquals("31", sent.getString("data_id"));
        // The thread was also requested with data_id 31.
        assertEquals("31", OAModules.sent(mBackend, TRACK, "data_id"));
    }

    @Test
    public void aBusinessTripIsSentOnTheLeaveFormWithItsKindFilledIn() throws Exception {
        // A leave form with a required choice l1 (事假 or 出差) and a required text l2.
        mBackend.answer(FORM, new JSONObject().put("name", "请假").put("components", new JSONArray()
                .put(new JSONObject().put("id", "l1").put("type", "3").put("title", "请假类型").put("check", "1")
                        .put("options", new JSONArray().put("事假").put("出差")))
                .put(new JSONObject().put("id", "l2").put("type", "1").put("title", "请假事由").put("check", "1")
                        .put("prompt", "请输入请假事由"))).toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer(SUBMIT, "{}");
        OAApproverStatisticalIndexActivity hall = openHallList("8");
        click(hall, R.id.tvPeopleApproval);
        // The people approvals dialog's grid item 7 opens this form; the form request then carries
        // id 1.
        tapRow((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.approve_people_grid_view), 7);
        ApproveReleaseActivity form = OAScreens.opened(hall, ApproveReleaseActivity.class);
        assertEquals("1", OAModules.sent(mBackend, FORM, "id"));
        ListView fields = (ListView) form.findViewById(R.id.list);
        // The text row's label reads 出差事由, not the 请假事由 the reply gives. Only one row is listed
        // (count minus footers), so the choice l1 is filled in without a row of its own.
        OAScreens.await(fields, R.id.item_text_left, "出差事由");
        assertEquals(1, fields.getAdapter().getCount() - fields.getFooterViewsCount());

        // Approver row 2 is expected back as checker 10.
        submit(form, fields, "去上海见客户", 2);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(SUBMIT).body);
        assertEquals("10", sent.getString("checker_ids"));
        JSONArray data = sent.getJSONArray("data");
        // The choice goes out as an array under l1 holding 出差, and the text under l2 in the second
        // entry.
        assertEquals("出差", data.getJSONObject(0).getJSONArray("l1").getString(0));
        assertEquals("去上海见客户", data.getJSONObject(1).getString("l2"));
        // The form's title also switches to the chosen kind, 出差.
        assertEquals("出差", ((android.widget.TextView) form.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aShopsRequestIsSentToTheApproverPickedFromItsMembers() throws Exception {
        mBackend.answer("Store/MyStore/getStoreMemberList", new JSONArray().put(new JSONObject()
                .put("member_id", "9").put("name", "张伟").put("avatar", "")).toString());
        mBackend.answer(SUBMIT, "{}");
        // The bean handed in as an extra gives the form's id and name, as in openOlderForm.
        OAApproveFormListBean.Data kind = new OAApproveFormListBean.Data();
        kind.id = "3";
        kind.name = "用车申请";
        ApproveCompanyReleaseActivity form = org.robolectric.Robolectric.buildActivity(ApproveCompanyReleaseActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApproveCompanyReleaseActivity.class)
                        .putExtra("extra:type_id", 2).putExtra("extra:key", "用车申请").putExtra("extra:bean", kind)).setup().get();
        ((EditText) form.findViewById(R.id.etContent)).setText("周五去机场接客户");

        ((RecyclerView) form.findViewById(R.id.approve_check_grid)).findViewHolderForAdapterPosition(0).itemView.performClick();
        answer(form, MyShopManageSelectMemberActivity.class,
                picker -> tapRow(awaitRows(((PullToRefreshListView) picker.findViewById(R.id.list)).getRefreshableView(), 1), 0));
        click(form, R.id.approve_btn_submit);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(SUBMIT).body);
        assertEquals("9", sent.getString("checker_ids"));
        // The typed content goes into the second data entry.
        assertEquals("周五去机场接客户", sent.getJSONArray("data").getJSONObject(1).getString("694"));
    }

    @Test
    public void theApplicantOfAnApprovalCopiedToMeIsCalledFromTheList() throws Exception {
        // The row carries the applicant's phone. The call menu reads the number from it, not from
        // a details request.
        mBackend.answer(LIST, new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject()
                .put("id", "32").put("member_id", "9").put("member_name", "张伟").put("phone", "13900000009").put("title", "报销")
                .put("type", "3").put("status", "0").put("time", "1600000000").put("level_status", 1).put("next_checker", "10"))).toString());
        OAApproverStatisticalIndexActivity hall = openHallList("8");
        click(hall, R.id.approve_noty_rl);
        OAApproveNoticyToMeActivity copied = OAScreens.opened(hall, OAApproveNoticyToMeActivity.class);
        OAScreens.await(copied, R.id.item_result, "知会您的");
        assertEquals("3", OAModules.sent(mBackend, LIST, "type"));

        // ivUrgent opens a popup menu; its phone text starts the call.
        copied.findViewById(R.id.ivUrgent).performClick();
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.phone_tv).performClick();

        android.content.Intent call = shadowOf(copied).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CALL, call.getAction());
        // The call is an ACTION_CALL with a tel: URI built from the row's phone.
        assertEquals("tel:13900000009", call.getDataString());
    }

    @Test
    public void theNextPageOfApprovalsCopiedToMeIsAddedBelowTheFirstWhenIReturnWhileItLoads() throws Exception {
        // Replies are set per page with the #page= suffix: page 1 gives 32 and page 2 gives 33.
        mBackend.answer(LIST + "#page=1", copiedToMe("32", "报销").toString());
        mBackend.answer(LIST + "#page=2", copiedToMe("33", "采购").toString());
        OAApproverStatisticalIndexActivity hall = openHallList("8");
        click(hall, R.id.approve_noty_rl);
        // Built through an ActivityController from the Intent the hall started, so the screen can
        // be paused and resumed.
        org.robolectric.android.controller.ActivityController<OAApproveNoticyToMeActivity> copied = org.robolectric.Robolectric
                .buildActivity(OAApproveNoticyToMeActivity.class, shadowOf(hall).getNextStartedActivity()).setup();
        PullToRefreshListView pull = (PullToRefreshListView) copied.get().findViewById(R.id.approve_pull_lv);
        OAScreens.await(copied.get(), R.id.item_title, "张伟的报销");

        // The pull up asks for page 2. The pause and resume happen while that page is still
        // loading.
        copied.get().onPullUpToRefresh(pull);
        copied.pause().resume();

        ListView rows = pull.getRefreshableView();
        // Waits until 33 shows up among the list's items, whichever position it lands at.
        TestBackend.idleUntil("the next page", () -> java.util.stream.IntStream.range(0, rows.getCount())
                .anyMatch(i -> rows.getItemAtPosition(i) instanceof ApproveListBean && "33".equals(((ApproveListBean) rows.getItemAtPosition(i)).id)));
        // After the header views, 32 still comes first and 33 right below it. The second page is
        // added to the first rather than replacing it, and it is not doubled by the resume.
        assertEquals("32", ((ApproveListBean) rows.getItemAtPosition(rows.getHeaderViewsCount())).id);
        assertEquals("33", ((ApproveListBean) rows.getItemAtPosition(rows.getHeaderViewsCount() + 1)).id);
    }

    @Test
    public void aPhotoPickedFromTheAlbumForAPhotoRowOfAnOlderFormIsUploadedAndItsDeleteMarkTakesItOff() throws Exception {
        // A single photo row, id 51, type 5.
        mBackend.answer(FORM, new JSONObject().put("name", "报销").put("components", new JSONArray()
                .put(new JSONObject().put("id", "51").put("type", "5").put("title", "发票"))).toString());
        mBackend.answer(PHOTOS, new JSONArray().put(new JSONObject().put("img", "http://img.example/invoice.png")).toString());
        OAApproveReleaseActivity form = openOlderForm(OAApproveReleaseActivity.class);
        ListView fields = awaitRows((ListView) form.findViewById(R.id.approve_list), 0);

        pickFromAlbum(form, fields, 0);

        // The upload names its part by row id and photo index, here "51[0]".
        assertNotNull(TestBackend.awaitRequest(PHOTOS).part("51[0]"));
        // Waits for the upload's dialog to close, meaning the reply has been handled.
        TestBackend.idleUntil("the photo uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        GridView photos = (GridView) fields.getChildAt(0).findViewById(R.id.picture_grid);
        // The delete mark on the grid's first photo; its work runs once the main looper is idled.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The grid is looked up again from the row, which must now show no photo.
        assertEquals(0, ((GridView) fields.getChildAt(0).findViewById(R.id.picture_grid)).getAdapter().getCount());
    }

    @Test
    public void anOlderFormIsSentWithItsTextAndThePhotoOfItsPhotoRow() throws Exception {
        mBackend.answer(FORM, new JSONObject().put("name", "报销").put("components", new JSONArray()
                .put(new JSONObject().put("id", "61").put("type", "1").put("title", "报销事由").put("check", "1"))
                .put(new JSONObject().put("id", "62").put("type", "5").put("title", "发票"))).toString());
        mBackend.answer(PHOTOS, new JSONArray().put(new JSONObject().put("img", "http://img.example/invoice.png")).toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer(SUBMIT, "{}");
        OAApproveSubmitActivity form = openOlderForm(OAApproveSubmitActivity.class);
        ListView fields = awaitRows((ListView) form.findViewById(R.id.approve_list), 1);
        // Row 0 is the text field; on older forms it opens OAApproveTextActivity.
        tapRow(fields, 0);
        answer(form, OAApproveTextActivity.class, input -> {
            ((EditText) input.findViewById(R.id.edit_content)).setText("出差打车");
            click(input, R.id.right_tv);
        });
        pickFromAlbum(form, fields, 1);
        TestBackend.idleUntil("the photo uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The photo row's upload used part "62[0]".
        assertNotNull(mBackend.last(PHOTOS).part("62[0]"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView photos = (GridView) fields.getChildAt(1).findViewById(R.id.picture_grid);
        // The grid now holds the URL from the upload's reply, which the submit below must send.
        assertEquals("http://img.example/invoice.png", photos.getAdapter().getItem(0));

        ((RecyclerView) form.findViewById(R.id.approve_check).findViewById(R.id.avatar_recycler_view))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        answer(form, SelectMemberRadioActivity.class, picker -> tapRow(awaitRows((ListView) picker.findViewById(R.id.list), 1), 1));
        click(form, R.id.approve_btn_submit);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(SUBMIT).body);
        assertEquals("9", sent.getString("checker_ids"));
        assertEquals("出差打车", sent.getJSONArray("data").getJSONObject(0).getString("61"));
        // The photo row goes out as an array of the uploaded URLs under its id, 62.
        assertEquals("http://img.example/invoice.png", sent.getJSONArray("data").getJSONObject(1).getJSONArray("62").getString(0));
    }

    @Test
    public void theHallCountsItsApprovalsAndListsTheCompletedOnes() throws Exception {
        mBackend.answer(STATISTICS, statistics().toString());
        // levels "1": the completed list may be opened.
        mBackend.answer(LEVELS, new JSONObject().put("levels", "1").put("department_leader", 0).toString());
        // One completed approval, 33, status 1, with next_checker -1.
        mBackend.answer("oa/v1.0/11498", new JSONArray().put(new JSONObject().put("id", "33").put("member_name", "李娜")
                .put("title", "采购").put("status", "1").put("time", "1600000000").put("level", 3).put("level_status", 1)
                .put("next_checker", "-1")).toString());
        MainActivity main = OAModules.home(mBackend, "8");
        OAModules.tapTool(main, 0);
        OAApproverStatisticalIndexActivity hall = OAScreens.opened(main, OAApproverStatisticalIndexActivity.class);
        // tvTotal shows all_total with 个, and userName shows the ranked member with their
        // department.
        OAScreens.await(hall, R.id.tvTotal, "12（个）");
        OAScreens.await(hall, R.id.userName, "张伟（销售部）");
        // done_total and its label share one text.
        assertEquals("7\n已完成", ((android.widget.TextView) hall.findViewById(R.id.tvFinish)).getText().toString());

        click(hall, R.id.tvFinish);
        OACompletedApprovalActivity done = OAScreens.opened(hall, OACompletedApprovalActivity.class);
        // status 1 shows as 审批完成（同意）.
        OAScreens.await(done, R.id.item_result, "审批完成（同意）");
        assertEquals("李娜的采购", ((android.widget.TextView) done.findViewById(R.id.item_title)).getText().toString());
        // The title shows done_total, 7, from the statistics reply.
        assertEquals("已完成（7）", ((android.widget.TextView) done.findViewById(R.id.title_tv)).getText().toString());
        // The completed list is asked for with status "1".
        assertEquals("1", OAModules.sent(mBackend, "oa/v1.0/11498", "status"));
    }

    @Test
    public void aMemberOfOnlyALowLevelMayNotListTheCompletedApprovals() throws Exception {
        mBackend.answer(STATISTICS, statistics().toString());
        // levels "5": the completed list must be refused.
        mBackend.answer(LEVELS, new JSONObject().put("levels", "5").put("department_leader", 0).toString());
        OAApproverStatisticalIndexActivity hall = openRanking();
        Object statistics = org.robolectric.util.ReflectionHelpers.getField(hall, "mStatisticalFragment");
        // Reads the statistics fragment's mLevel by reflection and waits until it leaves 0. The
        // tap below must be judged against the level from the reply, not before that reply has
        // been applied.
        TestBackend.idleUntil("the member's levels", () -> org.robolectric.util.ReflectionHelpers.<Integer>getField(statistics, "mLevel") != 0);

        click(hall, R.id.tvFinish);

        // showedToast checks every toast shown, not just the latest one.
        assertTrue(ShadowToast.showedToast("您的权限不足"));
        assertEquals(null, shadowOf(hall).getNextStartedActivity());
    }

    @Test
    public void aFounderOpensTheApprovalsOfAMemberOnTheRanking() throws Exception {
        mBackend.answer(STATISTICS, statistics().toString());
        mBackend.answer("oa/v1.0/11496", new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject()
                .put("id", "34").put("member_id", "9").put("member_name", "张伟").put("title", "用车").put("type", "1")
                .put("status", "1").put("time", "1600000000"))).toString());
        // The post "1:创始人" is what lets the ranking open a member's approvals.
        OAApproverStatisticalIndexActivity hall = openRanking("1:创始人");

        tapRanking(hall);
        OAApproveLeaderActivity leader = OAScreens.opened(hall, OAApproveLeaderActivity.class);
        OAScreens.await(leader, R.id.item_title, "张伟的用车");
        // The member's list asks with member_id 9, from rank_list.
        assertEquals("9", OAModules.sent(mBackend, "oa/v1.0/11496", "member_id"));
        assertEquals("张伟", ((android.widget.TextView) leader.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aMemberWhoIsNotTheFounderMayNotOpenTheRanking() throws Exception {
        mBackend.answer(STATISTICS, statistics().toString());
        OAApproverStatisticalIndexActivity hall = openRanking("8");

        tapRanking(hall);

        // The ranking refusal's text is 权限不足, unlike the 您的权限不足 of the other refusals.
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(hall).getNextStartedActivity());
    }

    @Test
    public void approvalsAreSearchedByTheirKeyword() throws Exception {
        mBackend.answer(LIST, new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject()
                .put("id", "35").put("member_id", "10").put("member_name", "李娜").put("title", "加班").put("type", "1")
                .put("status", "1").put("time", "1600000000"))).toString());
        OAApproverStatisticalIndexActivity hall = openHallList("8");
        click(hall, R.id.title_search_icon);
        OAApproveSearchListActivity search = OAScreens.opened(hall, OAApproveSearchListActivity.class);

        ((EditText) search.findViewById(R.id.txtfind)).setText("加班");
        click(search, R.id.iv_search);

        OAScreens.await(search, R.id.item_title, "李娜的加班");
        // The search sends the typed text as keyword on the LIST path.
        assertEquals("加班", OAModules.sent(mBackend, LIST, "keyword"));
    }

    @Test
    public void anOrganisationsApprovalWaitingForMeOpensItsDetails() throws Exception {
        mBackend.answer(LIST, new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject()
                .put("id", "31").put("member_id", "9").put("member_name", "张伟").put("title", "活动经费").put("type", "2")
                .put("status", "0").put("time", "1600000000").put("next_checker", "7"))).toString());
        mBackend.answer(DETAILS, details("9", "7").toString());
        // The organisation home's office grid item 0 opens the organisation approvals, whose
        // titles join name and title without 的.
        MainActivity main = OAModules.organisationHome(mBackend, "8");
        tapRow((GridView) main.findViewById(R.id.office_grid_view), 0);
        OAApproveGroupActivity hall = OAScreens.opened(main, OAApproveGroupActivity.class);
        OAScreens.await(hall, R.id.item_title, "张伟活动经费");

        ListView waiting = ((PullToRefreshListView) hall.findViewById(R.id.approve_pull_lv)).getRefreshableView();
        tapRow(waiting, 0);
        ApproveGroupDetailsActivity details = OAScreens.opened(hall, ApproveGroupDetailsActivity.class);
        OAScreens.await(details, R.id.approve_details_name_tv, "张伟");
        // With 7 as checker in details, the agree text is shown, unlike the urged approval where 7
        // is the applicant.
        assertEquals(View.VISIBLE, details.findViewById(R.id.approve_details_agree_tv).getVisibility());
        assertEquals("31", OAModules.sent(mBackend, DETAILS, "id"));
    }

    @Test
    public void theCheckerOfAnOrganisationsApprovalIStartedIsCalledOnceThePhonePermissionIsGiven() throws Exception {
        mBackend.answer(LIST, new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject()
                .put("id", "31").put("member_id", "7").put("member_name", "Tester").put("title", "活动经费").put("type", "1")
                .put("status", "0").put("time", "1600000000").put("next_checker", "9"))).toString());
        JSONObject details = details("7", "9");
        // The phone is added to the first checker; the call must dial this number.
        details.getJSONArray("checker").getJSONObject(0).put("phone", "13900000009");
        mBackend.answer(DETAILS, details.toString());
        MainActivity main = OAModules.organisationHome(mBackend, "8");
        tapRow((GridView) main.findViewById(R.id.office_grid_view), 0);
        OAApproveGroupActivity hall = OAScreens.opened(main, OAApproveGroupActivity.class);
        // Switches to the started-by-me tab. Its view lives in a fragment nested inside
        // mOaApproveListFragment, reached by reflection.
        click(hall, R.id.approve_type3_rb);
        Object lists = org.robolectric.util.ReflectionHelpers.getField(hall, "mOaApproveListFragment");
        View mine = ((android.support.v4.app.Fragment) org.robolectric.util.ReflectionHelpers.getField(lists, "mFromMeFragment")).getView();
        OAScreens.await(mine, R.id.item_title, "Tester活动经费");

        // item_clock opens the popup call menu.
        mine.findViewById(R.id.item_clock).performClick();
        TestBackend.idleUntil("the call menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.phone_tv).performClick();
        // Without the phone permission, tapping call starts the permission request for CALL_PHONE,
        // not the call.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(hall).getNextStartedActivity().getAction());
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(hall).getLastRequestedPermission().requestedPermissions[0]);

        // Once granted, the same steps on the same menu object start the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        mine.findViewById(R.id.item_clock).performClick();
        TestBackend.idleUntil("the call menu again", menu::isShowing);
        menu.getContentView().findViewById(R.id.phone_tv).performClick();
        // The call dials the checker's phone from the details reply.
        Intent call = shadowOf(hall).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000009", call.getDataString());
    }

    @Test
    public void aTemplateWithATextFieldIsAddedFromTheCommonApprovals() throws Exception {
        // The common approvals list nests under data. It must be asked for a second time after the
        // template is added.
        mBackend.answer("oa/v1.0/1132", new JSONObject().put("data", new JSONArray()
                .put(new JSONObject().put("id", "3").put("name", "通用审批"))).toString());
        // The field kinds: row 0 is 输入框 (id 1), which opens the input box screen.
        mBackend.answer("oa/v1.0/1130", new JSONArray().put(new JSONObject().put("id", 1).put("name", "输入框"))
                .put(new JSONObject().put("id", 4).put("name", "日期")).toString());
        // Adding a field returns its id, c9, which the template then sends as component_ids.
        mBackend.answer("oa/v1.0/1140", new JSONObject().put("id", "c9").toString());
        mBackend.answer("oa/v1.0/1131", "{}");
        OAManageActivity functions = openFunctionManagement("8");
        OAModules.tapEntry(functions, 0);
        OAManageCommonUseActivity common = OAScreens.opened(functions, OAManageCommonUseActivity.class);
        OAScreens.await(common, R.id.item_name, "通用审批");

        click(common, R.id.right_tv);
        OAApproveCreateActivity template = answer(common, OAApproveCreateActivity.class, create -> {
            ((EditText) create.findViewById(R.id.approve_name_edt)).setText("用车申请");
            click(create, R.id.approve_create_add_ll);
            org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
            TestBackend.idleUntil("the kinds of field", () -> app.getLatestPopupWindow() != null);
            GridView kinds = (GridView) app.getLatestPopupWindow().getContentView().findViewById(R.id.control_list_gv);
            // Row 0 of the kinds grid in the popup opens OAApproveCreateInputboxActivity.
            tapRow(awaitRows(kinds, 1), 0);
            answer(create, OAApproveCreateInputboxActivity.class, box -> {
                ((EditText) box.findViewById(R.id.title_edt)).setText("用车事由");
                click(box, R.id.right_tv);
                TestBackend.idleUntil("the field added", box::isFinishing);
            });
            // The new field's title shows in the create list before the template is saved.
            OAScreens.await((View) create.findViewById(R.id.approve_create_lv), R.id.title_tv, "用车事由");
            click(create, R.id.right_tv);
            TestBackend.idleUntil("the template added", create::isFinishing);
        });

        // The field request nests its fields under data; check 1 is expected for this field.
        JSONObject field = new JSONObject(mBackend.last("oa/v1.0/1140").body).getJSONObject("data");
        assertEquals("用车事由", field.getString("title"));
        assertEquals(1, field.getInt("check"));
        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1131").body);
        assertEquals("用车申请", sent.getString("name"));
        // component_ids carries the id, c9, that the field request's reply gave.
        assertEquals("c9", sent.getString("component_ids"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A second 1132 request shows the common list reloads after the template is added.
        TestBackend.idleUntil("the list asked again", () -> mBackend.requests().stream().filter(r -> r.path.endsWith("1132")).count() == 2);
        assertTrue(template.isFinishing());
    }

    @Test
    public void theOptionPickedForAChoiceFieldOfATemplateIsShownInItsRow() throws Exception {
        mBackend.answer(FORM, new JSONObject().put("name", "用车申请").put("components", new JSONArray()
                .put(new JSONObject().put("id", "c7").put("type", 3).put("title", "用车类型").put("check", 1)
                        .put("options", new JSONArray().put("市内").put("出差")))).toString());
        OAManageNewTemplateActivity template = org.robolectric.Robolectric.buildActivity(OAManageNewTemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OAManageNewTemplateActivity.class)
                        .putExtra("extra:title", "用车申请").putExtra("extra:id", "5")).setup().get();
        OAScreens.await(template, R.id.describe_tv, "请选择(必填)");

        template.findViewById(R.id.select_ll).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_leave_list);
        // Row 1 of the popup's options, 出差, which the row must then show.
        tapRow(options, 1);

        OAScreens.await(template, R.id.describe_tv, "出差");
    }

    @Test
    public void aMemberWithoutTheApprovalPostMayNotManageTheTemplates() throws Exception {
        // Post "5", which is enough to publish announcements, is refused here.
        OAManageActivity functions = openFunctionManagement("5");

        OAModules.tapEntry(functions, 0);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(functions).getNextStartedActivity());
    }

    /** The general approval form (template 3), from the hall's office approvals. */
    private ApproveReleaseActivity openGeneralForm() throws Exception {
        // Template 3 has a required text c1 with a prompt, and c2, a type 6 component holding only
        // a description.
        mBackend.answer(FORM, new JSONObject().put("name", "通用审批").put("components", new JSONArray()
                .put(new JSONObject().put("id", "c1").put("type", "1").put("title", "审批内容").put("check", "1")
                        .put("prompt", "请输入审批内容"))
                .put(new JSONObject().put("id", "c2").put("type", "6").put("description", "审批通过后由行政部采购"))).toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        OAApproverStatisticalIndexActivity hall = openHallList("8");
        click(hall, R.id.tvOfficeApproval);
        Dialog kinds = ShadowDialog.getLatestDialog();
        // The office approvals dialog's grid item 8 opens the general form.
        tapRow((GridView) kinds.findViewById(R.id.approve_people_grid_view), 8);
        ApproveReleaseActivity form = OAScreens.opened(hall, ApproveReleaseActivity.class);
        assertEquals("3", OAModules.sent(mBackend, FORM, "id"));
        assertEquals("通用审批", ((android.widget.TextView) form.findViewById(R.id.title_tv)).getText().toString());
        // The kinds dialog must be closed once the form is open.
        assertTrue(!kinds.isShowing());
        return form;
    }

    /** An older approval form, template 3 (报销), opened as its screen is started with the form's kind. */
    private static <T extends Activity> T openOlderForm(Class<T> type) {
        // The kind bean travels as the extra:bean extra; id 3 is the form the screen asks for.
        OAApproveFormListBean.Data kind = new OAApproveFormListBean.Data();
        kind.id = "3";
        kind.name = "报销";
        return org.robolectric.Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("extra:bean", kind)).setup().get();
    }

    /** Adds a photo of the phone's album to the photo row at that index of an older form, as the album hands it back. */
    private static void pickFromAlbum(Activity form, ListView fields, int row) throws Exception {
        // A 300×200 PNG in the cache dir is the photo the album hands back.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The add button comes from a row view built by the adapter.
        fields.getAdapter().getView(row, null, fields).findViewById(R.id.picture_btn_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_local_phone).performClick();
        // The album must be started for a result, and its Intent is reused to deliver that result.
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The form takes the picked photo from LocalImageHelper's checked items and result flag.
        // The result Intent given back is empty, so both must be set first.
        LocalImageHelper.init(RuntimeEnvironment.getApplication());
        LocalImageHelper.getInstance().getCheckedItems().add(new LocalImageHelper.LocalFile(Uri.fromFile(photo).toString(), null, 0));
        LocalImageHelper.getInstance().setResultOk(true);
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent());
    }

    /** Types text into the form's first field, picks the department's member at row approver as its approver, and submits. */
    private static void submit(ApproveReleaseActivity form, ListView fields, String text, int approver) {
        // Row 0 of the fields opens InputTextActivity; its right title button hands the text back.
        tapRow(fields, 0);
        answer(form, InputTextActivity.class, input -> {
            ((EditText) input.findViewById(R.id.edit)).setText(text);
            click(input, R.id.right_tv);
        });
        ((RecyclerView) form.findViewById(R.id.approve_check_grid)).findViewHolderForAdapterPosition(0).itemView.performClick();
        answer(form, SelectMemberRadioActivity.class, picker -> tapRow(awaitRows((ListView) picker.findViewById(R.id.list), 1), approver));
        click(form, R.id.approve_btn_submit);
    }

    /** The hall's statistics, with its ranking shown, for a member with those posts. */
    private OAApproverStatisticalIndexActivity openRanking(String... posts) throws Exception {
        MainActivity main = OAModules.home(mBackend, posts);
        OAModules.tapTool(main, 0);
        OAApproverStatisticalIndexActivity hall = OAScreens.opened(main, OAApproverStatisticalIndexActivity.class);
        // Waiting for the ranked member's name means the statistics reply has been shown before
        // the caller taps.
        OAScreens.await(hall, R.id.userName, "张伟（销售部）");
        return hall;
    }

    /** Taps the first member of the ranking (the list's refresh header comes first). */
    private static void tapRanking(OAApproverStatisticalIndexActivity hall) {
        RecyclerView ranking = (RecyclerView) hall.findViewById(R.id.mXRecyclerView);
        ranking.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the main looper so the work the tap posted, a started screen or a toast, has
        // happened when this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The hall's totals: 12 approvals, 5 going on, 7 done; 张伟 started 6. */
    private static JSONObject statistics() throws Exception {
        // Besides the totals, one ranked member, 9 张伟 of 销售部. The ranking and the hall's name line
        // read that member.
        return new JSONObject().put("all_total", "12").put("done_total", "7").put("do_total", "5")
                .put("rank_list", new JSONArray().put(new JSONObject().put("member_id", "9").put("member_name", "张伟")
                        .put("department_name", "销售部").put("count", "6").put("sucess_num", "4")));
    }

    /** The admin hub's function management, opened from the hub as a member with those posts has it. */
    private OAManageActivity openFunctionManagement(String... posts) {
        OAManageActivity hub = OAModules.hub(posts);
        // Entry 2 of the hub is function management.
        OAModules.tapEntry(hub, 2);
        return OAScreens.opened(hub, OAManageActivity.class);
    }

    /** The approval hall's list tab, for a member with those posts. */
    private OAApproverStatisticalIndexActivity openHallList(String... posts) throws Exception {
        MainActivity main = OAModules.home(mBackend, posts);
        OAModules.tapTool(main, 0);
        OAApproverStatisticalIndexActivity hall = OAScreens.opened(main, OAApproverStatisticalIndexActivity.class);
        // The hall opens on its statistics; customerTab switches it to the lists these tests need.
        click(hall, R.id.customerTab);
        return hall;
    }

    /** A list page of one approval that 张伟 started and copied to me. */
    private static JSONObject copiedToMe(String id, String title) throws Exception {
        // Same shape as the LIST replies above, with the applicant's id 9 and next checker 10.
        return new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject().put("id", id)
                .put("member_id", "9").put("member_name", "张伟").put("title", title).put("type", "3").put("status", "0")
                .put("time", "1600000000").put("level_status", 1).put("next_checker", "10")));
    }

    /** Approval 31, a leave that applicant started and that waits for checker. */
    static JSONObject details(String applicant, String checker) throws Exception {
        // Applicant and checker names follow their ids: "7" gives Tester, any other id 张伟. There
        // is one data row and one checker at position 1, still at status 0.
        return new JSONObject().put("id", "31").put("member_id", applicant).put("member_name", "7".equals(applicant) ? "Tester" : "张伟")
                .put("department", "销售部").put("status", 0).put("level_status", 1).put("time", "1600000000")
                .put("data", new JSONArray().put(new JSONObject().put("type", 1).put("title", "请假事由").put("value", "回老家")))
                .put("checker", new JSONArray().put(new JSONObject().put("member_id", checker).put("member_name", "7".equals(checker) ? "Tester" : "张伟")
                        .put("status", 0).put("position", 1)));
    }
}
