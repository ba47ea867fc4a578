package com.app.xmmj.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.MyMasterSelectActivity;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.utils.cropPhoto.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the shop tests share: a signed-in user, the Work tab showing the shop the user runs, the
 * screen a click opened, and waiting for what the backend stand-in answered to show.
 */
final class ShopScreens {
    /**
     * Paths answered here and by the tests.
     */
    static final String SHOW_CONTROL = "Communication/Meminfo/showInControl";
    static final String SHOP_INDEX = "Store/MyStore/index";

    private ShopScreens() {
    }

    /** A fresh start with the backend stand-in and the state a login leaves: the user, its key. */
    static BackendStandIn signIn() throws Exception {
        return TestBackend.signIn(new JSONObject().put("member_id", "7").put("nickname", "小明").put("avatar", "")
                .put("member_name", "13800138000"));
    }

    /** The Work tab showing the home of shop 88 (company 12), "老王面馆", which the user owns. */
    static MainActivity openShopHome(BackendStandIn backend) throws Exception {
        // type 1 with store_id 88 makes the Work tab show this shop's home. The id field is given
        // the same 88.
        backend.answer(SHOW_CONTROL, new JSONObject().put("type", 1).put("company_id", "12").put("store_id", "88")
                .put("id", "88").put("name", "老王面馆").put("status", "1").put("logo", "").toString());
        backend.answer(SHOP_INDEX, shop().toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        // The shop name shows before the index is applied. The test waits for the index request
        // and then for the member count 3 from combo_info, so the index answer has actually been
        // read.
        TestBackend.await(main, R.id.shop_name_tv, "老王面馆");
        TestBackend.awaitRequest(SHOP_INDEX);
        TestBackend.idleUntil("the shop's index", () -> main.findViewById(R.id.current_people_num_tv) != null
                && "3".equals(((TextView) main.findViewById(R.id.current_people_num_tv)).getText().toString()));
        return main;
    }

    /** The shop as Store/MyStore/index answers it: owned (role 1), its plan paid and not full. */
    static JSONObject shop() throws Exception {
        // current_role 1 marks the owner. Members: 3 of 10.
        return new JSONObject().put("store_id", "88").put("company_id", "12").put("store_name", "老王面馆")
                .put("logo", "").put("current_role", 1).put("is_bond", 0).put("status", 1)
                .put("payqr", "http://img.example/payqr-88.png")
                .put("combo_info", new JSONObject().put("is_expire", 0).put("current_member_num", 3)
                        .put("support_member_num", 10).put("combo_id", "2").put("store_id", "88")
                        .put("store_type", "1"));
    }

    /** Waits until the list holds at least count rows below its headers, and returns the first. */
    static View rows(ListView list, int count) {
        // Headers and footers are not counted. With one header, no footer and two rows the adapter
        // counts 3, and 3 - 1 - 0 = 2 rows.
        int first = list.getHeaderViewsCount();
        TestBackend.idleUntil(count + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - first - list.getFooterViewsCount() >= count);
        // Builds a fresh view for the first data row rather than returning the on-screen child.
        return list.getAdapter().getView(first, null, list);
    }

    /** The office grid (approvals, goods, orders, accounts, logs) of the shop's home. */
    static void office(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.office_grid_view)).performItemClick(null, position, position);
    }

    /** The tools grid (cameras, payment, bond, reviews, promotions, cards, staff, shop) of the shop's home. */
    static void tool(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.tools_grid_view)).performItemClick(null, position, position);
    }

    /**
     * Takes "从相册" on the photo dialog showing over screen: the gallery hands back a 300 x 200
     * picture, which the crop screen crops.
     */
    static void pickPhoto(Activity screen) throws Exception {
        // Granted before the dialog, so no permission prompt interrupts the pick.
        grantPhotoPermissions();
        ShadowDialog.getLatestDialog().findViewById(R.id.local_phone).performClick();
        // Robolectric records started screens without running them, so the gallery is answered by
        // hand with the file's Uri.
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The gallery result starts the crop screen, which is built here and confirmed.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.btn_done).performClick();
        // The crop result goes back to the screen that asked for it.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The create menu, from the Work tab of a user who controls no workspace yet. */
    static CreateOAListActivity openCreateMenu(BackendStandIn backend) throws Exception {
        // An empty control answer means the user has no workspace. store_combo_count 1 shows as
        // "已开通套餐：1".
        backend.answer(ShopScreens.SHOW_CONTROL, "[]");
        backend.answer("Communication/Meminfo/workList", "[]");
        backend.answer("Api/Combo/getMyComboCount", "{\"store_combo_count\":1,\"company_combo_count\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        TestBackend.await(main, R.id.master_index_select_tv, "选择工作台");
        main.findViewById(R.id.master_index_select_tv).performClick();
        MyMasterSelectActivity select = TestBackend.opened(main, MyMasterSelectActivity.class);
        select.findViewById(R.id.right_tv).performClick();
        CreateOAListActivity create = TestBackend.opened(select, CreateOAListActivity.class);
        TestBackend.await(create, R.id.shop_tips_tv, "已开通套餐：1");
        return create;
    }

    /** Takes a photo with the phone's camera on the picture screen's add cell, and crops it. */
    static void takePhoto(Activity screen) throws Exception {
        grantPhotoPermissions();
        RecyclerView cells = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The recycler fills its cells after layout, so the test waits for the add cell.
        TestBackend.idleUntil("the add cell", () -> cells.getChildCount() > 0);
        cells.getChildAt(0).findViewById(R.id.item_photo).performClick();
        // The camera choice is in a popup window, not a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_take_phone).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The camera result carries no data, so the picture must already be at mTempPhotoPath when
        // the result arrives.
        try (OutputStream out = new FileOutputStream(CommonCropPhotoUtil.mTempPhotoPath)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.btn_done).performClick();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /** Hands the result of the screen opened for a result back to the screen that opened it. */
    static void returnTo(Activity from, Intent opened, Activity screen) {
        // Reads the result the screen set. The screen must have set it, usually by finishing,
        // before this is called.
        shadowOf(from).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
