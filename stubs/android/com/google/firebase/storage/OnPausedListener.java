// Stand-in for the Firebase SDK (not served by the registry): upload paused listener. Uploads to
// the stand-in server in stubs/server are never paused, so it is not called.
package com.google.firebase.storage;

public interface OnPausedListener<T> {
    void onPaused(T snapshot);
}
