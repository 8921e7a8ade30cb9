package com.obvotro.matchrandom;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class CleanUp {

    /**
     * Removes this device's leftover "Searching" and "Waiting" entries, so a stale entry from an
     * earlier session cannot be matched. A null id removes nothing.
     */
    public static void doCleaning(String id) {
        if (id == null) return;
        DatabaseReference Database = FirebaseDatabase.getInstance().getReference();
        Database.child("Strangers").child("Searching").child(id).removeValue();
        Database.child("Strangers").child("Waiting").child(id).removeValue();
    }
}
