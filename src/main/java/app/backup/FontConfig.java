package app.backup;

/**
 * Default size stored on a restored photo-frame element; for the frame the size is its width in
 * dp, the width ThemeConfig.layoutWidthFor gives layoutEleven.
 */
public abstract class FontConfig {
    public static final int DEFAULT_TEXT_SIZE = 250;
}
