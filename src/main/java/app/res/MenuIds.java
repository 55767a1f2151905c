package app.res;

import com.dallatro.app.R;

 /**
  * All values share the upper half 0x7f0d, and each name repeats its value. Low halves begin at
  * 0x0000 and rise with gaps, so 0x7f0d0000 is a real entry here.
  */
 public abstract class MenuIds {
    // card, gallery and full-screen preview
    public static int activity_view_bg_in_full_screen = R.layout.activity_view_bg_in_full_screen;
    public static int dialog_gallery_download = R.layout.dialog_gallery_download;
    public static int fragment_gallery = R.layout.fragment_gallery;

    public static int menu_7f0d0000 = 0x7f0d0000;
    public static int menu_7f0d0001 = 0x7f0d0001;
    public static int menu_7f0d0027 = 0x7f0d0027;
    public static int menu_7f0d0028 = 0x7f0d0028;
    public static int menu_7f0d0029 = 0x7f0d0029;
    public static int menu_7f0d002a = 0x7f0d002a;
    public static int menu_7f0d002b = 0x7f0d002b;
    public static int menu_7f0d0033 = 0x7f0d0033;
    public static int menu_7f0d0034 = 0x7f0d0034;
    public static int menu_7f0d0035 = 0x7f0d0035;
    public static int menu_7f0d0036 = 0x7f0d0036;
    public static int menu_7f0d0037 = 0x7f0d0037;
    public static int menu_7f0d0038 = 0x7f0d0038;
    public static int menu_7f0d0039 = 0x7f0d0039;
    public static int menu_7f0d0066 = 0x7f0d0066;
    public static int menu_7f0d0071 = 0x7f0d0071;
    public static int menu_7f0d0072 = 0x7f0d0072;
    public static int menu_7f0d0073 = 0x7f0d0073;
    public static int menu_7f0d0074 = 0x7f0d0074;
    public static int menu_7f0d0075 = 0x7f0d0075;
    public static int menu_7f0d0076 = 0x7f0d0076;
    public static int menu_7f0d0077 = 0x7f0d0077;
    public static int menu_7f0d0081 = 0x7f0d0081;
    public static int menu_7f0d0082 = 0x7f0d0082;
    public static int menu_7f0d0083 = 0x7f0d0083;
    public static int menu_7f0d0084 = 0x7f0d0084;

    public static int menu_7f0d0085 = 0x7f0d0085;
    public static int menu_7f0d0086 = 0x7f0d0086;

    /**
     * There is a wide jump from 0x086 to 0x0ba, with no fields in between.
     */
    public static int menu_7f0d00ba = 0x7f0d00ba;

    // share and import (export/import services, ImportActivity, share dialogs)
    public static int importLayout = R.layout.activity_import;
    public static int exportProgressDialog = R.layout.export_progress_dialog;
    public static int shareVideoDialog = R.layout.share_video_dialog;
    public static int fragmentPhotoCarousel = R.layout.fragment_photo_carousel;
    public static int sheetItemOptions = R.layout.sheet_item_options;
    // landing screen and storage-migration dialog
    public static int activityLanding = R.layout.activity_landing;
    public static int fragmentUpdateStatus = R.layout.fragment_update_status;
    public static int weddingSetup = R.layout.wedding_setup;

    // design editor
    public static int activity_design_count_down = R.layout.activity_design_count_down;
    public static int dialog_exit_design = R.layout.dialog_exit_design;
    public static int design_footer_menu = R.layout.design_footer_menu;
    public static int fragmentCoupleNames = R.layout.fragment_couple_names;
    public static int fragmentTextEdit = R.layout.fragment_text_edit;
    // planner screens (events)
    public static int contentForm = R.layout.content_form;
    public static int detailForm = R.layout.detail_form;
    public static int bottomNav = R.layout.bottom_nav;
    public static int drawerContent = R.layout.drawer_content;
    public static int action_bar_edit_event = R.layout.action_bar_edit_event;
    public static int dialog_currency_picker = R.layout.dialog_currency_picker;
    public static int dialog_discard_changes = R.layout.dialog_discard_event;
    public static int iconSpinnerItem = R.layout.icon_spinner_item;
    public static int item_color = R.layout.item_color;
    public static int item_label = R.layout.item_label;
    public static int fragment_primary_tabs = R.layout.fragment_primary_tabs;
    public static int editEventDialog = R.layout.dialog_mark_done;
    public static int deleteEventDialog = R.layout.dialog_delete_event;
    public static int editCountdownDialog = R.layout.dialog_event_alert;
    public static int repeatPickerDialog = R.layout.dialog_repeat_picker;
    // planner screens (events); also come with the guest list
    public static int spinner_item = R.layout.spinner_item;
    public static int fragment_secondary_tabs = R.layout.fragment_secondary_tabs;

    public static int counterWidget = R.layout.counter_widget;
    // guest list
    public static int navDrawer = R.layout.nav_drawer;
    public static int addGuestDialog = R.layout.add_guest_dialog;
    public static int fragment_add_guest = R.layout.fragment_add_guest;
    public static int spinnerItem = R.layout.spinner_item;
    public static int guestSpinnerItem = R.layout.guest_spinner_item;
    public static int guestItem = R.layout.guest_item;
    public static int fragment_avatar_picker = R.layout.fragment_avatar_picker;
    public static int deleteGuestDialog = R.layout.delete_guest_dialog;
}
