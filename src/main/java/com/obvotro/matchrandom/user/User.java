/*
 * Caches the signed-in user's profile in static fields, each filled from the local SP_User file
 * or, when that file still holds its fallback, from the Firebase Realtime Database node
 * Users/<UserId>. setUserId has to run before the other setters, because every remote branch is
 * skipped while UserId is still "default". Remote reads are asynchronous, so a static field
 * changes only when its callback runs, after the setter has returned. Values missing remotely are
 * created and written back: the account id from the auth email or the device id, the general id
 * from the device id, the nickname from a random name, and the join date from a server timestamp.
 */
package com.obvotro.matchrandom.user;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.obvotro.matchrandom.UserDeviceInfo;
import com.obvotro.matchrandom.sharedprefs.SP_User;
import com.obvotro.matchrandom.utils.RandomNameGenerator;

public class User {

    public static String UserId = "default";
    public static String Nickname = " ";
    public static String DOJ = "default";
    public static String AccountId = "default";
    public static String GeneralId = "default";
    public static boolean ListeningForProfileReviewStatus = false;
    public static int Chats = 0;
    public static int Friends = 0;
    public static int LiveChats = 0;
    /**
     * Root reference obtained once when the class loads; every path below hangs off it.
     */
    private static DatabaseReference Database = FirebaseDatabase.getInstance().getReference();
    /**
     * Each setter replaces its SP_User here before reading, and its callback later writes through
     * this field; all instances open the same preferences file.
     */
    private static SP_User spAccountId;
    private static SP_User spDoj;
    private static SP_User spGeneralId;
    private static SP_User spNickname;
    private static SP_User spProfileReview;
    private static SP_User spUserId;

    public static void setAccountId(final Context context) {
        spAccountId = new SP_User(context);

        String accountId = spAccountId.loadAccountId();
        if (accountId.equals("default")) {
            if (!UserId.equals("default"))
                Database.child("Users").child(UserId).child("AccountId").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            String text = dataSnapshot.getValue(String.class);
                            if (text != null) {
                                spAccountId.setAccountId(text);
                            } else {
                                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                // With no signed-in user nothing is written and AccountId keeps
                                // its previous value.
                                if (user == null) return;
                                // getEmail() may return null, which makes isEmpty() throw and
                                // sends control to the catch branch, so the device id is stored
                                // instead.
                                String accountName = user.getEmail();

                                if (accountName.isEmpty()) {
                                    Database.child("Users").child(UserId).child("AccountId").setValue(UserDeviceInfo.getGsfAndroidId(context));
                                    spAccountId.setAccountId(UserDeviceInfo.getGsfAndroidId(context));

                                    text = UserDeviceInfo.getGsfAndroidId(context);
                                } else {
                                    Database.child("Users").child(UserId).child("AccountId").setValue(accountName);
                                    spAccountId.setAccountId(accountName);
                                    text = accountName;
                                }
                            }
                            // Reached only on the paths that did not throw; the catch branch sets
                            // AccountId itself.
                            AccountId = text;
                        } catch (Exception e) {
                            Database.child("Users").child(UserId).child("AccountId").setValue(UserDeviceInfo.getGsfAndroidId(context));
                            spAccountId.setAccountId(UserDeviceInfo.getGsfAndroidId(context));

                            AccountId = UserDeviceInfo.getGsfAndroidId(context);
                        }
                    }

