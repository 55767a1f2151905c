// Stand-in for Firebase Storage's StorageReference (not served here): a path under the storage/ folder of
// the stand-in folder; uploads and downloads copy the bytes (see StorageTask), the download URL is the
// object's file Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.standin.StandInFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(joined);
    }

    public UploadTask putFile(Uri uri) {
        File source = uri.getScheme() == null || "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
        return new UploadTask(source, uri, this);
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(this, destinationFile);
    }

    public Task<Uri> getDownloadUrl() {
        try {
            File object = object();
            if (object.isFile()) {
                return Tasks.forResult(Uri.fromFile(object));
            }
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    File object() throws IOException {
        return new File(new File(StandInFolder.root(), "storage"), path);
    }
}
