package app.res;

 /**
  * Fields are not final; any assignment changes what every reader sees.
  */
 public abstract class BoolIds {
    public static int bool_7f07029f = 0x7f07029f;
    public static int bool_7f0702a9 = 0x7f0702a9;
}
