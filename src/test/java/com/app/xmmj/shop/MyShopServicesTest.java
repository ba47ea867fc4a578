/*
 * Opens each older shop and service screen with the explicit Intent its caller would build,
 * through open and intent. Tests queue answers on mBackend, drive clicks and text entry, then
 * check the request bodies with TestBackend.awaitRequest and the activity each click started with
 * opened. In the two-step verification, upload replaces the upload answer before each photo pick,
 * so every name returned lands in the field its photo was picked for. Other tests cover the shop
 * agreement and shop form, adding a monitor for a friend, the service store with its detail and
 * clients, and booking trial lessons with and without a shop id.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationCreditActivity;
import com.app.xmmj.activity.EducationBookAppointmentActivity;
import com.app.xmmj.activity.EducationCourseDetailActivity;
import com.app.xmmj.activity.MyClientListActivity;
import com.app.xmmj.activity.MyNoShopActivity;
import com.app.xmmj.activity.MyServiceActivity;
import com.app.xmmj.activity.MyServiceDetailActivity;
import com.app.xmmj.activity.MyServiceDetailModifyActivity;
import com.app.xmmj.activity.MyShopAllFunctionActivity;
import com.app.xmmj.activity.MyShopIdentifyActivity;
import com.app.xmmj.activity.MyShopIdentifyNextActivity;
import com.app.xmmj.shop.activity.MyShopInitActivity;
import com.app.xmmj.activity.MyShopMonitorFriendsActivity;
import com.app.xmmj.activity.MyShopMonitorListActivity;
import com.app.xmmj.activity.MyShopNewMonitorActivity;
import com.app.xmmj.activity.ShopUserAgreementActivity;
import com.app.xmmj.bean.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older screens of my shop and my services: verifying a shop, no shop yet, monitors, my service
 * store and its clients, booking a trial lesson. Nothing in the running app opens them; each is
 * opened with the Intent its caller would build.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShopServicesTest {

    /**
     * Endpoint shared by all three photo picks; the name in its answer is what step two sends back
     * for that photo.
     */
    private static final String UPLOAD = "Communication/Moments/uploadPhotos";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
    }

    /**
     * Builds the activity, runs it through Robolectric's setup lifecycle and returns the resumed
     * instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A bare explicit Intent for the type; tests that need extras add them with putExtra.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Picks a photo for one of the pictures, which is uploaded under key and answered as name. */
    private void upload(MyShopIdentifyNextActivity next, int cell, String key, String name) throws Exception {
        // The answer is set before the click, so this pick's upload is the one answered with name.
        mBackend.answer(UPLOAD, new JSONObject().put("name", name).toString());
        next.findViewById(cell).performClick();
        ShopScreens.pickPhoto(next);
        // The wait is on a part under key in the latest upload, so an earlier upload sent under
        // another key cannot satisfy it.
        TestBackend.idleUntil("the " + key + " upload", () -> mBackend.last(UPLOAD) != null
                && mBackend.last(UPLOAD).part(key) != null);
        // The next pick starts only once the latest dialog has closed, that is, after this
        // upload's answer is handled.
        TestBackend.idleUntil("its answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Step one sends the owner's details and step two sends the licence number with three uploaded
     * photo names; after that the function grid opens.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShopIsVerifiedInTwoStepsWithItsLicenceAndIdPhotos() throws Exception {
        mBackend.answer("index.php?act=store_auth&op=storeAuthStepOne", "{}");
        mBackend.answer("index.php?act=store_auth&op=storeAuthStepTwo", "{}");
        MyShopIdentifyActivity first = open(MyShopIdentifyActivity.class, intent(MyShopIdentifyActivity.class));
        ((EditText) first.findViewById(R.id.person_name_et)).setText("王小明");
        ((EditText) first.findViewById(R.id.id_card_et)).setText("110101199001011234");
        ((EditText) first.findViewById(R.id.phone_et)).setText("13800138000");
        ((EditText) first.findViewById(R.id.ali_et)).setText("ali_xm");
        ((EditText) first.findViewById(R.id.wx_et)).setText("wx_xm");
        // The self-employed choice is sent as owner_type "2", as the check below shows.
        first.findViewById(R.id.self_employ_rb).performClick();
        first.findViewById(R.id.next_tv).performClick();
        JSONObject owner = new JSONObject(TestBackend.awaitRequest("index.php?act=store_auth&op=storeAuthStepOne").body);
        assertEquals("王小明", owner.getString("owner_name"));
        assertEquals("13800138000", owner.getString("telephone"));
        assertEquals("2", owner.getString("owner_type"));
        assertEquals("wx_xm", owner.getString("wxpay_account"));
        // The first screen finishes only after step one is answered; the second screen is the
        // activity it started.
        TestBackend.idleUntil("the first step done", first::isFinishing);

        MyShopIdentifyNextActivity next = opened(first, MyShopIdentifyNextActivity.class);
        ((EditText) next.findViewById(R.id.licence_num_et)).setText("91110000123456");
        // Clicking before any photo is uploaded shows the missing-licence toast, and step two is
        // not sent yet.
        next.findViewById(R.id.next_tv).performClick();
        assertEquals("您尚未上传营业执照照片！", ShadowToast.getTextOfLatestToast());
        upload(next, R.id.licence_pic_tv, "business_licence_pic", "licence.png");
        // The upload part keys differ from the step two fields: the id_front_pic upload ends up as
        // tax_reg_cert_pic, and id_back_pic as organization_code_pic.
        upload(next, R.id.tax_reg_pic_tv, "id_front_pic", "front.png");
        upload(next, R.id.organization_code_pic_tv, "id_back_pic", "back.png");
        assertEquals(View.VISIBLE, next.findViewById(R.id.licence_pic_iv).getVisibility());
        next.findViewById(R.id.next_tv).performClick();

        JSONObject licence = new JSONObject(TestBackend.awaitRequest("index.php?act=store_auth&op=storeAuthStepTwo").body);
        assertEquals("91110000123456", licence.getString("business_licence_number"));
        assertEquals("licence.png", licence.getString("business_licence_pic"));
        assertEquals("front.png", licence.getString("tax_reg_cert_pic"));
        assertEquals("back.png", licence.getString("organization_code_pic"));
        TestBackend.idleUntil("the second step done", next::isFinishing);
        // After step two, the shop's function grid opens with 5 entries.
        MyShopAllFunctionActivity functions = opened(next, MyShopAllFunctionActivity.class);
        GridView grid = (GridView) functions.findViewById(R.id.grid_view);
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void withNoShopYetTheAgreementIsReadAndTheShopFormOpened() throws Exception {
        MyNoShopActivity none = open(MyNoShopActivity.class, intent(MyNoShopActivity.class));
        none.findViewById(R.id.look_xy_tv).performClick();
        ShopUserAgreementActivity agreement = opened(none, ShopUserAgreementActivity.class);
        assertEquals("用户开店协议", text(agreement, R.id.title_tv));
        // The agreement web view loads the create_store_paper page of the app host.
        assertEquals("http://app.example//index.php?act=paper&op=create_store_paper",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        none.findViewById(R.id.apply_shop_tv).performClick();
        // The apply button starts MyShopInitActivity and finishes the no-shop screen.
        Intent form = shadowOf(none).getNextStartedActivity();
        assertEquals(MyShopInitActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(none.isFinishing());
    }

    @Test
    public void aMonitorIsAddedForAFriend() throws Exception {
        MyShopMonitorListActivity monitors = open(MyShopMonitorListActivity.class, intent(MyShopMonitorListActivity.class));
        // The monitor list already shows one row before any answer is queued in this test.
        assertEquals("我的视野", text(ShopScreens.rows((ListView) monitors.findViewById(R.id.list_view), 1), R.id.row_title_tv));
        monitors.findViewById(R.id.add_iv).performClick();
        MyShopNewMonitorActivity monitor = opened(monitors, MyShopNewMonitorActivity.class);

        // Friends are answered after the monitor screen opens but before part_layout is clicked,
        // so the friend list opened from that click loads them.
        mBackend.answer("Communication/Friends/friendList", "[{\"id\":\"21\",\"name\":\"李四\",\"nickname\":\"小李\",\"avatar\":\"\"},"
                + "{\"id\":\"22\",\"name\":\"张三\",\"nickname\":\"小张\",\"avatar\":\"\"}]");
        monitor.findViewById(R.id.part_layout).performClick();
        // Choosing "part" shows its mark and makes the "all" mark INVISIBLE.
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.part_iv).getVisibility());
        assertEquals(View.INVISIBLE, monitor.findViewById(R.id.all_iv).getVisibility());
        MyShopMonitorFriendsActivity friends = opened(monitor, MyShopMonitorFriendsActivity.class);
        ListView list = (ListView) friends.findViewById(R.id.list_view);
        View row = ShopScreens.rows(list, 2);
        // This is a plain ListView, so the first friend sits at position 0 with no header offset.
        list.performItemClick(row, 0, 0);
        // The result Intent carries the picked UserInfo; the first friend gives member_id "21",
        // and the row reads nickname(name).
        UserInfo picked = shadowOf(friends).getResultIntent().getParcelableExtra("extra:user_info");
        assertEquals("小李(李四)", text(row, R.id.contactitem_nick));
        assertEquals("21", picked.member_id);
        assertTrue(friends.isFinishing());
    }

    @Test
    public void myServiceStoreShowsItsDetailsAndClients() throws Exception {
        // Adds auth 1, add_time and viewcount to the shop answer; auth 1 shows as "已认证", and the
        // date and count appear with their prefixes.
        mBackend.answer(ShopScreens.SHOP_INDEX, ShopScreens.shop().put("auth", 1).put("add_time", "2020-01-02")
                .put("viewcount", 56).put("level", 3).put("store_score", 4).toString());
        // The shop_id extra "88" must come back as store_id in the shop index request.
        MyServiceActivity service = open(MyServiceActivity.class, intent(MyServiceActivity.class).putExtra("extra:shop_id", "88"));
        TestBackend.await(service, R.id.shop_name_tv, "老王面馆");
        assertEquals("88", new JSONObject(mBackend.last(ShopScreens.SHOP_INDEX).body).getString("store_id"));
        assertEquals("已认证", text(service, R.id.auth_tv));
        assertEquals("入驻时间：2020-01-02", text(service, R.id.time_tv));
        assertEquals("浏览量：56", text(service, R.id.scan_num_tv));

        service.findViewById(R.id.service_detail_tv).performClick();
        MyServiceDetailActivity detail = opened(service, MyServiceDetailActivity.class);
        detail.findViewById(R.id.modify_tv).performClick();
        // Only checks that the modify button opens the modify screen.
        opened(detail, MyServiceDetailModifyActivity.class);
        service.findViewById(R.id.client_list_tv).performClick();
        MyClientListActivity clients = opened(service, MyClientListActivity.class);
        assertEquals("张三", text(ShopScreens.rows((ListView) clients.findViewById(R.id.list_view), 2), R.id.row_title_tv));

        // The credit screen shows its page and loads nothing.
        open(CommunicationCreditActivity.class, intent(CommunicationCreditActivity.class));
    }

    @Test
    public void aTrialLessonIsBookedForACourse() throws Exception {
        // Empty answer for the message endpoint that the booking posts to.
        mBackend.answer("index.php?act=message&op=to_store_message", "{}");
        // No shop_id extra here; the next test adds one.
        EducationCourseDetailActivity course = open(EducationCourseDetailActivity.class, intent(EducationCourseDetailActivity.class));
        course.findViewById(R.id.appointment_tv).performClick();
        EducationBookAppointmentActivity book = opened(course, EducationBookAppointmentActivity.class);
        ((EditText) book.findViewById(R.id.contact_et)).setText("王");
        ((EditText) book.findViewById(R.id.phone_et)).setText("13800138000");
        // man_rb adds "先生" after the contact name, giving the body checked below.
        book.findViewById(R.id.man_rb).performClick();
        book.findViewById(R.id.appointment_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("index.php?act=message&op=to_store_message").body);
        assertEquals("预约试听", sent.getString("message_title"));
        assertEquals("王先生，联系电话：13800138000   订单礼", sent.getString("message_body"));
        // The screen finishes after the answer, then the success toast is the latest one.
        TestBackend.idleUntil("the booking", book::isFinishing);
        assertEquals("预约成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTrialLessonIsBookedAtTheCoursesShop() throws Exception {
        mBackend.answer("index.php?act=message&op=to_store_message", "{}");
        // With shop_id "12", the booking must be sent with store_id "12"; optString yields "" when
        // the field is absent, so a missing id fails the check.
        EducationCourseDetailActivity course = open(EducationCourseDetailActivity.class,
                intent(EducationCourseDetailActivity.class).putExtra("extra:shop_id", "12"));
        course.findViewById(R.id.appointment_tv).performClick();
        EducationBookAppointmentActivity book = opened(course, EducationBookAppointmentActivity.class);
        ((EditText) book.findViewById(R.id.contact_et)).setText("王");
        ((EditText) book.findViewById(R.id.phone_et)).setText("13800138000");
        // No gender is chosen here, since only store_id is checked.
        book.findViewById(R.id.appointment_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("index.php?act=message&op=to_store_message").body);
        assertEquals("12", sent.optString("store_id"));
    }
}
