/*
 * Screen that lists the profiles waiting under ProfileReviews in Firebase Realtime Database and
 * keeps that list live. onCreate applies the saved theme, empties the shared ArrayListUserProfiles
 * lists, and attaches a ReviewProfileAdapter that reads from them. setAdapter then registers a
 * child listener that appends or removes entries and refreshes the adapter. The listener is
 * detached on back press and on destroy. The activity finishes itself unless UserInfo.Post equals
 * the string resource p1.
 */
package com.obvotro.matchrandom.etc;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obvotro.matchrandom.R;
import com.obvotro.matchrandom.utilities.SharedPref;
import com.obvotro.matchrandom.utilities.UserInfo;

public class ReviewProfile extends AppCompatActivity {

    private DatabaseReference Database;
    private ChildEventListener childEventListener;
    private ReviewProfileAdapter reviewProfileAdapter;

    /**
     * Firebase calls onChildAdded once for each existing child and then once for each new one, so
     * the first load and later additions take the same path.
     */
    private void setAdapter() {
        childEventListener = Database.child("ProfileReviews").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    String key = dataSnapshot.getKey();
                    String val = dataSnapshot.child("Name").getValue(String.class);
                    // The id and the name are appended together so that index i in both lists
                    // refers to the same profile, which the adapter relies on.
                    ArrayListUserProfiles.UserIdList.add(key);
                    ArrayListUserProfiles.NameList.add(val);
                    // A full refresh, because only the size of the lists is known to have changed.
                    reviewProfileAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    String key = dataSnapshot.getKey();
                    // indexOf returns -1 for a key that is not in the list; in that case nothing
                    // is removed, but the view is still refreshed.
                    int index = ArrayListUserProfiles.UserIdList.indexOf(key);
                    if (index > -1) {
                        ArrayListUserProfiles.UserIdList.remove(index);
                        ArrayListUserProfiles.NameList.remove(index);
                    }
                    reviewProfileAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            // Detaching before finish stops further callbacks from changing the shared lists after
            // the screen has closed.
            Database.child("ProfileReviews").removeEventListener(childEventListener);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Also detaches here to cover exits that do not go through the back button.
            Database.child("ProfileReviews").removeEventListener(childEventListener);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPref sharedPref = new SharedPref(ReviewProfile.this);
        // setTheme must run before super.onCreate and setContentView, or the inflated views would
        // not use the chosen theme.
        if (sharedPref.loadThemeState()) {
            setTheme(R.style.GeneralDarkTheme);
        } else {
            setTheme(R.style.GeneralLightTheme);
            // From API 23 the light theme gets dark status-bar icons; on API 21 and 22 the status
            // bar is coloured instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.BubblyRed));
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_profile);

        Database = FirebaseDatabase.getInstance().getReference();
        // The lists are static and outlive earlier visits, so without clearing them the listener's
        // initial onChildAdded calls would add duplicates.
        ArrayListUserProfiles.UserIdList.clear();
        ArrayListUserProfiles.NameList.clear();
        RecyclerView RP_recycler_view = findViewById(R.id.RP_RECYCLER_VIEW);
        RP_recycler_view.setHasFixedSize(true);
        RP_recycler_view.setLayoutManager(new LinearLayoutManager(ReviewProfile.this));
        try {
            // The adapter must exist before setAdapter, because the listener callbacks call
            // notifyDataSetChanged on it.
            reviewProfileAdapter = new ReviewProfileAdapter(ReviewProfile.this);
            RP_recycler_view.setAdapter(reviewProfileAdapter);
            setAdapter();
        } catch (Exception e) {
        }

        // This check runs after the listener is attached; finish still leads to onDestroy, which
        // removes the listener.
        if (!UserInfo.Post.equals(getResources().getString(R.string.p1))) {
            finish();
        }
    }
}
