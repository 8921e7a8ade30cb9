// Stand-in for Firebase Realtime Database's entry point (com.google.firebase.database). The server
// can't be had here, so every reference works on one small database held in the app's process.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
