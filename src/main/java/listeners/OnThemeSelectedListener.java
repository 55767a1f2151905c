package listeners;

import com.dallatro.app.models.ThemeConfig;

/**
 * Told when the user picks a theme in the themes pager.
 */
public interface OnThemeSelectedListener {
    void onThemeSelected(ThemeConfig theme);
}
