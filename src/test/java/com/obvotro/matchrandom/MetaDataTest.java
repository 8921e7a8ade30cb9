/*
 * Each test seeds MetaData, starts Home and checks the static fields and App preferences it fills.
 * A second start with the versions unchanged then shows whether Home reuses its saved values
 * rather than the server's. Later steps raise MDVersion together with a section's version to make
 * Home read that section again.
 */
package com.obvotro.matchrandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.obvotro.matchrandom.sharedprefs.SP_User;
import com.obvotro.matchrandom.user.User;
import com.obvotro.matchrandom.utilities.Ads;
import com.obvotro.matchrandom.utilities.AppInfo;
import com.obvotro.matchrandom.utilities.Filter;
import com.obvotro.matchrandom.utilities.RestrictedWordsList;
import com.obvotro.matchrandom.utilities.StrangerFinder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** What Home does with the server's NewApps/MatchRandom/MetaData. */
public class MetaDataTest extends AppSetup {

    private static final String META_DATA = "NewApps/MatchRandom/MetaData";

    /** Server MetaData at version 1 throughout, but for the given "key", "value" pairs. */
    private void metaData(String... pairs) {
        Map<String, Object> data = new HashMap<>();
        for (String key : new String[]{"LatestVersion", "AdsVersion", "MDVersion", "AnnouncementVersion", "FilterVersion"}) {
            data.put(key, "1");
        }
        data.put("MaxEverything", "5");
        data.put("AdTimer", "5");
        data.put("StrangerFinder", "0");
        data.put("RemoveLiveFeed", "false");
        // Pairs are read two at a time and override the defaults; for example,
        // metaData("MDVersion", "2") changes only MDVersion. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        put(META_DATA, data);
        // One restricted word, "bad", is always on the server, so a start that downloads the
        // filter gets at least that word.
        put("Filter/Words/Posts/Data/0", "bad");
    }

    private SharedPreferences appPrefs() {
        return app.getSharedPreferences("App", Context.MODE_PRIVATE);
    }

