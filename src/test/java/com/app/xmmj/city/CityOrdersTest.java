/*
 * Tests the order screens reached from the Me tab. setUp stubs the city home, the Me page, the
 * per-status order counts and the order list, opens the Me tab, waits for the nickname and taps
 * the first entry in the order grid, so each test starts on CityOrderManageActivity. Tests switch
 * status with the tab buttons, take that status's list through page(), and check the JSON each
 * action sends. The refund test also delivers a crop result by hand after placing a small image in
 * external storage.
 */
package com.app.xmmj.city;

import static com.app.xmmj.TestBackend.await;
import static com.app.xmmj.city.CityScreens.click;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.city.CityScreens.row;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityAddEvaluationActivity;
import com.app.xmmj.city.activity.CityApplyRefundActivity;
import com.app.xmmj.city.activity.CityOrderDetailActivity;
import com.app.xmmj.city.activity.CityOrderManageActivity;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.widget.release_moment.LocalImageHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders from the Me tab's order grid: the orders of a status with their counts, an order's
 * detail, a refund asked for with a camera photo and an order rated.
 */
@RunWith(RobolectricTestRunner.class)
public class CityOrdersTest {

    /**
     * The order-list path; setUp answers it and one test checks its exact request text.
     */
    private static final String ORDERS = "Store/MemberOrder/orderList";

    private BackendStandIn mBackend;
    private CityOrderManageActivity mOrders;

    @Before
    public void setUp() throws Exception {
        mBackend = CityScreens.signIn();
        mBackend.answer("City/Index/index", CityData.INDEX);
        mBackend.answer("Member/My/index", CityData.ME);
        mBackend.answer("Store/MemberOrder/getMyOrderMessageTotal", CityData.ORDER_COUNTS);
        mBackend.answer(ORDERS, CityData.ORDERS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        // The Me page loads asynchronously, so the test waits for the nickname 小明 before tapping
        // the order grid.
        await(main, R.id.nick_tv, "小明");
        ((GridView) main.findViewById(R.id.order_grid_view)).performItemClick(null, 0, 0);
        mOrders = opened(main, CityOrderManageActivity.class);
    }

    @Test
    public void myOrdersToPayAreListedWithTheCountsAndOneIsOpened() throws Exception {
        await(mOrders, R.id.item_message_tag1, "1");
        ListView list = page(0);
        View toPay = row(list, 3, 0);
        // The request text is compared whole, so the key, pagenum 0 and buyer_status "1" must be
        // sent in this order.
        assertTrue(mBackend.requests().toString().contains(ORDERS + " {\"key\":\"key-7\",\"pagenum\":0,\"buyer_status\":\"1\"}"));
        assertEquals("待付款", text(toPay, R.id.pay_status_tv));
        // An unpaid order shows the minutes left before it is cancelled.
        assertEquals("29分钟后取消订单", text(toPay, R.id.last_time_tv));
        assertEquals(View.VISIBLE, toPay.findViewById(R.id.order_wait_pay_status_rela).getVisibility());

        // The detail is answered with the first listed order, id 701.
        mBackend.answer("Store/MemberOrder/orderDetail", new JSONArray(CityData.ORDERS).getJSONObject(0).toString());
        click(list, 0);
        CityOrderDetailActivity detail = opened(mOrders, CityOrderDetailActivity.class);
        await(detail, R.id.order_number_tv, "S701");
        assertEquals("701", new JSONObject(mBackend.last("Store/MemberOrder/orderDetail").body).getString("order_id"));
        assertEquals("收货地址：福建省厦门市思明区中山路1号", text(detail, R.id.consignee_address_tv));
        // The detail reports 2 goods for this order.
        assertEquals("共2件商品", text(detail, R.id.goods_number_tv));
    }

    @Test
    public void aRefundIsAskedForAnOrderToReceive() throws Exception {
        mOrders.findViewById(R.id.wait_accept_rb).performClick();
        // The to-receive tab is page 2, and its second row (of three) carries the refund button; a
        // confirm dialog comes before the refund screen.
        View toReceive = row(page(2), 3, 1);
        toReceive.findViewById(R.id.wait_receive_refund_rela).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        CityApplyRefundActivity refund = opened(mOrders, CityApplyRefundActivity.class);

        // a camera shot, cropped, goes up as the refund's one photo
        LocalImageHelper.init(RuntimeEnvironment.getApplication()); // as the start leaves it
        mBackend.answer("Store/MyStore/uploadPhotos", "[{\"id\":\"p1\"}]");
        // A 30×20 JPEG named temp.jpg is written to external storage before the crop result is
        // delivered, so there is an image for the upload to send.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(refund).callOnActivityResult(TakePhotoUtil.REQUEST_CODE_CUT, Activity.RESULT_OK, null);
        TestBackend.awaitRequest("Store/MyStore/uploadPhotos");
        // The upload shows a dialog while it runs; the test waits until that dialog is gone before
        // submitting.
        TestBackend.idleUntil("the photo uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());

        mBackend.answer("Store/MemberOrder/drawbackApply", "{}");
        ((EditText) refund.findViewById(R.id.refund_reason_et)).setText("不想要了");
        refund.findViewById(R.id.submit_rela).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MemberOrder/drawbackApply").body);
        assertEquals("702", sent.getString("order_id"));
        assertEquals("不想要了", sent.getString("msg"));
        // The refund sends the photo id returned by the upload, p1, as its only image.
        assertEquals("[\"p1\"]", sent.getJSONArray("img").toString());
        TestBackend.idleUntil("the refund's answer", () -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOrderIsRatedGood() throws Exception {
        // The to-rate tab is page 3; its third row's button opens the rating screen for order 703.
        mOrders.findViewById(R.id.wait_comment_rb).performClick();
        row(page(3), 3, 2).findViewById(R.id.wait_evaluation_add_rela).performClick();
        CityAddEvaluationActivity rate = opened(mOrders, CityAddEvaluationActivity.class);

        mBackend.answer("Store/MemberOrder/commentAdd", "{}");
        rate.findViewById(R.id.good_appraise_tv).performClick();
        ((EditText) rate.findViewById(R.id.appraise_et)).setText("豆浆很香");
        rate.findViewById(R.id.finish_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MemberOrder/commentAdd").body);
        assertEquals("703", sent.getString("order_id"));
        // A good rating is sent as appraise "1" with the typed comment.
        assertEquals("1", sent.getString("appraise"));
        assertEquals("豆浆很香", sent.getString("comment"));
        // The rating screen finishes once its answer arrives.
        TestBackend.idleUntil("the rating's answer", rate::isFinishing);
    }

    /** The order list on the page of that status (0 to pay ... 4 refunds). */
    private ListView page(int index) {
        // The pager adds its pages one by one, so its child count is polled until page index
        // exists (index 2 needs at least 3 children) before that page's list is taken.
        ViewGroup pager = (ViewGroup) mOrders.findViewById(R.id.pager_view);
        TestBackend.idleUntil("page " + index, () -> pager.getChildCount() > index);
        return ((PullToRefreshListView) pager.getChildAt(index).findViewById(R.id.order_wait_pay_listview)).getRefreshableView();
    }
}
