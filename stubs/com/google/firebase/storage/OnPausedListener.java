// Stand-in for Firebase Storage's OnPausedListener (not served here); see StorageTask.
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
