// Stand-in for the Firebase SDK (not served by the registry): FirebaseDatabase. It talks to the
// stand-in server in stubs/server (see StandInHttp).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
