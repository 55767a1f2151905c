package listeners;

/**
 * The host of the storage-migration dialog (UpdateStatusFragment). It is also the one meant by
 * callbacks.ActionCallbacks.
 */
public interface StorageMigrationListener {

    void onMigrationClosed();

    void onMigrationFailed();

    void onSecondaryActionClicked();
}
