/*
 * Starts Home, then ReviewProfile, and checks who may open the review list and what Pass and
 * Reject write to the database and the list.
 */
package com.obvotro.matchrandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.obvotro.matchrandom.etc.ArrayListUserProfiles;
import com.obvotro.matchrandom.etc.ReviewProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Admins pass or reject the names waiting under ProfileReviews. */
public class ReviewProfileTest extends AppSetup {

    /**
     * Robolectric does not lay views out by itself, so the list is measured and laid out at
     * 480x800 to create view holders. A position off screen would make
     * findViewHolderForAdapterPosition return null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anAdminPassesAndRejectsNames() {
        FirebaseAuth.getInstance().signIn("u1", "boss@mail.com");
        put("people/boss@mail@com/active", app.getString(R.string.signal_ok));
        put("people/boss@mail@com/rank", app.getString(R.string.p1));
        put("ProfileReviews/u2/Name", "Alice");
        put("ProfileReviews/u3/Name", "Bob");
        start();
        ReviewProfile review = Robolectric.buildActivity(ReviewProfile.class).setup().get();
        idle();
        assertFalse(review.isFinishing());
        RecyclerView list = review.findViewById(R.id.RP_RECYCLER_VIEW);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Alice", ((TextView) row(list, 0).findViewById(R.id.LFSUP_Name)).getText().toString());
        // Pass copies the name to Users/u2, sets PASS, deletes the pending entry and drops the
        // row, so Bob moves to position 0.
        row(list, 0).findViewById(R.id.LFSUP_PASS).performClick();
        idle();
        assertEquals("Alice", read("Users/u2/Name"));
        assertEquals("PASS", read("Users/u2/ReviewStatus"));
        assertNull(read("ProfileReviews/u2"));
        assertEquals(1, list.getAdapter().getItemCount());

        // Bob, now at position 0, is rejected: REJ is written and the list becomes empty.
        row(list, 0).findViewById(R.id.LFSUP_REJECT).performClick();
        idle();
        assertEquals("REJ", read("Users/u3/ReviewStatus"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void othersAreTurnedAway() {
        // u1 is signed in without an email and has no people entry, so ReviewProfile finishes at
        // once.
        start();
        ActivityController<ReviewProfile> controller = Robolectric.buildActivity(ReviewProfile.class).setup();
        assertTrue(controller.get().isFinishing());

        // After destroy, a new pending name must not reach the static UserIdList, so the activity
        // must stop listening when it goes.
        controller.pause().stop().destroy();
        put("ProfileReviews/u2/Name", "Alice");
        idle();
        assertTrue(ArrayListUserProfiles.UserIdList.isEmpty());
    }
}
