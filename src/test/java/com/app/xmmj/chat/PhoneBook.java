package com.app.xmmj.chat;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's contacts, call log and pictures as content providers that a test fills: every row
 * a uri's path got, whatever is asked of it (only the row of that _id for a uri ending in one);
 * a row's file (_data) is opened for its uri.
 */
public class PhoneBook extends ContentProvider {

    /**
     * Rows are kept newest first, because insert puts each at index 0. Each provider instance has
     * its own list, shared by every uri under its authority.
     */
    private final List<ContentValues> mRows = new ArrayList<>();

    /** The two providers, registered under the system's authorities. */
    static PhoneBook[] install() {
        return new PhoneBook[] {Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY),
                Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY)};
    }

    /** The pictures of the media store. */
    static PhoneBook pictures() {
        return Robolectric.setupContentProvider(PhoneBook.class, MediaStore.AUTHORITY);
    }

    /** A 300 x 200 photo taken with the phone, one of its pictures under id: its uri. */
    Uri takePhoto(int id) throws IOException {
        // The file is named by id in the cache dir, so taking a second photo with the same id
        // overwrites the first file.
        File file = new File(getContext().getCacheDir(), "photo" + id + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // This is a blank 300 x 200 bitmap. PNG is lossless, so the quality of 100 has no
            // effect on it.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri pictures = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Every value goes through row(), so _id is stored as the string of id and _data as the
        // file's path.
        insert(pictures, row(MediaStore.Images.Media._ID, id, MediaStore.Images.Media.DATA, file, MediaStore.Images.Media.ORIENTATION, 0));
        return ContentUris.withAppendedId(pictures, id);
    }

    /**
     * Arguments alternate key, value. Each value is stored as String.valueOf of it, so a File
     * becomes its path and an int becomes its decimal string.
     */
    static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Selection, args and order are ignored. The cursor has exactly the asked columns, and a
        // column a row lacks reads as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private List<ContentValues> rows(Uri uri) {
        String id = uri.getLastPathSegment();
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : mRows) {
            // A last segment that is not all digits (such as "phones") matches every row. For a
            // uri ending in /7, only rows whose _id string is "7" match.
            if (!id.matches("\\d+") || id.equals(row.getAsString(MediaStore.MediaColumns._ID))) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The first match, which is the newest row inserted, supplies _data. Whatever mode is
        // asked, the file is opened read-only.
        return ParcelFileDescriptor.open(new File(rows(uri).get(0).getAsString(MediaStore.MediaColumns.DATA)),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mRows.add(0, values);
        // Observers of the uri are told of the new row, which is how the app rereads the log or
        // contacts. The uri is returned without an id appended.
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
