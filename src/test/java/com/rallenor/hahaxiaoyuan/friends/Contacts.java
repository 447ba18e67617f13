/*
 * A fake of the platform's contacts provider that returns test-filled name and number rows.
 * install clears the rows and registers the provider under the contacts authority, and it must run
 * before add and before any screen queries contacts. query builds its cursor from the static rows
 * on every call, so rows added later still show. The insert, delete and update methods change
 * nothing.
 */
package com.rallenor.hahaxiaoyuan.friends;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The phone's contacts (the platform's contacts provider) as the tests fill them: name and number rows. */
public class Contacts extends ContentProvider {
    /**
     * Static so that add, called from the test, and query, called on the provider instance, share
     * the same rows.
     */
    private static final List<String[]> ROWS = new ArrayList<>();

    static void install() {
        ROWS.clear();
        // Registers under ContactsContract.AUTHORITY, so the app's contact queries reach this
        // class.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    static void add(String name, String number) {
        ROWS.add(new String[]{name, number});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(projection);
        for (String[] r : ROWS) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only the display-name and number columns carry data; every other requested
                // column gets 0, so a row added as ("老同学", "13800001111") with the projection
                // [DISPLAY_NAME, NUMBER, _ID] yields ["老同学", "13800001111", 0].
                if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i])) row[i] = r[0];
                else if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i])) row[i] = r[1];
                else row[i] = 0;
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
