/*
 * Hosts the app's main screen: five tab fragments swap inside one frame as bottom-navigation items
 * are picked, a terms dialog blocks use until it is accepted, and share and announcement views are
 * wired up. Configuration comes from the Firebase Realtime Database under NewApps/MatchRandom. A
 * persistent MetaData listener handles the forced-update screen and ad ids, and a one-time
 * MetaData read refreshes limits, search rounds, the announcement and the word filter. Each part
 * compares a server version string with the copy cached in the "App" preferences, so unchanged
 * data is read from the cache. Results go into static holders such as AppInfo, Ads, StrangerFinder
 * and User for the rest of the app. A NetworkStateReceiver is registered in onCreate and onResume
 * and unregistered in onPause and onDestroy, and NetworkStateUtility.networkState decides whether
 * cleanup runs in onCreate and whether search entries are removed in onStart.
 */
package com.obvotro.matchrandom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.obvotro.matchrandom.etc.HomeWatcher;
import com.obvotro.matchrandom.etc.SetUpLastSeenFunctionality;
import com.obvotro.matchrandom.network.CheckInternetAsyncTask;
import com.obvotro.matchrandom.network.NetworkStateReceiver;
import com.obvotro.matchrandom.network.NetworkStateUtility;
import com.obvotro.matchrandom.sharedprefs.SP_User;
import com.obvotro.matchrandom.user.User;
import com.obvotro.matchrandom.utilities.Ads;
import com.obvotro.matchrandom.utilities.AppInfo;
import com.obvotro.matchrandom.utilities.BottomNavigationViewHelper;
import com.obvotro.matchrandom.utilities.Filter;
import com.obvotro.matchrandom.utilities.GatherThings;
import com.obvotro.matchrandom.utilities.LatestUpdateUtility;
import com.obvotro.matchrandom.utilities.RandomStringUtility;
import com.obvotro.matchrandom.utilities.SharedPref;
import com.obvotro.matchrandom.utilities.StrangerFinder;
import com.obvotro.matchrandom.utilities.UserInfo;
import com.obvotro.matchrandom.utils.RateOurApp;

import java.util.concurrent.CountDownLatch;

/**
 * Receives connectivity callbacks from NetworkStateReceiver through the listener interface, which
 * is added on create and resume and removed on pause and destroy.
 */
