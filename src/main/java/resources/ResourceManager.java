package resources;

/**
 * Texts the list presenters show, supplied by their screen.
 */
public interface ResourceManager {
    String getFavouriteTitle();

    String getCompletedTitle();

    String getPastTitle();

    /** Takes two %s arguments: the tab label and the filter. */
    String getFilterLabelFormat();
}
