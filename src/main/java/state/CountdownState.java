package state;

import com.dallatro.app.models.ThemeConfig;

import java.util.List;

/**
 * What the design editor loads for one wedding: the active theme (layout id, name joiner and lines,
 * design flag, text styles) and the flags read from the saved settings.
 */
public class CountdownState {

    private ThemeConfig theme = new ThemeConfig();
    private boolean imagePath;
    private boolean bgBlurEnabled;
    private String marriageId;
    private String musicDisplayName;
    private List<String> quotes;
    private Boolean designPageDone;

    public ThemeConfig getConfig() {
        return theme;
    }

    public ThemeConfig getTextStyle() {
        return theme;
    }

    public ThemeConfig getCountdownSettings() {
        return theme;
    }

    public void setTheme(ThemeConfig theme) {
        this.theme = theme;
    }

    /**
     * True while a background picked elsewhere waits to be copied into the app's folder; nothing
     * sets it yet, so a design opens with its background unchanged.
     */
    public boolean getImagePath() {
        return imagePath;
    }

    public void setBgBlurEnabled(boolean bgBlurEnabled) {
        this.bgBlurEnabled = bgBlurEnabled;
    }

    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    public void setMusicDisplayName(String musicDisplayName) {
        this.musicDisplayName = musicDisplayName;
    }

    public void setQuotes(List<String> quotes) {
        this.quotes = quotes;
    }

    public void setDesignPageDone(Boolean designPageDone) {
        this.designPageDone = designPageDone;
    }
}
