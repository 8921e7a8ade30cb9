// Stand-in for Firebase Realtime Database's error type (see FirebaseDatabase); the in-process
// database never fails, so none is made.
package com.google.firebase.database;

public class DatabaseError {
}
