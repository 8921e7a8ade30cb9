/*
 * Tests what Home does on start: its theme, the bottom-navigation tabs, the terms dialog, sharing,
 * the package check, the word list and the instance token. A further test covers how back and
 * pause affect its network watch. Each test starts from AppSetup's state, so the database is empty
 * and the terms are accepted unless a test clears them.
 */
package com.obvotro.matchrandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvotro.matchrandom.network.NetworkStateUtility;
import com.obvotro.matchrandom.utilities.AppInfo;
import com.obvotro.matchrandom.utilities.GatherThings;
import com.obvotro.matchrandom.utilities.SharedPref;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HomeTest extends AppSetup {

    /**
     * The fragment Home's frame layout holds, which is the current tab's screen.
     */
    private static Fragment shown(Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.Home_Frame_Layout);
    }

    /**
     * Resolves isLightTheme from Home's current theme. A non-zero data value means a light theme,
     * so a dark theme gives false.
     */
    private static boolean light(Home home) {
        TypedValue value = new TypedValue();
        home.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void startsInTheSavedThemeWithTheStrangersTab() {
        Home home = start();
        assertTrue(light(home));
        assertTrue(shown(home) instanceof StrangerChatFragment);
        assertEquals(View.GONE, home.findViewById(R.id.D3rdS_ANNOUNCEMENT).getVisibility());

        // The saved theme is read at start, so a second Home must be started to see it; true here
        // leaves that Home not light.
        new SharedPref(app).setThemeState(true);
        assertFalse(light(start()));
    }

    @Test
    public void eachTabShowsItsFragment() {
        Home home = start();
        BottomNavigationView navigation = home.findViewById(R.id.Home_BOTTOM_NAVIGATION);
        // The two arrays are parallel: selecting items[i] must show fragments[i]. Strangers comes
        // last so that switching back to the first tab is checked too.
        int[] items = {R.id.NAV_STORIES, R.id.NAV_REQUESTS, R.id.NAV_LIVE_CHATS, R.id.NAV_PROFILE, R.id.NAV_STRANGERS};
        Class<?>[] fragments = {LiveFeedFragment.class, ChatRequestsFragment.class, TheThirdStrangerFragment.class,
                ProfileFragment.class, StrangerChatFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertNotNull(navigation.getMenu().findItem(items[i]).getIcon());
            navigation.setSelectedItemId(items[i]);
            // Fragment transactions commit on the main looper, so idle() runs before the frame is
            // read.
            idle();
            assertEquals(fragments[i], shown(home).getClass());
        }
    }

    @Test
    public void termsAreAskedUntilAccepted() {
        // Clearing TukTuk removes the MessageShown mark set in newProcess, so the terms dialog
        // appears.
        app.getSharedPreferences("TukTuk", 0).edit().clear().commit();
        Home home = start();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.DAT_LINK).performClick();
        assertEquals(AppInfo.TC_PrivacyPolicy, shadowOf(home).getNextStartedActivity().getDataString());
        // Declining finishes Home and shows a toast.
        terms.findViewById(R.id.DAT_CANCEL).performClick();
        assertTrue(home.isFinishing());
        assertEquals("Accept the terms to Continue", ShadowToast.getTextOfLatestToast());

        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.DAT_ACCEPT).performClick();
        assertEquals("true", app.getSharedPreferences("TukTuk", 0).getString("MessageShown", null));
        // After acceptance a third start must show no new dialog, so the count of shown dialogs
        // must not grow.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareOffersTheStoreLink() {
        Home home = start();
        home.findViewById(R.id.HOME_SHARE).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share button starts a chooser, and the ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.obvotro.matchrandom"));
    }

    @Test
    public void theRealPackageKeepsHomeOpen() {
        Home home = start();
        assertTrue(AppInfo.validatePackage());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theWordListIsRead() {
        start();
        // assertEquals on a List compares element by element and in order. GatheredWords was
        // cleared in newProcess, so only the words from this start are in it.
        assertEquals(Arrays.asList("hello", "stranger", "friend", "music", "movies", "travel"), GatherThings.GatheredWords);
    }

    @Test
    public void theFirstStartSavesTheInstanceToken() {
        start();
        // getResult() does not wait, so the token task must already be complete. Home must have
        // stored that same token under UserId.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, app.getSharedPreferences("D3rdS_User_Id", Context.MODE_PRIVATE).getString("UserId", null));
    }

    @Test
    public void backKeepsHomeOpenAndPausedHomeHearsNoNetworkChange() {
        ActivityController<Home> controller = launch();
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());

        // No active network makes the receiver report unavailable. The state is preset to 1 so
        // that a drop to 0 shows the broadcast reached Home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NetworkStateUtility.networkState = 1;
        // While paused the state stays 1, so Home no longer receives the broadcast; after resume
        // it falls to 0.
        controller.pause();
        assertEquals(1, stateAfterBroadcast());
        controller.resume();
        assertEquals(0, stateAfterBroadcast());
    }
}
