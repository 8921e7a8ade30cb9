/*
 * Holds app-wide mutable state in static fields: remote flags stored as "true"/"false" strings,
 * list counters, the shared adapters and an application Context, plus two checks. context must be
 * assigned before validatePackage runs, which compares the running package name against the
 * expected one.
 */
package com.obvotro.matchrandom.utilities;

import android.content.Context;

import com.obvotro.matchrandom.ChatsAdapter;
import com.obvotro.matchrandom.FriendsAdapter;
import com.obvotro.matchrandom.LiveChatsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {

    public static String CommunityGuideLines = "https://app.example/community-guidelines";

    public static String TC_PrivacyPolicy = "https://app.example/privacy-policy";

    public static List<String> CurrentTopic = new ArrayList<>();

    public static String FilteringDataAvailable = "false";

    public static String RemoveLiveFeed = "false";

    private static String Package1 = "com.";

    private static String Package2 = "obvotro.";

    private static String Package3 = "matchrandom";

    public static int MaxEverything = 5;

    /**
     * Computed once at class load: 5 - 2 = 3; later changes to MaxEverything do not update it.
     */
    public static int MaxParticipants = MaxEverything - 2;

    public static int AdTimer;

    public static int FriendsSet;

    public static int ChatsSet;

    public static int LiveChatsSet;

    public static boolean Continue_WS_Verifying_Loop =  false;

    public static boolean LatestPostVerified = false;

    public static Context context;

    public static FriendsAdapter friendsAdapter;

    public static ChatsAdapter chatsAdapter;

    public static LiveChatsAdapter liveChatsAdapter;

    private static int VersionCode = 1;

    public static int getCurrentVersion() {
        // VersionCode is private, starts at 1 and has no setter in this class, so this returns 1.
        if(1 == VersionCode) return 1;
        return 0;
    }

    public static boolean validatePackage() {
        String mPackage = context.getApplicationContext().getPackageName();

        // The expected name is assembled from three parts: "com." + "obvotro." + "matchrandom".
        if(mPackage.equals(Package1 + Package2 + Package3)) return true;
        return false;
    }
}
