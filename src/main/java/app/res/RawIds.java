package app.res;

 public abstract class RawIds {
    /**
     * This is the only field here; its name repeats its value, 0x7f0f0004.
     */
    public static int raw_7f0f0004 = 0x7f0f0004;
}
