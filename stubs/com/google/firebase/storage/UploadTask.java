// Stand-in for Firebase Storage's UploadTask (not served here): copies a local file (file Uri) into the
// object's place under the stand-in folder's storage/ (see StorageTask).
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(File source, Uri uri, StorageReference reference) {
        try {
            start(source, source == null ? "Only file Uris can be uploaded: " + uri : "No file at " + uri,
                    reference.object());
        } catch (IOException e) {
            start(null, e.getMessage(), null);
        }
    }

    @Override
    TaskSnapshot snapshot(long bytesTransferred, long totalByteCount) {
        return new TaskSnapshot(bytesTransferred, totalByteCount);
    }

    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            super(bytesTransferred, totalByteCount);
        }
    }
}
