// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here. It holds the signed-in
// user: an anonymous one (a random uid made once per process, no email) until signIn names another.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser = new FirebaseUser(UUID.randomUUID().toString(), "");

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Stand-in only: signs in the user with this uid and email, for an example or a test. */
    public void signIn(String uid, String email) {
        currentUser = new FirebaseUser(uid, email);
    }
}
