package listeners;

/**
 * Taps on one cell of the gallery grid, by adapter position: the set button, the cell, the thumbnail.
 */
public interface GalleryAdapterListener {
    void onSetClicked(Integer position);

    void onItemClicked(Integer position);

    void onThumbClicked(Integer position);
}