public class Home extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private BottomNavigationView bottomNavigation;
    private FrameLayout frameLayout;
    private StrangerChatFragment strangerChatFragment;
    private TheThirdStrangerFragment theThirdStrangerFragment;
    private LiveFeedFragment liveFeedFragment;
    private ChatRequestsFragment chatRequestsFragment;
    private ProfileFragment profileFragment;
    /**
     * Created once in onCreate and reused across register and unregister cycles, so onPause and
     * onResume can pair their calls on the same instance.
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Root reference of the Realtime Database; every path in this class (NewApps/MatchRandom,
     * Users, Strangers) is built from it with child calls.
     */
    private DatabaseReference Database;
    private StorageReference Storage;
    private Typeface Thinfont;
    /**
     * MyUserId is filled by getMyUserId in onCreate and keys this user's Strangers entries in
     * onStart.
     */
    private String MyUserId, GSF_ID;
    private String Serial, RetrievedUserId;
    private final String PREFS_NAME_1 = "MainPrefs5550100100Store01January2000";
    private SharedPreferences prefs;
    private final String PREF_SPECIAL = "Special";
    /**
     * Marker stored under "MessageShown" until the terms are accepted; Accept overwrites it with
     * "true".
     */
    private final String DEFAULT = "false";

    private CountDownLatch Done2;

    /**
     * Filled from MetaData/LatestVersion on every MetaData event and compared with
     * AppInfo.getCurrentVersion to decide on the update screen.
     */
    private int LatestVersion, currentVersionCodeX;

    //Ads
    private AdView adView;
    private IronSourceBannerLayout banner;

    private TextView D3rdSContent;
    private TextView AppName;
    /**
     * Announcement values are kept in fields, not locals, so the click listener created inside the
     * database callback reads the values that callback loaded.
     */
    private String Content, Display, Type, Address;
    /**
     * Announcement type and URL loaded from the cache, read later by the cached-path click
     * listeners.
     */
    private String IType, IAddress;
    private RelativeLayout AnnouncementLayout;
    private ImageButton Share;
    private ExpandableTextView expandableTextView;
    private Typeface NewFont;

    /**
     * Created in onCreate to post the delayed rating dialog; onDestroy clears its queue.
     */
    private Handler handler;
    /**
     * Held so onDestroy can detach this exact listener from the MetaData path; a persistent
     * listener stays attached until it is removed.
     */
    private ValueEventListener metaDataListener;

    /**
     * Returns the height, in pixels, that the activity's default display reports through getSize;
     * used with getScreenWidth to size the terms dialog.
     */
    public static int getScreenHeight(Activity activity)
    {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Width counterpart of getScreenHeight, read from the same Display.getSize call.
     */
    public static int getScreenWidth(Activity activity)
    {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * On first run this returns "Default", because the token arrives asynchronously after the
     * method has returned. The token is stored under "UserId" and replaces MyUserId when it
     * arrives. Not named getUserId, which Context holds as a hidden method that the build's
     * framework jar shows.
     */
    private String getMyUserId() {

        // Private preferences file where the instance-id token is stored once it arrives.
        final SharedPreferences userPrefs = getSharedPreferences("D3rdS_User_Id", Context.MODE_PRIVATE);

        RetrievedUserId = userPrefs.getString("UserId", "Default");

        // Only a missing saved value triggers the token request; once "UserId" holds a token,
        // later launches return it at once without a network call.
        if (RetrievedUserId.equals("Default")) {

            // Passing the activity scopes the listener to it, so the callback is dropped if the
            // activity stops first and the token is then requested again on a later launch.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(Home.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    RetrievedUserId = newToken;
                    MyUserId = newToken;
                    userPrefs.edit().putString("UserId", newToken).apply();
                }
            });

        }

        return RetrievedUserId;

    }

    /**
     * Uses replace, so the fragment currently in Home_Frame_Layout is removed before the new one
     * is added. The five fragments are created once in onCreate and reused on each tab switch.
     * commit is asynchronous, so the change happens on a later pass of the main thread.
     */
    private void setFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.Home_Frame_Layout, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Copies the signed-in Firebase user's email into UserInfo and loads that user's details.
     * Nothing happens when no user is signed in or the email is empty. Any exception, such as one
     * from a null email, is swallowed and UserInfo is left unchanged.
     */
    private void setUserInfo() {

        try {

            FirebaseUser F_User = FirebaseAuth.getInstance().getCurrentUser();
            if (F_User != null) {

                String UEmail = F_User.getEmail();
                if (!UEmail.isEmpty()) {
                    UEmail = UEmail.replace('.', '@');
                    UserInfo.Email = UEmail;
                    UserInfo.getUserDetail(Home.this, UserInfo.Email);
                }

            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Leaving super out means the back key does nothing here, so this screen is never closed by
     * back presses.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Order matters in onCreate: the theme is set before super.onCreate and setContentView so the
     * inflated views pick it up, the receiver and ids are set up before the tabs, and the database
     * reads start after the views they update have been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Theme base apply
        boolean theme = new SharedPref(Home.this).loadThemeState();

        if (theme) {
            // The dark theme needs no status-bar adjustment, so only the light branch changes it.
            setTheme(R.style.GeneralDarkTheme);
        } else {
            setTheme(R.style.GeneralLightTheme);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the light-status-bar flag gives dark status icons over the light
                // theme.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.BubblyRed));
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        SP_User sp_user = new SP_User(Home.this);
        // Resets the stored last-ad time to 0 on every creation of this screen.
        sp_user.setLastAdDisplayedTime(0);

        // Static context that AppInfo and its callers use outside the activity; it points at the
        // newest Home instance.
        AppInfo.context = Home.this;

        prefs = getSharedPreferences(PREFS_NAME_1, MODE_PRIVATE);

        networkStateReceiver = new NetworkStateReceiver(Home.this);
        networkStateReceiver.addListener(Home.this);
        // Registered for CONNECTIVITY_ACTION, so the listener callbacks below run on connectivity
        // broadcasts.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // On a first run this can be the placeholder value until the token callback replaces
        // MyUserId.
        MyUserId = getMyUserId();
        Database = FirebaseDatabase.getInstance().getReference();
        Storage = FirebaseStorage.getInstance().getReference();
        Thinfont = Typeface.createFromAsset(getAssets(), "fonts/SFProText-Light.ttf");

        bottomNavigation = findViewById(R.id.Home_BOTTOM_NAVIGATION);

        frameLayout = findViewById(R.id.Home_Frame_Layout);

        strangerChatFragment = new StrangerChatFragment();
        theThirdStrangerFragment = new TheThirdStrangerFragment();
        liveFeedFragment = new LiveFeedFragment();
        chatRequestsFragment = new ChatRequestsFragment();
        profileFragment = new ProfileFragment();

        // Same view as bottomNavigation, looked up again under a local name for the setup calls
        // below.
        BottomNavigationView navigation = findViewById(R.id.Home_BOTTOM_NAVIGATION);
        // A null tint list shows the menu icons in their own drawable colours instead of a tinted
        // state colour.
        navigation.setItemIconTintList(null);
        try {
            // Any failure to turn off shift mode is ignored, and the bar keeps its default look.
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } catch (Exception ignored) {
        }

        // Starts on the stranger chat tab, which the navigation bar shows as its first selection.
        setFragment(strangerChatFragment);

        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // Returning true marks the tapped item as selected; the default case
                        // returns false for ids outside these five, leaving the selection as it
                        // was.
                        switch (item.getItemId()) {

                            case R.id.NAV_STRANGERS:

                                setFragment(strangerChatFragment);

                                return true;

                            case R.id.NAV_STORIES:

                                setFragment(liveFeedFragment);

                                return true;

                            case R.id.NAV_REQUESTS:

                                setFragment(chatRequestsFragment);

                                return true;

                            case R.id.NAV_LIVE_CHATS:

                                setFragment(theThirdStrangerFragment);

                                return true;

                            case R.id.NAV_PROFILE:

                                setFragment(profileFragment);

                                return true;

                            default:

                                return false;

                        }

                    }
                });

        //set UserInfo
        try {
            setUserInfo();
        } catch (Exception ignored) {
        }

        // Terms acceptance lives in its own preferences file under the key "MessageShown".
        final SharedPreferences termsPrefs = getSharedPreferences("TukTuk", MODE_PRIVATE);
        String MessageShownBefore = termsPrefs.getString("MessageShown", DEFAULT);

        //ACCEPT TERMS & CONDITION
        if (MessageShownBefore.equals(DEFAULT)) {

            final Dialog termsDialog = new Dialog(Home.this);
            termsDialog.setContentView(R.layout.dialog_accept_terms);

            Button Accept = termsDialog.findViewById(R.id.DAT_ACCEPT);
            Button Cancel = termsDialog.findViewById(R.id.DAT_CANCEL);
            TextView link = termsDialog.findViewById(R.id.DAT_LINK);

            Accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving before dismissal makes the acceptance stick even if the activity is
                    // closed right after.
                    termsPrefs.edit().putString("MessageShown", "true").apply();
                    termsDialog.dismiss();
                }
            });

            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                    // Finishing closes the screen when the terms are declined, and the toast then
                    // explains why.
                    Home.this.finish();
                    Toast toast = Toast.makeText(Home.this, "Accept the terms to Continue", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });

            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        Intent Terms = new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.TC_PrivacyPolicy));
                        // The catch keeps a missing browser, which makes startActivity throw, from
                        // crashing the dialog.
                        startActivity(Terms);

                    } catch (Exception ignored) {}

                }
            });

            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            termsDialog.setCanceledOnTouchOutside(false);
            // Together with setCanceledOnTouchOutside(false), this leaves the two buttons as the
            // only way to close the dialog.
            termsDialog.setCancelable(false);
            termsDialog.show();

            //Size
            // setLayout runs after show() so the window size sticks. The dialog covers the whole
            // screen.
            termsDialog.getWindow().setLayout(getScreenWidth(Home.this), getScreenHeight(Home.this));

        }

        // Loaded from assets once here and used for the app name title.
        NewFont = Typeface.createFromAsset(getAssets(), "fonts/ProductSans-Light.ttf");
        AppName = findViewById(R.id.HOME_APP_NAME);
        AppName.setTypeface(NewFont);
        Share = findViewById(R.id.HOME_SHARE);

        // Opens a chooser with a plain-text subject and body holding the store listing link; a
        // failed start is ignored.
        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String Subject = "Stranger Surfer";
                    String sAux = "\nOne to one random chat with strangers !\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.obvotro.matchrandom \n\n";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share Stranger Surfer"));

                } catch (Exception ignored) {}

            }
        });

        expandableTextView = findViewById(R.id.expand_text_view);
        AnnouncementLayout = findViewById(R.id.D3rdS_ANNOUNCEMENT);
        D3rdSContent = findViewById(R.id.expandable_text);

        // Hidden by default; it becomes visible only when a loaded announcement has Display equal
        // to "true".
        AnnouncementLayout.setVisibility(View.GONE);

        // "App" preferences act as a local cache of server configuration, keyed by short codes,
        // with a version key for each part.
        final SharedPreferences sharedPreferences = getSharedPreferences("App", Context.MODE_PRIVATE);

        // This is a persistent listener, so it runs again on every server change to MetaData for
        // as long as the activity lives, and onDestroy removes it. It can reopen the update screen
        // more than once.
        metaDataListener = Database.child("NewApps").child("MatchRandom").child("MetaData").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {

                    // "default" stands for never fetched, so on a first run the stored value
                    // differs from any other server version and the ids are fetched.
                    String myAdsVersion = sharedPreferences.getString("A_V", "default");
                    String ServerAdsVersion = dataSnapshot.child("AdsVersion").getValue(String.class);

                    // A missing or non-numeric LatestVersion makes parseInt throw; the outer catch
                    // then skips the ad id handling for that event.
                    LatestVersion = Integer.parseInt(dataSnapshot.child("LatestVersion").getValue(String.class));

                    // For example, a current version of 40 against a LatestVersion of 41 opens the
                    // update screen; 41 against 41 does not.
                    if (AppInfo.getCurrentVersion() < LatestVersion) {

                        //Open the new update available page
                        LatestUpdateUtility.NewUpdateAvailable = true;
                        final Intent updateAvailable = new Intent(Home.this, NewUpdateAvailable.class);
                        startActivity(updateAvailable);

                    }

                    // Ad ids are fetched only when the stored "A_V" differs from the server's
                    // AdsVersion, and "A_V" is saved once they arrive. Otherwise the cached ids
                    // are used, with "default" for any that were never saved.
                    if (!myAdsVersion.equals(ServerAdsVersion)) {

                        // A single read of the Ads node, separate from the MetaData listener, so
                        // the ids are fetched only when the version differs.
                        Database.child("NewApps").child("MatchRandom").child("Ads").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                try {

                                    String Facebook_Banner_Id = dataSnapshot.child("Facebook").child("Banner").getValue(String.class);
                                    String Facebook_Interstitial_Id = dataSnapshot.child("Facebook").child("Interstitial").getValue(String.class);
                                    String IronSource_AppId = dataSnapshot.child("IronSource").child("AppId").getValue(String.class);

                                    //Save to memory...
                                    sharedPreferences.edit().putString("A_F_B_Id", Facebook_Banner_Id).apply();
                                    sharedPreferences.edit().putString("A_F_I_Id", Facebook_Interstitial_Id).apply();
                                    sharedPreferences.edit().putString("A_Is_A_Id", IronSource_AppId).apply();

                                    //Instant Updates..
                                    Ads.Facebook_Banner_Id = Facebook_Banner_Id;
                                    Ads.Facebook_Interstitial_Id = Facebook_Interstitial_Id;
                                    Ads.IronSource_AppId = IronSource_AppId;

                                    // The ad version is recorded last, so if anything above
                                    // throws, "A_V" keeps its old value and the next MetaData
                                    // event fetches again.
                                    sharedPreferences.edit().putString("A_V", ServerAdsVersion).apply();

                                } catch (Exception ignored) {}
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });

                    } else {

                        // Cached ids from the last successful fetch go straight into Ads without a
                        // network read.
                        String Facebook_Banner_Id = sharedPreferences.getString("A_F_B_Id", "default");
                        String Facebook_Interstitial_Id = sharedPreferences.getString("A_F_I_Id", "default");
                        String IronSource_AppId = sharedPreferences.getString("A_Is_A_Id", "default");

                        //Instant Updates..
                        Ads.Facebook_Banner_Id = Facebook_Banner_Id;
                        Ads.Facebook_Interstitial_Id = Facebook_Interstitial_Id;
                        Ads.IronSource_AppId = IronSource_AppId;

                    }

                } catch (Exception ignored) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // A separate one-time read of the same MetaData node, so the limits and announcement below
        // refresh once per creation and not on every server change.
        Database.child("NewApps").child("MatchRandom").child("MetaData").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {

                    // "MD_V" versions the whole block below; when it matches the server, every
                    // value comes from the cache instead.
                    String MD_Version = sharedPreferences.getString("MD_V", "default");
                    String ServerMD_Version = dataSnapshot.child("MDVersion").getValue(String.class);

                    if (!MD_Version.equals(ServerMD_Version)) {

                        // A missing or non-numeric value throws here and the catch ends the block
                        // before "MD_V" is saved, so the full refresh is tried again on the next
                        // creation.
                        int MaxEverything = Integer.parseInt(dataSnapshot.child("MaxEverything").getValue(String.class));
                        int AdTimer = Integer.parseInt(dataSnapshot.child("AdTimer").getValue(String.class));

                        //Save Memory...
                        sharedPreferences.edit().putInt("M_E", MaxEverything).apply();
                        sharedPreferences.edit().putInt("A_T", AdTimer).apply();

                        //Instant Updates..
                        AppInfo.MaxEverything = MaxEverything;
                        AppInfo.AdTimer = AdTimer;

                        // Parsed before use so a bad value ends the block before any of the
                        // related keys are saved.
                        int StrangerFinderRound = Integer.parseInt(dataSnapshot.child("StrangerFinder").getValue(String.class));
                        String RemoveLiveFeed = dataSnapshot.child("RemoveLiveFeed").getValue(String.class);

                        //Save Memory...
                        sharedPreferences.edit().putString("R_L_F", RemoveLiveFeed).apply();

                        //Instant Updates..
                        AppInfo.RemoveLiveFeed = RemoveLiveFeed;

                        //Instant Updates..
                        StrangerFinder.loopRound = StrangerFinderRound;

                        //Save Memory...
                        sharedPreferences.edit().putString("SF", String.valueOf(StrangerFinderRound)).apply();

                        //Announcement...
                        String server_Version = dataSnapshot.child("AnnouncementVersion").getValue(String.class);
                        String my_Version = sharedPreferences.getString("An_V", "default");

                        String server_Filter_Version = dataSnapshot.child("FilterVersion").getValue(String.class);
                        String my_Filter_Version = sharedPreferences.getString("F_V", "default");

                        // A changed announcement version loads the Default announcement from the
                        // server; otherwise the cached copy is shown.
                        if (!server_Version.equals(my_Version)) {

                            Database.child("NewApps").child("MatchRandom").child("Announcement").child("Default").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    try {

                                        Content = dataSnapshot.child("Content").getValue(String.class);
                                        Display = dataSnapshot.child("Display").getValue(String.class);
                                        Type = dataSnapshot.child("Type").getValue(String.class);
                                        Address = dataSnapshot.child("Url").getValue(String.class);

                                        sharedPreferences.edit().putString("An_D_Content", Content).apply();
                                        sharedPreferences.edit().putString("An_D_Display", Display).apply();
                                        sharedPreferences.edit().putString("An_D_Type", Type).apply();
                                        sharedPreferences.edit().putString("An_D_Url", Address).apply();
                                        // The version is recorded together with the content it
                                        // describes, so the cached branch later shows this same
                                        // announcement.
                                        sharedPreferences.edit().putString("An_V", server_Version).apply();

                                        // Any Display value other than "true" leaves the layout
                                        // hidden, though the content is still cached.
                                        if (Display.equals("true")) {
                                            AnnouncementLayout.setVisibility(View.VISIBLE);
                                            D3rdSContent.setTypeface(Thinfont);
                                            expandableTextView.setText(Content);
                                        }

                                        // The click handler is set whether or not the announcement
                                        // is shown, and it opens the Url only when Type equals
                                        // "Link".
                                        D3rdSContent.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (Type.equals("Link")) {
                                                    try {

                                                        Intent D3rdSIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Address));
                                                        startActivity(D3rdSIntent);

                                                    } catch (Exception ignored) {}
                                                }
                                            }
                                        });

                                    } catch (Exception ignored) {}
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });

                        } else {

                            try {

                                // Cached announcement from the last server load; each key falls
                                // back to "default", so Display is not "true" and nothing is shown
                                // if it was never saved.
                                String InstentContent = sharedPreferences.getString("An_D_Content", "default");
                                String InstentDisplay = sharedPreferences.getString("An_D_Display", "default");
                                IType = sharedPreferences.getString("An_D_Type", "default");
                                IAddress = sharedPreferences.getString("An_D_Url", "default");

                                if (InstentDisplay.equals("true")) {
                                    AnnouncementLayout.setVisibility(View.VISIBLE);
                                    D3rdSContent.setTypeface(Thinfont);
                                    expandableTextView.setText(InstentContent);
                                }

                                D3rdSContent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (IType.equals("Link")) {
                                            try {

                                                Intent D3rdSIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(IAddress));
                                                startActivity(D3rdSIntent);

                                            } catch (Exception ignored) {}
                                        }
                                    }
                                });

                            } catch (Exception ignored) {}

                        }

                        // A new FilterVersion downloads the word list again and records the version.
                        if (!server_Filter_Version.equals(my_Filter_Version)) {

                            // Runs only for a changed filter version, with Home as the context;
                            // the new version is recorded right after the call returns.
                            Filter.updatePostFilteringData(Home.this);
                            sharedPreferences.edit().putString("F_V", server_Filter_Version).apply();

                        }

                        //Save memory...
                        sharedPreferences.edit().putString("MD_V", ServerMD_Version).apply();

                    } else {

                        //Instant Updates..
                        AppInfo.MaxEverything = sharedPreferences.getInt("M_E", 5);
                        AppInfo.AdTimer = sharedPreferences.getInt("A_T", 5);

                        AppInfo.RemoveLiveFeed = sharedPreferences.getString("R_L_F", "false");

                        StrangerFinder.loopRound = Integer.parseInt(sharedPreferences.getString("SF", "0"));

                        String InstentContent = sharedPreferences.getString("An_D_Content", "default");
                        String InstentDisplay = sharedPreferences.getString("An_D_Display", "default");
                        IType = sharedPreferences.getString("An_D_Type", "default");
                        IAddress = sharedPreferences.getString("An_D_Url", "default");

                        if (InstentDisplay.equals("true")) {
                            AnnouncementLayout.setVisibility(View.VISIBLE);
                            D3rdSContent.setTypeface(Thinfont);
                            expandableTextView.setText(InstentContent);
                        }

                        D3rdSContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (IType.equals("Link")) {
                                    try {

                                        Intent D3rdSIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(IAddress));
                                        startActivity(D3rdSIntent);

                                    } catch (Exception ignored) {}
                                }
                            }
                        });

                    }

                } catch (Exception ignored) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // finish does not stop this method, so the remaining setup below still runs before the
        // activity closes.
        if (!AppInfo.validatePackage()) {

            Home.this.finish();

        }

        // Cleanup runs only when the network state already shows 1 at this point; otherwise it is
        // skipped for this creation.
        if (NetworkStateUtility.networkState == 1) {

            // The GSF Android id from UserDeviceInfo is the key passed to CleanUp.doCleaning.
            String SERIAL_ID = UserDeviceInfo.getGsfAndroidId(this);
            CleanUp.doCleaning(SERIAL_ID);

        }

        //Updates users information...
        User.setUserId(Home.this);
        User.setNickname(Home.this);
        User.setDOJ(Home.this);
        User.setAccountId(Home.this);
        User.setGeneralId(Home.this);
        User.updateProfileReviewStatus(Home.this);

        handler = new Handler();

        // Shows the rating dialog 120000 ms, or two minutes, after creation; onDestroy removes the
        // pending post if the screen goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                RateOurApp rateOurApp = new RateOurApp();
                rateOurApp.showRateOurAppDialog(Home.this, Home.this);

            }
        }, 120000);

        // "default" marks an unset user id, so only a real id gets marked online and has last-seen
        // tracking set up.
        if (!User.UserId.equals("default")) {
            Database.child("Users").child(User.UserId).child("LastSeen").setValue("online");
            SetUpLastSeenFunctionality.watchOnHome(Home.this);
        }

        // Called once per creation with this activity as the context.
        GatherThings.gatherWords(Home.this);

    }

    /**
     * Each teardown sits in its own try, so a failure in one still lets the others run. Because
     * onPause has already unregistered the receiver, unregisterReceiver here usually throws
     * IllegalArgumentException, which is caught.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        try {

            networkStateReceiver.removeListener(Home.this);
            unregisterReceiver(networkStateReceiver);

        } catch (Exception ignored) {}

        try {

            // A null token removes every pending callback and message, including the delayed
            // rating dialog.
            handler.removeCallbacksAndMessages(null);

        } catch (Exception ignored) {}

        try {

            // Detaches the listener from the same MetaData path it was attached to in onCreate,
            // which stops later update-screen launches.
            Database.child("NewApps").child("MatchRandom").child("MetaData").removeEventListener(metaDataListener);

        } catch (Exception ignored) {}
    }

    /**
     * A connectivity broadcast alone does not show that the internet is reachable, so the async
     * task checks, using the application context, which outlives this activity.
     */
    @Override
    public void onNetworkAvailable() {

        new CheckInternetAsyncTask(getApplicationContext()).execute();

    }

    /**
     * Loss of connectivity sets the state to 0 directly, without a check, which blocks the
     * networkState == 1 paths in onCreate and onStart.
     */
    @Override
    public void onNetworkUnavailable() {

        NetworkStateUtility.networkState = 0;

    }

    /**
     * Pauses the IronSource SDK with the activity and stops connectivity callbacks while the
     * screen is not in the foreground; onResume reverses both.
     */
    @Override
    public void onPause() {

        super.onPause();

        //Ads
        IronSource.onPause(Home.this);

        //Net sensor
        try {

            networkStateReceiver.removeListener(Home.this);
            unregisterReceiver(networkStateReceiver);

        } catch (Exception ignored) {
        }

    }

    /**
     * Counterpart of onPause: resumes IronSource and registers the receiver again, so callbacks
     * arrive only while this screen is resumed.
     */
    @Override
    public void onResume() {

        super.onResume();

        //Ads
        IronSource.onResume(Home.this);

        //Net sensor
        networkStateReceiver.addListener(Home.this);
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    /**
     * Runs on every return to the foreground as well as at first start.
     */
    @Override
    public void onStart() {

        super.onStart();

        // The status is set here only when HomeWatcher has no receiver and a real user id exists,
        // so it is not set up twice.
        if (HomeWatcher.mReceiver == null && !User.UserId.equals("default")) {
            Database.child("Users").child(User.UserId).child("LastSeen").setValue("online");
            SetUpLastSeenFunctionality.watchOnHome(Home.this);
        }

        // A new 5-character random string is made on every start and stored in the shared static
        // field.
        RandomStringUtility.RANDOM = RandomStringUtility.randomString(5);

        // Only with a network state of 1 are this user's entries under Strangers/Searching and
        // Strangers/Waiting removed, keyed by MyUserId.
        if (NetworkStateUtility.networkState == 1) {

            Database.child("Strangers").child("Searching").child(MyUserId).removeValue();
            Database.child("Strangers").child("Waiting").child(MyUserId).removeValue();

        }

    }

}
