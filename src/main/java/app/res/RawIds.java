package app.res;

import com.dallatro.app.R;

 public abstract class RawIds {
    /**
     * This is the only field here; its name repeats its value, 0x7f0f0004.
     */
    public static int raw_7f0f0004 = 0x7f0f0004;

    // landing screen and storage-migration dialog
    public static int backgroundMusic = R.raw.background_music;
    // design editor
    public static int default_music = R.raw.default_music;
}
