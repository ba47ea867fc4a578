/*
 * Shared setup for the OA tests. signIn starts from a signed-in member 7, workspace and company
 * build the JSON that the show-in-control and company index paths answer with, and openCompanyHome
 * combines them to open the Work tab on company 12, store 88. The opened and await helpers pass
 * straight through to TestBackend, so every OA test opens screens and waits for text the same way.
 */
package com.app.xmmj.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAHomeActivity;
import com.app.xmmj.shop.bean.MyShopsBean;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the OA tests share: a signed-in user, the backend's answers for a workspace, and waiting
 * for a text on the screen.
 */
final class OAScreens {
    /**
     * Paths answered with workspace(...) and company(...). A test must answer them before building
     * MainActivity, as openCompanyHome does, so the Work tab finds them when it is shown.
     */
    static final String SHOW_CONTROL = "Communication/Meminfo/showInControl";
    static final String SET_CONTROL = "Communication/Meminfo/setInControl";
    static final String COMPANY_INDEX = "Company/MyStore/index";

    private OAScreens() {
    }

    /** A fresh start with the backend stand-in and the state a login leaves: the user, its key. */
    static BackendStandIn signIn() throws Exception {
        // Member 7 is the id other tests build on, such as the root department's charger_id in the
        // log tests.
        return TestBackend.signIn(new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", ""));
    }

    /** The Work tab showing the home of company 12 (store 88), "星海科技有限公司". */
    static MainActivity openCompanyHome(BackendStandIn backend) throws Exception {
        // The workspace carries the short name, while the await below waits for the company
        // index's store_name. Passing the await therefore proves the index answer reached the
        // screen.
        backend.answer(SHOW_CONTROL, workspace(3, "12", "88", "星海科技").toString());
        backend.answer(COMPANY_INDEX, company("星海科技有限公司").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        await(main, R.id.shop_name_tv, "星海科技有限公司");
        return main;
    }

    /** Company 12 (store 88), "星海科技", as a list of workspaces hands it on. */
    static MyShopsBean companyItem() {
        // Uses the same type, company id and store id as the workspace openCompanyHome answers
        // with, so screens opened from this item and from the Work tab describe one company.
        MyShopsBean company = new MyShopsBean();
        company.type = 3;
        company.company_id = "12";
        company.store_id = "88";
        company.name = "星海科技";
        company.status = "1";
        return company;
    }

    /** The home of {@link #companyItem}, opened as its first-use guide opens it. */
    static OAHomeActivity companyHomeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAHomeActivity.class).putExtra("extra:shop_item", companyItem());
        return Robolectric.buildActivity(OAHomeActivity.class, intent).setup().get();
    }

    /** The screen that from started last, opened as the app would open it. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return TestBackend.opened(from, type);
    }

    /** A workspace as showInControl answers it. */
    static JSONObject workspace(int type, String companyId, String storeId, String name) throws Exception {
        // id repeats storeId, so a workspace's id and store_id always agree.
        return new JSONObject().put("type", type).put("company_id", companyId).put("store_id", storeId)
                .put("id", storeId).put("name", name).put("status", "1").put("logo", "");
    }

    /** A company's index: its name and a plan that is paid and not full. */
    static JSONObject company(String name) throws Exception {
        // is_expire 0 and 3 of 10 members used make the plan unexpired with room left. store_id is
        // always "88" and store_type always "3", whatever name is given.
        return new JSONObject().put("store_name", name).put("logo", "").put("address", "厦门")
                .put("combo_info", new JSONObject().put("is_expire", 0).put("current_member_num", 3)
                        .put("support_member_num", 10).put("combo_id", "2").put("store_id", "88")
                        .put("store_type", "3"));
    }

    /** Waits until the first view of that id on the screen shows text, and returns it. */
    static TextView await(Activity activity, int id, String text) {
        return TestBackend.await(activity, id, text);
    }

    /** Waits until the first view of that id under root shows text, and returns it. */
    static TextView await(View root, int id, String text) {
        return TestBackend.await(root, id, text);
    }
}
