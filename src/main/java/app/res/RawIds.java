package app.res;

import com.dallatro.app.R;

 public abstract class RawIds {
    /**
     * This is the only field here; its name repeats its value, 0x7f0f0004.
     */
    public static int raw_7f0f0004 = 0x7f0f0004;

    // design editor
    public static int default_music = R.raw.default_music;
}
