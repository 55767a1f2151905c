package callbacks;

/**
 * Told which cell of an icon grid was tapped.
 */
public interface IconClickListener {
    void onIconSelected(int position);
}
