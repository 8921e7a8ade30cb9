/*
 * Checks what starting Home does to the signed-in user's data: the static User and UserInfo
 * fields, the values SP_User keeps, and the user's nodes in the database. Each test sets up the
 * sign-in, device id and database keys, starts or launches Home, and then reads the results back.
 * Values that arrive through database listeners are checked only after idle. User's fields are
 * static, so a test that needs a clean state overwrites them itself, as the cache test does before
 * its second start.
 */
package com.obvotro.matchrandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.obvotro.matchrandom.etc.HomeWatcher;
import com.obvotro.matchrandom.network.NetworkStateUtility;
import com.obvotro.matchrandom.sharedprefs.SP_User;
import com.obvotro.matchrandom.user.User;
import com.obvotro.matchrandom.utilities.UserInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The signed-in user's record, presence and leftovers, as Home keeps them. */
public class UserTest extends AppSetup {

    @Test
    public void theUserIsFilledOnceAndCachedForLaterStarts() {
        deviceIdIsFF();
        FirebaseAuth.getInstance().signIn("u1", "me@mail.com");
        start();
        assertEquals("u1", User.UserId);
        assertTrue(User.Nickname.matches("\\w+ \\w+"));
        assertEquals(User.Nickname, read("Users/u1/Name"));
        // Join date is a number in the database but digit text in SP_User.
        assertTrue(read("Users/u1/DOJ") instanceof Long);
        assertTrue(new SP_User(app).loadDOJ().matches("\\d+"));
        assertEquals("me@mail.com", User.AccountId);
        assertEquals("me@mail.com", read("Users/u1/AccountId"));
        assertEquals("ff", User.GeneralId);
        assertEquals("ff", read("Users/u1/GeneralId"));

        String nickname = User.Nickname;
        // With the database wiped and the static fields overwritten, the second start can only get
        // its values from SP_User; the null Name then shows that this path writes nothing back.
        root.removeValue();
        User.Nickname = User.AccountId = User.GeneralId = "default";
        start();
        assertEquals(nickname, User.Nickname);
        assertEquals("me@mail.com", User.AccountId);
        assertEquals("ff", User.GeneralId);
        assertNull(read("Users/u1/Name"));
    }

    @Test
    public void withoutAnEmailTheAccountIsTheDevice() {
        deviceIdIsFF();
        // No signIn is made here, and the account id is expected to fall back to the device id ff.
        start();
        assertEquals("ff", User.AccountId);
        assertEquals("ff", new SP_User(app).loadAccountId());
    }

    @Test
    public void aPassedReviewReplacesTheNickname() {
        put("Users/u1/ReviewStatus", "UR");
        start();
        // Name and status change only after Home is running, so the new nickname has to reach User
        // and SP_User through Home's updates.
        put("Users/u1/Name", "Reviewed name");
        put("Users/u1/ReviewStatus", "PASS");
        idle();
        assertEquals("Reviewed name", User.Nickname);
        assertEquals("Reviewed name", new SP_User(app).loadNickname());
        assertEquals("PASS", new SP_User(app).loadProfileReviewStatus());
    }

    @Test
    public void anActiveFirstRankMakesAnAdmin() {
        FirebaseAuth.getInstance().signIn("u1", "boss@mail.com");
        // The people key is the email with '.' turned into '@', since Firebase keys can't hold
        // '.'.
        put("people/boss@mail@com/active", app.getString(R.string.signal_ok));
        put("people/boss@mail@com/rank", "second");
        start();
        // Being active with another rank leaves Post at default; only the p1 rank string sets it.
        assertEquals("default", UserInfo.Post);

        put("people/boss@mail@com/rank", app.getString(R.string.p1));
        start();
        assertEquals(app.getString(R.string.p1), UserInfo.Post);
    }

    @Test
    public void presenceIsOnlineUntilTheHomeKey() {
        ActivityController<Home> controller = launch();
        assertEquals("online", read("Users/u1/LastSeen"));

        // Android sends this broadcast when system dialogs close, here with the home key as
        // reason; afterwards LastSeen must hold a time and HomeWatcher's receiver must be gone.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(read("Users/u1/LastSeen") instanceof Long);
        assertNull(HomeWatcher.mReceiver);

        // Coming back through restart must mark the user online again and register the receiver
        // again.
        controller.pause().stop().restart();
        idle();
        assertEquals("online", read("Users/u1/LastSeen"));
        assertNotNull(HomeWatcher.mReceiver);
    }

    @Test
    public void onlineStartsRemoveThisDevicesAndUsersLeftovers() {
        deviceIdIsFF();
        // The stored UserId token is a second id whose leftovers must be removed too, while other
        // must survive.
        app.getSharedPreferences("D3rdS_User_Id", Context.MODE_PRIVATE).edit().putString("UserId", "token").commit();
        for (String id : new String[]{"ff", "token", "other"}) {
            put("Strangers/Searching/" + id, "1");
            put("Strangers/Waiting/" + id, "1");
        }
        NetworkStateUtility.networkState = 1;
        start();
        // A text form of {other=1} means ff and token were removed and other was kept.
        assertEquals("{other=1}", String.valueOf(read("Strangers/Searching")));
        assertEquals("{other=1}", String.valueOf(read("Strangers/Waiting")));
    }
}
