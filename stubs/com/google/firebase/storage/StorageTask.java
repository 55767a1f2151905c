// Stand-in for Firebase Storage's StorageTask (not served here): copies a file in 64 KB steps on the main
// thread's queue (the first step runs after the caller has added its listeners), calls the progress
// listeners after each step, and ends in success, failure (missing source, I/O error) or cancel. The copy is
// written to "<target>.part" and renamed when whole. The other listeners are those of a play-services Task.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Every state query and success, failure and completion listener is forwarded to one play-services
 * Task from a TaskCompletionSource, while progress listeners and the canceled flag are kept here.
 * Each step re-posts itself until the bytes read reach the length taken at the start. Failures end
 * with a plain FileNotFoundException or IOException, whereas real Firebase fails its storage tasks
 * with a StorageException, so code that casts the exception or reads its error code will not get
 * one here.
 */
public abstract class StorageTask<ResultT extends StorageTask.SnapshotBase> extends Task<ResultT> {

    private static final int STEP = 64 * 1024;

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final Task<ResultT> task = source.getTask();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File from;
    private File to;
    private InputStream in;
    private OutputStream out;
    private long transferred;
    private long total;
    private boolean canceled;

    /** A missing source (or a null one) fails with the description given; then "to" may be null. */
    void start(File from, String description, File to) {
        this.from = from;
        this.to = to;
        handler.post(() -> step(description));
    }

    abstract ResultT snapshot(long bytesTransferred, long totalByteCount);

    private void step(String description) {
        if (task.isComplete()) {
            return;
        }
        if (in == null && (from == null || !from.isFile())) {
            source.trySetException(new FileNotFoundException(description));
            return;
        }
        File part = new File(to.getPath() + ".part");
        try {
            if (in == null) {
                total = from.length();
                if (to.getParentFile() != null) {
                    to.getParentFile().mkdirs();
                }
                in = new FileInputStream(from);
                out = new FileOutputStream(part);
            }
            byte[] buffer = new byte[STEP];
            int n = in.read(buffer);
            if (n > 0) {
                out.write(buffer, 0, n);
                transferred += n;
            }
            ResultT progress = snapshot(transferred, total);
            for (OnProgressListener<? super ResultT> listener : new ArrayList<>(progressListeners)) {
                listener.onProgress(progress);
            }
            if (task.isComplete()) {
                return;
            }
            if (n > 0 && transferred < total) {
                handler.post(() -> step(description));
                return;
            }
            close();
            if (to.exists() && !to.delete() || !part.renameTo(to)) {
                throw new IOException("Cannot write " + to);
            }
            source.trySetResult(snapshot(transferred, total));
        } catch (IOException e) {
            close();
            part.delete();
            source.trySetException(e);
        }
    }

    private void close() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
    }

    /** Stops the copy; the task then fails and isCanceled is true. False when it had already ended. */
    public boolean cancel() {
        if (task.isComplete()) {
            return false;
        }
        canceled = true;
        close();
        if (to != null) {
            new File(to.getPath() + ".part").delete();
        }
        // Real Firebase ends a canceled task with a StorageException for cancellation; here it is
        // an IOException with this message.
        return source.trySetException(new IOException("The operation was cancelled."));
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** Nothing here pauses a transfer, so a paused listener is kept by nobody and never called. */
    public StorageTask<ResultT> addOnPausedListener(OnPausedListener<? super ResultT> listener) {
        return this;
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<ResultT, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }

    public abstract static class SnapshotBase {

        private final long bytesTransferred;
        private final long totalByteCount;

        SnapshotBase(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
