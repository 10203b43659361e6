// Stand-in for the Firebase SDK (not served by the registry): FirebaseUser. The app only holds
// one (from FirebaseAuth.getCurrentUser) and calls nothing on it; no call reaches the stand-in
// server in stubs/server.
package com.google.firebase.auth;

public class FirebaseUser {
}
