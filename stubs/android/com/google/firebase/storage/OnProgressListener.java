// Stand-in for the Firebase SDK (not served by the registry): upload progress listener; uploads
// go to the stand-in server in stubs/server.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
