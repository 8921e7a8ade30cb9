/*
 * Resets the shared starting state before each test in newProcess. It also gives subclasses
 * helpers that launch Home, write or read database paths, send connectivity broadcasts and
 * register a Google Services content provider. Most helpers end with idle(), so whatever Home or a
 * database listener does in response has already run before the helper returns.
 */
package com.obvotro.matchrandom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obvotro.matchrandom.etc.HomeWatcher;
import com.obvotro.matchrandom.network.NetworkStateUtility;
import com.obvotro.matchrandom.user.User;
import com.obvotro.matchrandom.utilities.GatherThings;
import com.obvotro.matchrandom.utilities.RestrictedWordsList;
import com.obvotro.matchrandom.utilities.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What every test of the app starts from: an empty database, user "u1" signed in without an email,
 * the terms accepted, and the app's process-wide state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSetup {

    final Application app = RuntimeEnvironment.getApplication();
    final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

    @Before
    public void newProcess() {
        // The whole database is cleared first, so no data from an earlier test can reach this one.
        root.removeValue();
        idle(); // listeners left by earlier tests see the empty database now, not later
        FirebaseAuth.getInstance().signIn("u1", "");
        // Static fields keep their values from one test to the next in the same JVM, so each one
        // Home reads is reset here before any test starts it.
        User.UserId = "default";
        User.Nickname = " ";
        UserInfo.Post = "default";
        NetworkStateUtility.networkState = 0;
        HomeWatcher.mReceiver = null;
        GatherThings.GatheredWords.clear();
        RestrictedWordsList.RestrictedWords.clear();
        // Marks the terms as already accepted. commit() writes synchronously, so Home sees the
        // mark at once; termsAreAskedUntilAccepted clears these preferences to bring the dialog
        // back.
        app.getSharedPreferences("TukTuk", 0).edit().putString("MessageShown", "true").commit();
    }

    /**
     * Runs every task due now on the paused main looper, including tasks those tasks post. Delayed
     * tasks stay queued; RateOurAppTest uses idleFor to reach them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a connectivity broadcast and gives the network state that Home is left with. */
    int stateAfterBroadcast() {
        // The broadcast is delivered through the main looper, so the state is read only after
        // idle().
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return NetworkStateUtility.networkState;
    }

    ActivityController<Home> launch() {
        // setup() takes Home through create, start, resume and visible. idle() then lets the work
        // Home posts and its database callbacks finish.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        idle();
        return controller;
    }

    Home start() {
        return launch().get();
    }

    void put(String path, Object value) {
        // Does not idle, so listeners that already watch this path see the new value only at the
        // next idle(), as MetaDataTest does after put.
        root.child(path).setValue(value);
    }

    Object read(String path) {
        // A one-element array lets the anonymous listener store the value the method returns,
        // since a captured local must be effectively final.
        Object[] value = new Object[1];
        root.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The listener fires during idle(). A path with no data gives null, and onCancelled stores
        // nothing, so a cancelled read also returns null.
        idle();
        return value[0];
    }

    /** The device's Google Services id is 255, which the app reads as "ff". */
    static void deviceIdIsFF() {
        // Registers GservicesProvider under the authority that UserDeviceInfo.getGsfAndroidId
        // queries, so that method finds a row.
        Robolectric.setupContentProvider(GservicesProvider.class, "com.google.android.gsf.gservices");
    }

    /**
     * Answers every query with the same one-row cursor; its insert, update and delete change
     * nothing.
     */
    public static class GservicesProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Two columns are needed because getGsfAndroidId rejects fewer and reads column 1. The
            // uri, projection and selection are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
            cursor.addRow(new Object[]{"android_id", "255"});
            return cursor;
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
