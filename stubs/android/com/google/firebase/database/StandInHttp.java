// Stand-in for the Firebase SDK (not served by the registry): the HTTP plumbing shared by the
// database and storage stand-ins. They talk to the stand-in server in stubs/server at the base
// URL in the system property farm.url. Calls run one at a time on a background thread, in the
// order they were made; their tasks complete on the main thread, as on a device.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StandInHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-stand-in");
        t.setDaemon(true);
        return t;
    });

    public interface Reader<T> {
        T read(ResponseBody body) throws Exception;
    }

    private StandInHttp() {}

    /** The server URL of path (segments joined by "/", each one encoded). */
    public static HttpUrl.Builder url(String path) {
        return HttpUrl.get(System.getProperty("farm.url", "https://farm-records.example/"))
                .newBuilder().addPathSegments(path);
    }

    public static <T> Task<T> call(Request request, Reader<T> reader) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        IO.execute(() -> {
            T result = null;
            Exception error = null;
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                }
                result = reader.read(response.body());
            } catch (Exception e) {
                error = e;
            }
            T r = result;
            Exception e = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (e == null) source.setResult(r); else source.setException(e);
            });
        });
        return source.getTask();
    }
}
