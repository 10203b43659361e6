// Stand-in for the Firebase SDK (not served by the registry): ValueEventListener. Called on the
// main thread with what the stand-in server in stubs/server answered.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
