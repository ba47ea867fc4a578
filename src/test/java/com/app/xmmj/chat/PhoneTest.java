/*
 * Drives the dialer screen under Robolectric against a seeded contacts store and call log. Each
 * test inserts rows into book[0] (contacts) and book[1] (call log) before signing in and building
 * PhoneActivity, so the dialer's first read already sees them. The tests then tap through the
 * contact list, the keypad and the call-log detail, and check the ACTION_CALL intents that get
 * started and what the log list shows afterwards.
 */
package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.PhoneActivity;
import com.app.xmmj.activity.PhoneCallLogDetailActivity;
import com.app.xmmj.activity.PhoneContactActivity;
import com.app.xmmj.bean.Dfine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-app dialer over the phone's contacts and call log (PhoneBook fills them), which the app
 * reads at start and again when they change.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @Test
    public void aContactFoundByKeypadDigitsIsCalledAndACallBackFromTheLogIsLogged() throws Exception {
        // The two stores must be filled before setup(): index 0 takes rows under Phone.CONTENT_URI
        // and index 1 takes rows under CallLog.Calls.CONTENT_URI.
        PhoneBook[] book = PhoneBook.install();
        book[0].insert(Phone.CONTENT_URI, PhoneBook.row(Phone.CONTACT_ID, 1, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "139 1234 5678"));
        book[0].insert(Phone.CONTENT_URI, PhoneBook.row(Phone.CONTACT_ID, 2, Phone.DISPLAY_NAME, "王五", Phone.NUMBER, "13700001111"));
        // The missed call is dated one minute ago, so it falls on the current day, and the log
        // row's time label is then expected to read 今天.
        book[1].insert(CallLog.Calls.CONTENT_URI, PhoneBook.row(CallLog.Calls.CACHED_NAME, "王五", CallLog.Calls.NUMBER, "13700001111",
                CallLog.Calls.DATE, System.currentTimeMillis() - 60000, CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.DURATION, 0));
        ChatTest.signIn();
        ActivityController<PhoneActivity> screen = Robolectric.buildActivity(PhoneActivity.class).setup();
        PhoneActivity dialer = screen.get();
        ListView list = (ListView) dialer.findViewById(R.id.lv_frgCall_Content);
        // The one seeded call-log row gives exactly one row in the dialer's list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("今天", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.call_log_time_tv)).getText().toString());

        dialer.findViewById(R.id.contact_iv).performClick();
        PhoneContactActivity contacts = opened(dialer, PhoneContactActivity.class);
        // The contact screen lists both contacts inserted above, 李四 and 王五.
        assertEquals(2, ((ListView) contacts.findViewById(R.id.contact_list_view)).getAdapter().getCount());

        // 李四 is LiSi: L and S are 5 and 7 on the keypad
        dialer.findViewById(R.id.btn_keyboard_5).performClick();
        dialer.findViewById(R.id.btn_keyboard_7).performClick();
        // The keypad match is not ready at once after the second key press, so the count is polled
        // until the list narrows to the single matching contact.
        TestBackend.idleUntil("the contact found", () -> list.getAdapter().getCount() == 1);
        // Tapping the match fills the number field with the number's digits without its spaces:
        // "139 1234 5678" becomes "13912345678".
        list.performItemClick(null, 0, 0);
        assertEquals("13912345678", ((EditText) dialer.findViewById(R.id.tv_num)).getText().toString());
        dialer.findViewById(R.id.iv_key_call).performClick();
        // The call button starts an ACTION_CALL intent whose data is the typed number with a tel:
        // prefix.
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());

        // back to the log: calling 王五 back from its detail places the call, which the phone logs and the log then lists
        ((EditText) dialer.findViewById(R.id.tv_num)).setText(R.string.call);
        list.performItemClick(null, 0, 0);
        PhoneCallLogDetailActivity detail = opened(dialer, PhoneCallLogDetailActivity.class);
        assertEquals("王五", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        detail.findViewById(R.id.num_tv).performClick();
        assertEquals("tel:13700001111", shadowOf(detail).getNextStartedActivity().getDataString());
        // Stands in for the phone logging the call-back: an outgoing 42-second row is inserted
        // only after the tel: intent is checked.
        book[1].insert(CallLog.Calls.CONTENT_URI, PhoneBook.row(CallLog.Calls.CACHED_NAME, "王五", CallLog.Calls.NUMBER, "13700001111",
                CallLog.Calls.DATE, System.currentTimeMillis(), CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.DURATION, 42));
        // The app's in-memory log (Dfine.callLogs) picks up the change to the store on its own;
        // the test waits until it holds both entries.
        TestBackend.idleUntil("the call logged", () -> Dfine.callLogs.size() == 2);
        // The pause and resume cycle lets the screen rebuild its list from the updated log before
        // the count is checked.
        screen.pause().resume();
        assertEquals(2, list.getAdapter().getCount());
        // With rows present, the empty-state layout stays hidden.
        assertEquals(View.GONE, dialer.findViewById(R.id.emptyLay).getVisibility());
    }

    @Test
    public void aLoggedNumberWithACountryCodeIsShownAndCalledWhole() throws Exception {
        PhoneBook[] book = PhoneBook.install();
        // The logged number keeps its +86 country code, and both the detail text and the dialled
        // URI are expected to carry it unchanged.
        book[1].insert(CallLog.Calls.CONTENT_URI, PhoneBook.row(CallLog.Calls.CACHED_NAME, "王五", CallLog.Calls.NUMBER, "+8613700001111",
                CallLog.Calls.DATE, System.currentTimeMillis() - 60000, CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.DURATION, 30));
        ChatTest.signIn();
        PhoneActivity dialer = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        ((ListView) dialer.findViewById(R.id.lv_frgCall_Content)).performItemClick(null, 0, 0);
        PhoneCallLogDetailActivity detail = opened(dialer, PhoneCallLogDetailActivity.class);
        assertEquals("+8613700001111", ((TextView) detail.findViewById(R.id.num_tv)).getText().toString());
        detail.findViewById(R.id.num_tv).performClick();
        assertEquals("tel:+8613700001111", shadowOf(detail).getNextStartedActivity().getDataString());
        // the call is left to the phone to log
        assertEquals(1, book[1].query(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls.NUMBER}, null, null, null).getCount());
    }
}
