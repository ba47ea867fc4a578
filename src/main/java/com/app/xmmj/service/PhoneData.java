package com.app.xmmj.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.app.xmmj.bean.Contact;
import com.app.xmmj.bean.Dfine;
import com.app.xmmj.bean.Mdl_CallLog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Reads the phone's contacts into Dfine.contacts and its call log into Dfine.callLogs, and reads
 * each again when SerContents (message 1) or SerCallLogs (message 2) reports a change. Without
 * the permission to read them, the lists stay empty.
 */
public class PhoneData extends Handler {

    private final ContentResolver mResolver;

    private PhoneData(Context context) {
        // Bound to the main looper, so every re-read after a change runs on the main thread.
        super(Looper.getMainLooper());
        mResolver = context.getContentResolver();
    }

    /** Fills both lists and keeps them up to date; called once the app is set up. */
    public static void start(Context context) {
        PhoneData data = new PhoneData(context);
        // true makes changes under any URI below these ones call the observers too.
        data.mResolver.registerContentObserver(ContactsContract.AUTHORITY_URI, true, new SerContents(data));
        data.mResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, new SerCallLogs(data));
        // Both lists are filled at once, without waiting for a first change.
        data.readContacts();
        data.readCallLogs();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            readContacts();
        } else if (msg.what == 2) {
            readCallLogs();
        }
    }

    private void readContacts() {
        // Cleared before the query, so a failed or refused query leaves the list empty.
        Dfine.contacts.clear();
        Cursor cursor = query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null);
        // A null cursor, from a refused or failed query, adds nothing.
        while (cursor != null && cursor.moveToNext()) {
            // Spaces and hyphens are removed, so "1 23-45" becomes "12345"; a null number becomes
            // "".
            String number = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("[ -]", "");
            // A contact with no name shows its number as the name.
            Dfine.contacts.add(new Contact(cursor.getString(0), TextUtils.isEmpty(cursor.getString(1)) ? number : cursor.getString(1), number));
        }
        close(cursor);
        // the section headers need the contacts in the order of their letters
        Collections.sort(Dfine.contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                return a.getLastNamePy().compareTo(b.getLastNamePy());
            }
        });
    }

    private void readCallLogs() {
        Dfine.callLogs.clear();
        // DEFAULT_SORT_ORDER gives the newest call first.
        Cursor cursor = query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION}, CallLog.Calls.DEFAULT_SORT_ORDER);
        // a call's date as its list and detail read it: "MM-dd", an empty line, the time
        SimpleDateFormat format = new SimpleDateFormat("MM-dd\n\nHH:mm");
        while (cursor != null && cursor.moveToNext()) {
            String number = cursor.getString(1);
            // An unnamed caller shows the number; the duration becomes a text in seconds, so 75
            // gives "75秒".
            Dfine.callLogs.add(new Mdl_CallLog(TextUtils.isEmpty(cursor.getString(0)) ? number : cursor.getString(0), number,
                    format.format(new Date(cursor.getLong(2))), cursor.getInt(3), cursor.getLong(4) + "秒"));
        }
        close(cursor);
    }

    private Cursor query(android.net.Uri uri, String[] projection, String order) {
        try {
            return mResolver.query(uri, projection, null, null, order);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
