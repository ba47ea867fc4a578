package com.app.xmmj.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the CRM, HR, purchase and warehouse tests share: a company home's module opened by a
 * member of the given posts, and the rows of a list.
 */
final class CrmScreens {

    private CrmScreens() {
    }

    /**
     * The company home (OAScreens.openCompanyHome) of a member whose posts are the given group ids;
     * once the posts have come, a tap on the module at position of the top tab, which opens type.
     */
    static <T extends Activity> T openModule(BackendStandIn backend, int tab, int position, Class<T> type,
            String... groups) throws Exception {
        JSONArray posts = new JSONArray();
        for (String group : groups) {
            posts.put(new JSONObject().put("id", group).put("name", "岗位" + group));
        }
        // Every post is named "岗位" plus its id.
        backend.answer("oa/v1.0/1154", new JSONObject().put("myallgroup", posts).toString());
        MainActivity main = OAScreens.openCompanyHome(backend);
        // the home keeps a flag of the posts once they have come
        TestBackend.idleUntil("the member's posts", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("share_data", Context.MODE_PRIVATE).contains("originator"));
        main.findViewById(tab).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gvTab1);
        // The module's view is built fresh from the adapter, and its position doubles as its id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return OAScreens.opened(main, type);
    }

    /** Lets the main looper run what is due (a tab's page being added, a list being laid out). */
    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the list holds rows (beyond its headers) and returns the row at position. */
    static View row(ListView list, int position) {
        // A list holding only its headers and footers has no data yet, so the wait goes on until
        // at least one data row is there.
        TestBackend.idleUntil("the list's rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // A null convertView makes the adapter build a fresh view rather than return the one on
        // screen; positions count the list's headers.
        return list.getAdapter().getView(position, null, list);
    }

    /** A tap on the row at position of the list. */
    static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The list of a screen's list view, pull-to-refresh or plain. */
    static ListView list(Activity activity, int id) {
        TestBackend.idleUntil("the list on the screen", () -> activity.findViewById(id) != null);
        View view = activity.findViewById(id);
        // A pull-to-refresh list wraps the real ListView, and that inner one is returned.
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    /** The lists of that id on the screen (pull-to-refresh or plain), in the order of the view tree. */
    static java.util.List<ListView> lists(Activity activity, int id) {
        java.util.List<ListView> found = new java.util.ArrayList<>();
        // This idles once instead of waiting, so a list not yet added is missing from the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, java.util.List<ListView> found) {
        // A matching view is taken as it stands; views of the same id inside it are not looked
        // for.
        if (view.getId() == id) {
            found.add(view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * A tap on the form's view rowId, which opens a picker for a result; there a tap on the row at
     * position of the list listId; what the picker set is handed back to the form. Returns the picker.
     */
    static Activity choose(Activity form, int rowId, int listId, int position) throws Exception {
        form.findViewById(rowId).performClick();
        // Robolectric records this start without opening the picker, so the picker is built here
        // from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        click(list(picker, listId), position);
        // Without this the form's onActivityResult never runs and the picked value never reaches
        // it.
        handBack(form, started.intent, picker);
        return picker;
    }

    /** What the finished screen set, handed back to the screen that started it for a result. */
    static void handBack(Activity to, Intent started, Activity finished) {
        shadowOf(to).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps view until a dialog shows (what it shows may have to come from the backend first). */
    static void tapUntilDialog(View view) {
        // This is taken before any tap, so a dialog that was already showing never counts as the
        // new one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil("a dialog", () -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                return true;
            }
            // Each check that finds no new dialog taps again, so the first tap happens inside the
            // first check and a tap made before the data came is simply repeated.
            view.performClick();
            return false;
        });
    }

    /** On the dialog showing (CustomDialog), its message (or title); then a tap on its positive button. */
    static String confirm() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView said = (TextView) dialog.findViewById(R.id.message_tv);
        // This falls back to title_tv on a dialog without message_tv.
        String message = (said != null ? said : (TextView) dialog.findViewById(R.id.title_tv)).getText().toString();
        dialog.findViewById(R.id.positive_btn).performClick();
        return message;
    }

    /** The body the app last sent to path, as JSON (waiting for it). */
    static JSONObject sent(String path) throws Exception {
        return new JSONObject(TestBackend.awaitRequest(path).body);
    }

    /** How many requests for path the backend has got. */
    static int count(BackendStandIn backend, String path) {
        int count = 0;
        for (BackendStandIn.Request request : backend.requests()) {
            // Requests match on the end of the path, so any prefix before it is ignored.
            if (request.path.endsWith(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * On the picker showing (the pickerview stand-in), its first wheel turned to the option shown
     * as text (none: left as it opened), then its "确定".
     */
    static void pick(String text) {
        idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = first(picker, NumberPicker.class);
        if (text != null) {
            // The option's index among the shown values is used as the wheel's value, which holds
            // only when the wheel's minimum is 0.
            wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(text));
        }
        tapButton(picker, "确定");
    }

    private static void tapButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapButton(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // This returns null when no view of the type is in the tree; pick then fails on the wheel.
        return null;
    }

    /** A tap on the row at position of a recycler view (a pull-to-refresh one's inner list), once laid out. */
    static void clickRecycled(View view, int position) {
        android.support.v7.widget.RecyclerView list = view instanceof com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView
                ? ((com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView) view).getRefreshableView()
                : (android.support.v7.widget.RecyclerView) view;
        // Children are the laid-out rows only, so position counts from the first row shown.
        TestBackend.idleUntil("the recycler view's rows", () -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }
}
