// Stand-in for the Firebase SDK (not served by the registry): FirebaseAuth. The app signs no one
// in (its own login reads the profile from the stand-in server in stubs/server), so there is no
// current user, as on a device.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}
