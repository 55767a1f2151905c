package app.res;

import com.dallatro.app.R;

 /**
  * All values here share the upper half 0x7f06 and differ only in the low 16 bits. Each name
  * spells out its own value, so no two fields hold the same number. When adding one, keep the
  * 0x7f06 prefix and a low half not used elsewhere here.
  */
 public abstract class DimenIds {
   public static int dimen_7f0602d5 = 0x7f0602d5;
   public static int dimen_7f0602d6 = 0x7f0602d6;
   public static int dimen_7f0602d7 = 0x7f0602d7;
   public static int dimen_7f0602da = 0x7f0602da;
   public static int dimen_7f0602db = 0x7f0602db;
   public static int dimen_7f0602e2 = 0x7f0602e2;
   public static int dimen_7f0602e4 = 0x7f0602e4;
   public static int dimen_7f0602e6 = 0x7f0602e6;
   public static int dimen_7f0602f6 = 0x7f0602f6;
   public static int dimen_7f0602f7 = 0x7f0602f7;
   public static int dimen_7f0602f8 = 0x7f0602f8;
   public static int dimen_7f0602f9 = 0x7f0602f9;
   public static int dimen_7f0602fb = 0x7f0602fb;
   public static int dimen_7f0602fc = 0x7f0602fc;
   public static int dimen_7f0602fd = 0x7f0602fd;
   /**
    * Declaration order is not numeric: the list steps back from 0x2fd to 0x2a9. Only the values
    * are read, so reordering changes nothing.
    */
   public static int dimen_7f0602a9 = 0x7f0602a9;
   public static int dimen_7f0602aa = 0x7f0602aa;
   public static int dimen_7f0602ab = 0x7f0602ab;
   public static int dimen_7f0602ad = 0x7f0602ad;
   public static int dimen_7f0602ae = 0x7f0602ae;
   public static int dimen_7f0602b0 = 0x7f0602b0;
   public static int dimen_7f0602b2 = 0x7f0602b2;
   public static int dimen_7f0602b3 = 0x7f0602b3;
   public static int dimen_7f0602b4 = 0x7f0602b4;
   public static int dimen_7f0602b6 = 0x7f0602b6;
   public static int dimen_7f0602b7 = 0x7f0602b7;
   public static int dimen_7f0602b8 = 0x7f0602b8;
   public static int dimen_7f0602c1 = 0x7f0602c1;
   public static int dimen_7f0602c2 = 0x7f0602c2;
   public static int dimen_7f0602c3 = 0x7f0602c3;
   public static int dimen_7f0602c4 = 0x7f0602c4;
   public static int dimen_7f0602ca = 0x7f0602ca;
   public static int dimen_7f0602cb = 0x7f0602cb;
   public static int dimen_7f0602cc = 0x7f0602cc;
   public static int dimen_7f0602ce = 0x7f0602ce;
   public static int dimen_7f0602cf = 0x7f0602cf;
   public static int dimen_7f0602d0 = 0x7f0602d0;
   public static int dimen_7f0602d1 = 0x7f0602d1;
   public static int dimen_7f0602d2 = 0x7f0602d2;
   public static int dimen_7f0602d3 = 0x7f0602d3;
   public static int dimen_7f0602d4 = 0x7f0602d4;


    // design editor
    public static int tab_disabled = R.color.tab_disabled;
    public static int tab_icon_normal = R.color.tab_icon_normal;
    public static int tab_selected = R.color.tab_selected;
    public static int tab_text_normal = R.color.tab_text_normal;
    public static int balloonPrimary = R.color.balloonPrimary;
    public static int balloonAccent = R.color.balloonAccent;
    public static int balloonSecondary = R.color.balloonSecondary;
   // Planner theme colours (ThemeHelper.getColorTriple).
   public static int c = R.color.theme_black_start;
   public static int b = R.color.theme_black_mid;
   public static int a = R.color.theme_black_end;
   public static int i = R.color.theme_rose_start;
   public static int h = R.color.theme_rose_mid;
   public static int g = R.color.theme_rose_end;
   public static int l = R.color.theme_blue_start;
   public static int k = R.color.theme_blue_mid;
   public static int j = R.color.theme_blue_end;
   public static int o = R.color.theme_green_start;
   public static int n = R.color.theme_green_mid;
   public static int m = R.color.theme_green_end;
   public static int s = R.color.theme_orange_start;
   public static int r = R.color.theme_orange_mid;
   public static int q = R.color.theme_orange_end;
   public static int v = R.color.theme_pink_start;
   public static int u = R.color.theme_pink_mid;
   public static int t = R.color.theme_pink_end;
   public static int z = R.color.theme_red_start;
   public static int y = R.color.theme_red_mid;
   public static int x = R.color.theme_red_end;
   public static int C = R.color.theme_sky_start;
   public static int B = R.color.theme_sky_mid;
   public static int A = R.color.theme_sky_end;
   public static int L = R.color.theme_violet_start;
   public static int K = R.color.theme_violet_mid;
   public static int J = R.color.theme_violet_end;
   public static int O = R.color.theme_yellow_start;
   public static int N = R.color.theme_yellow_mid;
   public static int M = R.color.theme_yellow_end;
    // planner screens (events)
    public static int dialogPositive = R.color.positive_button;
    public static int positive_button = R.color.positive_button;
    public static int dialogNegative = R.color.negative_button;
    public static int negative_button = R.color.negative_button;
    public static int actionBarBackground = R.color.action_bar_background;
    public static int action_bar_background = R.color.action_bar_background;
    public static int titleDefault = R.color.title_default;
    public static int titleUnread = R.color.title_unread;
    public static int color_swatch_size = R.dimen.color_swatch_size;
    // planner screens (events); also comes with the guest list
    public static int spinnerIconTint = R.color.spinner_icon_tint;
   // guest list
   public static int tab_text_active = R.color.guest_tab_text_active;
   public static int tab_text_inactive = R.color.guest_tab_text_inactive;
}
