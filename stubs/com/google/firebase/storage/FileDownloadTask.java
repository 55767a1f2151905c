// Stand-in for Firebase Storage's FileDownloadTask (not served here): copies the object from the stand-in
// folder's storage/ to the given file (see StorageTask); a missing object fails.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(StorageReference reference, File destinationFile) {
        File object;
        try {
            object = reference.object();
        } catch (IOException e) {
            start(null, e.getMessage(), destinationFile);
            return;
        }
        start(object, "Object does not exist at location: " + object, destinationFile);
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