                    // A cancelled read leaves the cache and AccountId untouched, so the cache
                    // still reads "default" and the next call reads again.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
        } else {
            // Cache hit: no database access, the stored value wins over anything remote.
            AccountId = spAccountId.loadAccountId();
        }
    }

    public static void setDOJ(Context context) {
        spDoj = new SP_User(context);

        String doj = spDoj.loadDOJ();

        if (doj.equals("default")) {
            if (!UserId.equals("default"))
                Database.child("Users").child(UserId).child("DOJ").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            // toString() keeps whatever type the node holds, so a numeric
                            // timestamp becomes its decimal digits as a string.
                            String doj = dataSnapshot.getValue().toString();
                            spDoj.setDOJ(doj);
                            DOJ = doj;
                        } catch (Exception e) {
                            // A missing DOJ node makes getValue() return null, so toString()
                            // throws and this branch writes a server timestamp to the database.
                            // The device keeps its own clock's time.
                            Database.child("Users").child(UserId).child("DOJ").setValue(ServerValue.TIMESTAMP);
                            String now = String.valueOf(System.currentTimeMillis());
                            spDoj.setDOJ(now);
                            DOJ = now;
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
        } else {
            DOJ = spDoj.loadDOJ();
        }
    }

    public static void setGeneralId(final Context context) {
        spGeneralId = new SP_User(context);

        String generalId = spGeneralId.loadGeneralId();

        if (generalId.equals("default")) {
            if (!UserId.equals("default"))
                Database.child("Users").child(UserId).child("GeneralId").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            // Any exception in this block is swallowed, leaving GeneralId and the
                            // cache unchanged.
                            String genId = dataSnapshot.getValue(String.class);

                            if (genId != null) {
                                spGeneralId.setGeneralId(genId);
                            } else {
                                Database.child("Users").child(UserId).child("GeneralId").setValue(UserDeviceInfo.getGsfAndroidId(context));
                                spGeneralId.setGeneralId(UserDeviceInfo.getGsfAndroidId(context));

                                genId = UserDeviceInfo.getGsfAndroidId(context);
                            }
                            GeneralId = genId;
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
        } else {
            GeneralId = spGeneralId.loadGeneralId();
        }
    }

    public static void setNickname(final Context context) {
        spNickname = new SP_User(context);

        String nickname = spNickname.loadNickname();
        // " " is the SP_User fallback, so a cached nickname of exactly one space is treated as
        // unset and fetched again.
        if (nickname.equals(" ")) {
            if (!UserId.equals("default")) {
                Database.child("Users").child(UserId).child("Name").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String nickname = dataSnapshot.getValue(String.class);
                        if (nickname == null) {
                            // A user with no remote name gets a generated one, written to the
                            // database and then cached like a fetched name.
                            RandomNameGenerator name = new RandomNameGenerator();
                            nickname = name.getRandomName();
                            Database.child("Users").child(UserId).child("Name").setValue(nickname);
                        }
                        // Caching the name means later calls take the local branch and skip the
                        // database.
                        spNickname.setNickname(nickname);
                        Nickname = nickname;
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
            }
        } else {
            Nickname = spNickname.loadNickname();
        }
    }

    public static void setUserId(Context context) {
        spUserId = new SP_User(context);

        String userId = spUserId.loadUserId();
        if (userId.equals("default")) {
            try {
                // Once a uid is cached, later calls of this method take the else branch and do not
                // ask FirebaseAuth again, even if a different account signs in.
                UserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                spUserId.setUserId(UserId);
            } catch (Exception e) {
                // No signed-in user: UserId stays as it is, and the other setters skip "default".
            }
        } else {
            UserId = spUserId.loadUserId();
        }
    }

    public static void updateProfileReviewStatus(Context context) {
        spProfileReview = new SP_User(context);
        String status = spProfileReview.loadProfileReviewStatus();
        // Only the fallback status "UR" starts a listener; once any other status is cached, later
        // calls do nothing.
        if (status.equals("UR") && !UserId.equals("default")) {
            // The flag is raised before the first callback arrives and is not cleared anywhere in
            // this class.
            ListeningForProfileReviewStatus = true;
            // addValueEventListener stays attached and fires on every change of ReviewStatus;
            // nothing here removes it, and each call made while the cache still reads "UR"
            // attaches another one.
            Database.child("Users").child(UserId).child("ReviewStatus").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        String status = dataSnapshot.getValue(String.class);
                        if (status != null) {
                            if (status.equals("PASS")) {
                                // On "PASS" the reviewed name is read once and becomes the cached
                                // nickname; a missing name leaves the nickname as it was.
                                Database.child("Users").child(UserId).child("Name").addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        String name = dataSnapshot.getValue(String.class);
                                        if (name == null) return;
                                        spProfileReview.setNickname(name);
                                        Nickname = name;
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            }
                            // The status is cached right away, before the name read above
                            // completes; any value other than "UR" stops future calls from
                            // listening.
                            spProfileReview.setProfileReviewStatus(status);
                        } else {
                            // A missing ReviewStatus node counts as passed.
                            spProfileReview.setProfileReviewStatus("PASS");
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

}
