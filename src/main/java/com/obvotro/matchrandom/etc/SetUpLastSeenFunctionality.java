/*
 * Records when the signed-in user leaves the app by writing a server timestamp to
 * Users/<UserId>/LastSeen. watchOnHome creates a HomeWatcher, gives it a listener and starts it.
 * Home, screen-off, recents, reboot and shutdown each write the timestamp and then stop the
 * watcher, so watchOnHome must be called again to watch for the next exit. A long press only stops
 * the watcher.
 */
package com.obvotro.matchrandom.etc;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.obvotro.matchrandom.Interfaces.OnHomePressedListener;
import com.obvotro.matchrandom.user.User;

public class SetUpLastSeenFunctionality {
    /**
     * Shared by every call; each write builds its path from the root.
     */
    private  static   DatabaseReference Database = FirebaseDatabase.getInstance().getReference();

    public static void watchOnHome(Context context){
        final HomeWatcher watcher = new HomeWatcher(context);
        watcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomeLongPressed() {
                // Stops watching without writing a timestamp, whatever the user id is.
                watcher.stopWatch();
                // Clears the static receiver shared by all HomeWatcher instances, not just this
                // one.
                watcher.mReceiver = null;
            }

            @Override
            public void onHomePressed() {
                // With UserId equal to "default" nothing is written and the watcher keeps running.
                if(!(User.UserId.equals("default"))){
                    // The server replaces ServerValue.TIMESTAMP with its own time in milliseconds
                    // since the epoch.
                    Database.child("Users").child(User.UserId).child("LastSeen").setValue(ServerValue.TIMESTAMP);
                    // stopWatch must come before the receiver is set to null, because it skips
                    // unregistering when the receiver is null.
                    watcher.stopWatch();
                    watcher.mReceiver = null;
                }
            }

            @Override
            public void onPowerPressed() {
                if(!(User.UserId.equals("default"))){
                    Database.child("Users").child(User.UserId).child("LastSeen").setValue(ServerValue.TIMESTAMP);
                    watcher.stopWatch();
                    watcher.mReceiver = null;
                }
            }

            @Override
            public void onRecentButtonPressed() {
                if(!(User.UserId.equals("default"))){
                    Database.child("Users").child(User.UserId).child("LastSeen").setValue(ServerValue.TIMESTAMP);
                    watcher.stopWatch();
                    watcher.mReceiver = null;
                }
            }

            @Override
            public void onReboot() {
                if(!(User.UserId.equals("default"))){
                    Database.child("Users").child(User.UserId).child("LastSeen").setValue(ServerValue.TIMESTAMP);
                    watcher.stopWatch();
                    watcher.mReceiver = null;
                }
            }

            @Override
            public void onShutdown() {
                if(!(User.UserId.equals("default"))){
                    Database.child("Users").child(User.UserId).child("LastSeen").setValue(ServerValue.TIMESTAMP);
                    watcher.stopWatch();
                    watcher.mReceiver = null;
                }
            }
        });
        // Registration has to follow setOnHomePressedListener, because that call is what creates
        // the receiver.
        watcher.startWatch();
    }
}
