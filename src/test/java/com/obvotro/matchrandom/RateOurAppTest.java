/*
 * Sets the saved enter count before each start and waits two minutes of looper time. It then
 * checks whether a new dialog appeared and what its buttons save or open.
 */
package com.obvotro.matchrandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.obvotro.matchrandom.sharedprefs.SP_User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The rating dialog that Home shows two minutes after a start. */
public class RateOurAppTest extends AppSetup {

    private final SP_User user = new SP_User(app);

    /** Starts Home at this enter count, waits two minutes, and gives the new dialog, if any. */
    private Dialog twoMinutesAfterStart(long count) {
        user.setAppEnterCount(count);
        start();
        int shown = ShadowDialog.getShownDialogs().size();
        // idleFor advances the paused looper's clock, which runs the delayed task that shows the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void showsOnEveryThirdCountAndNotWithinAWeekOfSure() {
        // Count 1 shows nothing, and the start itself raises the saved count by one, to 2.
        assertEquals(null, twoMinutesAfterStart(1));
        assertEquals(2, user.loadAppEnterCount());

        // Counts 3 and 6 are multiples of three and show the dialog. Count 9 is one too, but it
        // comes right after Sure, so nothing shows.
        Dialog dialog = twoMinutesAfterStart(3);
        dialog.findViewById(R.id.DROA_LATER).performClick();
        assertFalse(dialog.isShowing());

        dialog = twoMinutesAfterStart(6);
        dialog.findViewById(R.id.DROA_SURE).performClick();
        assertFalse(dialog.isShowing());
        // Sure stores the current time as the last rating and opens the app's Play Store page.
        assertTrue(System.currentTimeMillis() - user.loadLastRated() < 60000);
        assertEquals("https://play.google.com/store/apps/details?id=com.obvotro.matchrandom",
                shadowOf(app).getNextStartedActivity().getDataString());

        assertEquals(null, twoMinutesAfterStart(9));
    }
}
