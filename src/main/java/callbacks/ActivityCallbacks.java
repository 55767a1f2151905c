package callbacks;

/**
 * What the gallery download dialog asks of its host: told once the picked image is stored. The
 * dialog's listeners.GalleryDownloadListener is this interface.
 */
public interface ActivityCallbacks {
    void onBackgroundSelected();
}
