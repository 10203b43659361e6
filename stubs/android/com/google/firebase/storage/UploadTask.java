// Stand-in for the Firebase SDK (not served by the registry): UploadTask, a gms Task for one
// upload to the stand-in server in stubs/server. When the upload ends (on the main thread) the
// progress listeners get the full count, then the task completes.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Wraps a plain Task that completes from the upload's result; unlike the SDK's UploadTask there is
 * no pause, resume or cancel, so isCanceled stays false.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private final StorageReference reference;
    private final long size;
    private final Task<TaskSnapshot> task;
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

    UploadTask(StorageReference reference, long size, Task<Void> upload) {
        this.reference = reference;
        this.size = size;
        TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
        task = source.getTask();
        upload.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(new TaskSnapshot());
                source.setResult(new TaskSnapshot());
            } else {
                source.setException(done.getException());
            }
        });
    }

    public class TaskSnapshot {
        public StorageMetadata getMetadata() {
            return new StorageMetadata(reference);
        }

        /**
         * Gives the full size even before the upload ends, where the SDK's snapshot counts only
         * the bytes sent so far.
         */
        public long getBytesTransferred() {
            return size;
        }

        public long getTotalByteCount() {
            return size;
        }
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    /**
     * The listener is dropped and never called; the SDK calls it when an upload is paused.
     */
    public UploadTask addOnPausedListener(OnPausedListener<? super TaskSnapshot> listener) {
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
