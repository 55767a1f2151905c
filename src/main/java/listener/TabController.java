package listener;

/**
 * A tabs fragment that its screen moves to a page by index.
 */
public interface TabController {
    void onPageSelected(int page);
}
