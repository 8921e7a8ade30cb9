/*
 * Reads the Google Services Framework "android_id" setting through its content provider and
 * returns it as lowercase hex, or null when it cannot be read or parsed. The cursor is closed on
 * every return path.
 */
package com.obvotro.matchrandom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class UserDeviceInfo {

    public static String getGsfAndroidId(final Context context)
    {
        final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
        final String ID_KEY = "android_id";
        final String params[] = { ID_KEY };
        final Cursor cursor = context.getContentResolver().query(URI, null, null, params, null);
        // The value is read from column index 1, so the cursor needs a first row and at least two
        // columns.
        if (null == cursor || !cursor.moveToFirst() || cursor.getColumnCount() < 2) {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
        final String ANDROID_ID = cursor.getString(1);
        try {
            // The value is parsed as a decimal long, so "255" becomes "ff". Non-numeric text,
            // including a null value, throws and returns null below.
            String RETURN = Long.toHexString(Long.parseLong(ANDROID_ID));
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return RETURN;
        } catch (NumberFormatException e) {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
    }
}