    @Test
    public void aNewerVersionOpensTheUpdateNotice() {
        metaData();
        ActivityController<Home> controller = launch();
        Home home = controller.get();
        // At the server's version 1 no update screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Raising LatestVersion while Home runs opens the notice, so Home must keep listening
        // rather than read once.
        put(META_DATA + "/LatestVersion", "2");
        idle();
        assertEquals(NewUpdateAvailable.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // After destroy a further raise opens nothing, so Home's listener must be gone once it is
        // destroyed.
        controller.pause().stop().destroy();
        put(META_DATA + "/LatestVersion", "3");
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void adIdsLoadOnANewVersionAndAreReusedOtherwise() {
        metaData();
        put("NewApps/MatchRandom/Ads/Facebook/Banner", "banner");
        put("NewApps/MatchRandom/Ads/Facebook/Interstitial", "interstitial");
        put("NewApps/MatchRandom/Ads/IronSource/AppId", "iron");
        start();
        assertEquals("banner", Ads.Facebook_Banner_Id);
        assertEquals("interstitial", Ads.Facebook_Interstitial_Id);
        assertEquals("iron", Ads.IronSource_AppId);
        // The saved copy under A_F_B_Id is what a later start with the same AdsVersion reuses.
        assertEquals("banner", appPrefs().getString("A_F_B_Id", null));

        // With AdsVersion unchanged the server's new banner is not read. The field was reset to
        // default, and it comes back as "banner" from the saved preferences.
        put("NewApps/MatchRandom/Ads/Facebook/Banner", "unread");
        Ads.Facebook_Banner_Id = "default";
        start();
        assertEquals("banner", Ads.Facebook_Banner_Id);
    }

    @Test
    public void settingsApplyOnANewVersionAndAreRestoredOtherwise() {
        metaData("MaxEverything", "7", "AdTimer", "9", "StrangerFinder", "4", "RemoveLiveFeed", "true");
        start();
        // The server sends strings and Home parses them: MaxEverything "7" becomes the int 7, and
        // StrangerFinder "4" sets loopRound to 4.
        assertEquals(7, AppInfo.MaxEverything);
        assertEquals(9, AppInfo.AdTimer);
        assertEquals(4, StrangerFinder.loopRound);
        assertEquals("true", AppInfo.RemoveLiveFeed);

        // The statics are reset and Home starts again with MDVersion still 1, so these values must
        // come back from what was saved, not from the server.
        AppInfo.MaxEverything = 5;
        StrangerFinder.loopRound = 0;
        start();
        assertEquals(7, AppInfo.MaxEverything);
        assertEquals(4, StrangerFinder.loopRound);

        // "many" cannot be parsed as AdTimer, and the whole update is dropped. MaxEverything stays
        // 7 rather than taking 8, and MD_V is not moved to "2".
        metaData("MDVersion", "2", "MaxEverything", "8", "AdTimer", "many");
        start();
        assertEquals(7, AppInfo.MaxEverything);
        assertEquals("1", appPrefs().getString("MD_V", null));
    }

    @Test
    public void theAnnouncementShowsAndOpensItsLink() {
        metaData();
        put("NewApps/MatchRandom/Announcement/Default/Content", "Hello all");
        put("NewApps/MatchRandom/Announcement/Default/Display", "true");
        put("NewApps/MatchRandom/Announcement/Default/Type", "Link");
        put("NewApps/MatchRandom/Announcement/Default/Url", "https://app.example/news");
        // The first start downloads and saves the announcement. The second, with the versions
        // unchanged, must show the saved text and not the server's new "unread".
        start();
        put("NewApps/MatchRandom/Announcement/Default/Content", "unread");
        Home home = start();
        TextView content = home.findViewById(R.id.expandable_text);
        assertEquals(View.VISIBLE, home.findViewById(R.id.D3rdS_ANNOUNCEMENT).getVisibility());
        assertEquals("Hello all", content.getText().toString());
        // Type Link makes a click on the text open the Url.
        content.performClick();
        assertEquals("https://app.example/news", shadowOf(home).getNextStartedActivity().getDataString());

        // With the new announcement version, Display false hides the banner, and Type Text makes a
        // click start nothing.
        metaData("MDVersion", "2", "AnnouncementVersion", "2");
        put("NewApps/MatchRandom/Announcement/Default/Display", "false");
        put("NewApps/MatchRandom/Announcement/Default/Type", "Text");
        home = start();
        assertEquals(View.GONE, home.findViewById(R.id.D3rdS_ANNOUNCEMENT).getVisibility());
        home.findViewById(R.id.expandable_text).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aNewFilterVersionDownloadsTheWordsAndFiltersTheNickname() throws Exception {
        // The user id and nickname are saved first, so Home has a name to filter and a Users/u1
        // path to write it back to.
        new SP_User(app).setUserId("u1");
        new SP_User(app).setNickname("Ugly bad guy");
        metaData();
        put("Filter/Words/Posts/Data/1", "ugly");
        put("Filter/Words/Posts/MetaData/ReplaceWith", "#");
        start();

        // Data/0 "bad" from metaData and Data/1 "ugly" are joined with ';' in index order.
        assertEquals("bad;ugly", new String(Files.readAllBytes(new File(app.getFilesDir(), "Filter.txt").toPath())));
        assertEquals(Arrays.asList("bad", "ugly"), RestrictedWordsList.RestrictedWords);
        assertEquals("true", AppInfo.FilteringDataAvailable);
        // Matching ignores case, and each restricted word is replaced whole by ReplaceWith: "Ugly
        // bad guy" becomes "# # guy".
        assertEquals("# # guy", User.Nickname);
        assertEquals("# # guy", new SP_User(app).loadNickname());
        assertEquals("# # guy", read("Users/u1/Name"));
        assertEquals(Arrays.asList("# day", "so #"), Filter.filterUserPost(Arrays.asList("BAD day", "so uGLy"), app));

        metaData("MDVersion", "2", "FilterVersion", "2");
        // Deleting the word data and raising FilterVersion empties the word list. The nickname
        // already saved as "# # guy" is not restored.
        put("Filter/Words/Posts/Data", null);
        start();
        assertTrue(RestrictedWordsList.RestrictedWords.isEmpty());
        assertEquals("# # guy", User.Nickname);
    }

}
