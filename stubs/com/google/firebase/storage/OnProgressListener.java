// Stand-in for Firebase Storage's OnProgressListener (not served here); see StorageTask.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
