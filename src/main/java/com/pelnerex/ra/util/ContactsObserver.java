/*
 * Counts contacts by querying only the _ID column of the contacts table and keeps the result in
 * count. When permission is granted at construction, the observer registers for that URI and its
 * descendants. Each change notification then re-runs the query.
 */
package com.pelnerex.ra.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

/**
 * Keeps the number of contacts on the device, recounted when the contacts change. Without the
 * contacts permission the count stays 0.
 */
public final class ContactsObserver extends ContentObserver {

    private final ContentResolver resolver;
    private int count;

    public ContactsObserver(Context context) {
        // The main-looper Handler makes onChange run on the main thread, whichever thread builds
        // the observer.
        super(new Handler(Looper.getMainLooper()));
        resolver = context.getContentResolver();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, this);
            count = queryCount();
        }
    }

    private int queryCount() {
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        // A provider may return a null cursor, which counts as 0; a returned cursor is always
        // closed.
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        count = queryCount();
    }

    public int getCount() {
        return count;
    }
}
