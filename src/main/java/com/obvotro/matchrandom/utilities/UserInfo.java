/*
 * Reads one user's record once from the people node of the Firebase Realtime Database. If the
 * active child equals signal_ok and the rank equals p1, the rank is stored in the static Post. The
 * read is asynchronous, so Post changes only after the callback runs, and Email is not set here.
 */
package com.obvotro.matchrandom.utilities;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obvotro.matchrandom.R;

public class UserInfo {

    public static String Post="default";
    public static String Email="default";

    public static void getUserDetail(Context context, final String map){

        FirebaseDatabase.getInstance().getReference().child(context.getResources().getString(R.string.people))
                .child(map).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // A missing active or rank child makes getValue() return null and toString()
                    // throw; the catch swallows this and Post keeps its old value.
                    if(dataSnapshot.child(context.getResources().getString(R.string.active)).getValue().toString().equals(context.getResources().getString(R.string.signal_ok))){
                        String p=dataSnapshot.child(context.getResources().getString(R.string.rank)).getValue().toString();

                        // Any other rank leaves Post as it was, so a value set earlier is never
                        // reset here.
                        if(p.equals(context.getResources().getString(R.string.p1))){
                            Post=p;
                        }
                    }
                }catch (Exception e){

                }

            }

            // A cancelled read is ignored, and Post is left unchanged.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
}
