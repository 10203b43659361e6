// Stand-in for the Firebase SDK (not served by the registry): FirebaseStorage. Files live on the
// stand-in server in stubs/server under <farm.url>storage/<path>.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
