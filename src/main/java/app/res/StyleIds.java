package app.res;

import com.dallatro.app.R;

 /**
  * The three values share the 0x7f14 upper half and ascend by value.
  */
 public abstract class StyleIds {
    // card, gallery and full-screen preview
    public static int dialog_theme = R.style.dialog_theme;

    public static int style_7f14000c = 0x7f14000c;
    public static int style_7f140118 = 0x7f140118;
    public static int style_7f140443 = 0x7f140443;
    public static int dialogTheme = R.style.DialogStyle;

    // design editor
    public static int dialogStyle = R.style.DesignDialog;
    // planner screens (events); also comes with the guest list
    public static int confirmDialog = R.style.ConfirmDialog;
    // guest list
    public static int AddGuestDialog = R.style.AddGuestDialog;
    public static int addGuestDialog = R.style.AddGuestDialog;
    public static int AvatarPickerDialog = R.style.AvatarPickerDialog;
}
