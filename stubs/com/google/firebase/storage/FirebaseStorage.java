// Stand-in for Firebase Storage: the app takes a reference and stores or reads nothing through it.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference();
    }
}
