// Stand-in for the Firebase SDK (not served by the registry): StorageReference. Uploads, deletes
// and download URLs are calls to the stand-in server in stubs/server at <farm.url>storage/<path>;
// the download URL serves the stored bytes back.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.StandInHttp;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    HttpUrl url() {
        return StandInHttp.url("storage/" + path).build();
    }

    public UploadTask putBytes(byte[] bytes) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        return new UploadTask(this, bytes.length, StandInHttp.call(new Request.Builder().url(url()).put(body).build(), b -> null));
    }

    public Task<Void> delete() {
        return StandInHttp.call(new Request.Builder().url(url()).delete().build(), b -> null);
    }

    /** Fails when the server holds no file here, as the SDK does. */
    public Task<Uri> getDownloadUrl() {
        return StandInHttp.call(new Request.Builder().url(url()).head().build(), b -> Uri.parse(url().toString()));
    }
}
