package app.res;


 /**
  * Every value shares the upper half 0x7f08, and each name spells out its own value. For example,
  * 0x7f08010d and 0x7f08010e differ only in the low 16 bits. Since the fields are not final, they
  * are not compile-time constants. They cannot appear as case labels, and an assignment anywhere
  * would change the value every other reader sees. Keep each name in step with its value if one is
  * edited.
  */
 public abstract class DrawableIds {
    // card, gallery and full-screen preview
    public static int ic_no_internet = com.dallatro.app.R.drawable.ic_no_internet;

    public static int drawable_7f08010d = 0x7f08010d;
    public static int drawable_7f08010e = 0x7f08010e;
    public static int drawable_7f08010f = 0x7f08010f;
    public static int drawable_7f080110 = 0x7f080110;
    public static int drawable_7f080111 = 0x7f080111;
    public static int drawable_7f080112 = 0x7f080112;
    public static int drawable_7f080113 = 0x7f080113;
    public static int drawable_7f080114 = 0x7f080114;
    public static int drawable_7f080115 = 0x7f080115;
    public static int drawable_7f080116 = 0x7f080116;
    public static int drawable_7f080117 = 0x7f080117;
    public static int drawable_7f080118 = 0x7f080118;
    public static int drawable_7f08014e = 0x7f08014e;
    public static int drawable_7f080166 = 0x7f080166;
    public static int drawable_7f0801ef = 0x7f0801ef;
    public static int drawable_7f0801f0 = 0x7f0801f0;
    public static int drawable_7f0801f1 = 0x7f0801f1;
    public static int drawable_7f0801f3 = 0x7f0801f3;
    public static int drawable_7f0801f4 = 0x7f0801f4;
    public static int drawable_7f0801f5 = 0x7f0801f5;
    public static int drawable_7f0801f6 = 0x7f0801f6;
    public static int drawable_7f0801f7 = 0x7f0801f7;
    public static int drawable_7f0801f8 = 0x7f0801f8;
    public static int drawable_7f0801f9 = 0x7f0801f9;
    public static int drawable_7f0801fc = 0x7f0801fc;
    public static int drawable_7f0801fd = 0x7f0801fd;

    /**
     * Low halves run upward in steps of one through 0x215, with some numbers skipped, such as
     * 0x201 and 0x20b. Those skipped values belong to no field here, so code must not expect a
     * field for every number in the range.
     */
    public static int drawable_7f0801fe = 0x7f0801fe;
    public static int drawable_7f0801ff = 0x7f0801ff;
    public static int drawable_7f080200 = 0x7f080200;
    public static int drawable_7f080202 = 0x7f080202;
    public static int drawable_7f080203 = 0x7f080203;
    public static int drawable_7f080204 = 0x7f080204;
    public static int drawable_7f080205 = 0x7f080205;
    public static int drawable_7f080206 = 0x7f080206;
    public static int drawable_7f080207 = 0x7f080207;
    public static int drawable_7f080208 = 0x7f080208;
    public static int drawable_7f080209 = 0x7f080209;
    public static int drawable_7f08020a = 0x7f08020a;
    public static int drawable_7f08020c = 0x7f08020c;
    public static int drawable_7f08020d = 0x7f08020d;
    public static int drawable_7f08020e = 0x7f08020e;
    public static int drawable_7f08020f = 0x7f08020f;
    public static int drawable_7f080210 = 0x7f080210;
    public static int drawable_7f080211 = 0x7f080211;
    public static int drawable_7f080212 = 0x7f080212;
    public static int drawable_7f080213 = 0x7f080213;
    public static int drawable_7f080214 = 0x7f080214;
    public static int drawable_7f080215 = 0x7f080215;

    /**
     * The sequence jumps from 0x215 to 0x227 here. The values in between have no field in this
     * class.
     */
    public static int drawable_7f080227 = 0x7f080227;
    public static int drawable_7f080228 = 0x7f080228;
    public static int drawable_7f080229 = 0x7f080229;
    public static int drawable_7f08022a = 0x7f08022a;

    public static int drawable_7f08022b = 0x7f08022b;
    public static int drawable_7f08022c = 0x7f08022c;
    public static int drawable_7f08022d = 0x7f08022d;
    public static int drawable_7f08022e = 0x7f08022e;
    public static int drawable_7f08022f = 0x7f08022f;
    public static int drawable_7f080230 = 0x7f080230;

    /**
     * Another jump, from 0x230 to 0x272. Only the listed values exist as fields.
     */
    public static int drawable_7f080272 = 0x7f080272;
    public static int drawable_7f080276 = 0x7f080276;
    public static int drawable_7f080280 = 0x7f080280;
    public static int drawable_7f080281 = 0x7f080281;
    public static int drawable_7f080283 = 0x7f080283;
    public static int drawable_7f080284 = 0x7f080284;
    public static int drawable_7f080285 = 0x7f080285;
    public static int drawable_7f080286 = 0x7f080286;
    public static int drawable_7f080287 = 0x7f080287;
    public static int drawable_7f080288 = 0x7f080288;
    public static int drawable_7f080289 = 0x7f080289;
    public static int drawable_7f08028a = 0x7f08028a;
    public static int drawable_7f08028b = 0x7f08028b;
    public static int drawable_7f08028c = 0x7f08028c;
    public static int drawable_7f08028d = 0x7f08028d;
    public static int drawable_7f08028e = 0x7f08028e;
    public static int drawable_7f08028f = 0x7f08028f;
    public static int drawable_7f080290 = 0x7f080290;
    public static int drawable_7f080291 = 0x7f080291;
    public static int drawable_7f080292 = 0x7f080292;
    public static int drawable_7f080293 = 0x7f080293;
    public static int drawable_7f080294 = 0x7f080294;
    public static int drawable_7f080295 = 0x7f080295;
    public static int drawable_7f080296 = 0x7f080296;
    public static int drawable_7f080297 = 0x7f080297;
    public static int drawable_7f080298 = 0x7f080298;
    public static int drawable_7f080299 = 0x7f080299;
    public static int drawable_7f08029a = 0x7f08029a;
    public static int drawable_7f08029b = 0x7f08029b;
    public static int drawable_7f08029c = 0x7f08029c;
    public static int drawable_7f08029d = 0x7f08029d;
    public static int drawable_7f08029e = 0x7f08029e;
    public static int drawable_7f08029f = 0x7f08029f;
    public static int drawable_7f0802a0 = 0x7f0802a0;
    public static int drawable_7f0802a1 = 0x7f0802a1;
    public static int drawable_7f0802a2 = 0x7f0802a2;
    public static int drawable_7f0802a3 = 0x7f0802a3;
    public static int drawable_7f0802a4 = 0x7f0802a4;
    public static int drawable_7f0802a5 = 0x7f0802a5;
    public static int drawable_7f0802a6 = 0x7f0802a6;
    public static int drawable_7f0802a7 = 0x7f0802a7;
    public static int drawable_7f0802a8 = 0x7f0802a8;
    public static int drawable_7f0802a9 = 0x7f0802a9;

    public static int drawable_7f0802ab = 0x7f0802ab;
    /**
     * The low half jumps from 0x2ab to 0x2ca. The 0x2aa slot just before has no field either.
     */
    public static int drawable_7f0802ca = 0x7f0802ca;
    public static int drawable_7f0802cb = 0x7f0802cb;
    public static int drawable_7f0802cc = 0x7f0802cc;
    public static int drawable_7f0802cd = 0x7f0802cd;
    public static int drawable_7f0802d7 = 0x7f0802d7;

    public static int drawable_7f0802de = 0x7f0802de;
    public static int drawable_7f0802df = 0x7f0802df;
    public static int drawable_7f0802e5 = 0x7f0802e5;
    public static int photo1 = com.dallatro.app.R.drawable.photo1;
    public static int photo2 = com.dallatro.app.R.drawable.photo2;
    public static int photo3 = com.dallatro.app.R.drawable.photo3;
    public static int photo4 = com.dallatro.app.R.drawable.photo4;
    public static int photo5 = com.dallatro.app.R.drawable.photo5;
    public static int photo6 = com.dallatro.app.R.drawable.photo6;
    public static int photo7 = com.dallatro.app.R.drawable.photo7;
    public static int photo8 = com.dallatro.app.R.drawable.photo8;
    public static int photo9 = com.dallatro.app.R.drawable.photo9;

    // landing screen and storage-migration dialog
    public static int particle = com.dallatro.app.R.drawable.particle;
    public static int soundOn = com.dallatro.app.R.drawable.sound_on;
    public static int soundOff = com.dallatro.app.R.drawable.sound_off;
    public static int landingBackground = com.dallatro.app.R.drawable.landing_background;

    // design editor
    public static int bg_dp_frame = com.dallatro.app.R.drawable.bg_dp_frame;
    public static int bg_selected = com.dallatro.app.R.drawable.bg_selected;
    public static int bg_transparent = com.dallatro.app.R.drawable.bg_transparent;
    public static int ic_edit_handle = com.dallatro.app.R.drawable.ic_edit_handle;
    public static int ic_music_off = com.dallatro.app.R.drawable.ic_music_off;
    public static int ic_music_on = com.dallatro.app.R.drawable.ic_music_on;
    public static int ic_pan_off = com.dallatro.app.R.drawable.ic_pan_off;
    public static int ic_pan_on = com.dallatro.app.R.drawable.ic_pan_on;
    public static int mask_layout_eighteen = com.dallatro.app.R.drawable.mask_layout_eighteen;
    public static int mask_layout_twenty = com.dallatro.app.R.drawable.mask_layout_twenty;
    public static int mask_layout_twenty_one = com.dallatro.app.R.drawable.mask_layout_twenty_one;
    public static int mask_layout_twenty_two = com.dallatro.app.R.drawable.mask_layout_twenty_two;
    public static int titleTextSize = com.dallatro.app.R.drawable.sticker_shape_1;
    public static int namesTextSize = com.dallatro.app.R.drawable.sticker_shape_2;
    public static int andTextSize = com.dallatro.app.R.drawable.sticker_shape_3;
    public static int dateTextSize = com.dallatro.app.R.drawable.sticker_shape_4;
    public static int dayText = com.dallatro.app.R.drawable.sticker_shape_5;
    public static int timeTextSize = com.dallatro.app.R.drawable.sticker_shape_6;
    public static int quotesTextSize = com.dallatro.app.R.drawable.sticker_shape_7;
    public static int cdText = com.dallatro.app.R.drawable.sticker_shape_8;
    public static int dcText = com.dallatro.app.R.drawable.sticker_shape_9;
    public static int dhsText = com.dallatro.app.R.drawable.sticker_shape_10;
    public static int hmsText = com.dallatro.app.R.drawable.sticker_shape_11;
    public static int slotText = com.dallatro.app.R.drawable.sticker_shape_12;
    public static int wdText = com.dallatro.app.R.drawable.sticker_shape_13;
    public static int whsText = com.dallatro.app.R.drawable.sticker_shape_14;
    public static int bottomTextSize = com.dallatro.app.R.drawable.sticker_shape_15;
    public static int balloonIcon = com.dallatro.app.R.drawable.balloon_icon;
    public static int defaultCounterBackground = com.dallatro.app.R.drawable.default_counter_background;
    public static int smallIcon = com.dallatro.app.R.drawable.small_icon;
    public static int largeIcon = com.dallatro.app.R.drawable.large_icon;

    // Planner theme swatches, backgrounds, icon backgrounds, accents and category icons (ThemeHelper);
    // written in full because the field R hides the class R here.
    public static int o = com.dallatro.app.R.drawable.theme_swatch_black;
    public static int A = com.dallatro.app.R.drawable.theme_bg_black;
    public static int z = com.dallatro.app.R.drawable.theme_icon_bg_black;
    public static int W = com.dallatro.app.R.drawable.theme_accent_black;
    public static int p = com.dallatro.app.R.drawable.theme_swatch_rose;
    public static int B = com.dallatro.app.R.drawable.theme_bg_rose;
    public static int K = com.dallatro.app.R.drawable.theme_icon_bg_rose;
    public static int X = com.dallatro.app.R.drawable.theme_accent_rose;
    public static int q = com.dallatro.app.R.drawable.theme_swatch_blue;
    public static int C = com.dallatro.app.R.drawable.theme_bg_blue;
    public static int L = com.dallatro.app.R.drawable.theme_icon_bg_blue;
    public static int Y = com.dallatro.app.R.drawable.theme_accent_blue;
    public static int r = com.dallatro.app.R.drawable.theme_swatch_green;
    public static int D = com.dallatro.app.R.drawable.theme_bg_green;
    public static int M = com.dallatro.app.R.drawable.theme_icon_bg_green;
    public static int Z = com.dallatro.app.R.drawable.theme_accent_green;
    public static int s = com.dallatro.app.R.drawable.theme_swatch_orange;
    public static int E = com.dallatro.app.R.drawable.theme_bg_orange;
    public static int N = com.dallatro.app.R.drawable.theme_icon_bg_orange;
    public static int a0 = com.dallatro.app.R.drawable.theme_accent_orange;
    public static int t = com.dallatro.app.R.drawable.theme_swatch_pink;
    public static int F = com.dallatro.app.R.drawable.theme_bg_pink;
    public static int O = com.dallatro.app.R.drawable.theme_icon_bg_pink;
    public static int b0 = com.dallatro.app.R.drawable.theme_accent_pink;
    public static int u = com.dallatro.app.R.drawable.theme_swatch_red;
    public static int G = com.dallatro.app.R.drawable.theme_bg_red;
    public static int P = com.dallatro.app.R.drawable.theme_icon_bg_red;
    public static int c0 = com.dallatro.app.R.drawable.theme_accent_red;
    public static int v = com.dallatro.app.R.drawable.theme_swatch_sky;
    public static int H = com.dallatro.app.R.drawable.theme_bg_sky;
    public static int Q = com.dallatro.app.R.drawable.theme_icon_bg_sky;
    public static int d0 = com.dallatro.app.R.drawable.theme_accent_sky;
    public static int w = com.dallatro.app.R.drawable.theme_swatch_violet;
    public static int I = com.dallatro.app.R.drawable.theme_bg_violet;
    public static int R = com.dallatro.app.R.drawable.theme_icon_bg_violet;
    public static int e0 = com.dallatro.app.R.drawable.theme_accent_violet;
    public static int x = com.dallatro.app.R.drawable.theme_swatch_yellow;
    public static int J = com.dallatro.app.R.drawable.theme_bg_yellow;
    public static int S = com.dallatro.app.R.drawable.theme_icon_bg_yellow;
    public static int f0 = com.dallatro.app.R.drawable.theme_accent_yellow;
    public static int i0 = com.dallatro.app.R.drawable.category_accommodation;
    public static int j0 = com.dallatro.app.R.drawable.category_budget;
    public static int k0 = com.dallatro.app.R.drawable.category_cake;
    public static int l0 = com.dallatro.app.R.drawable.category_caterer;
    public static int m0 = com.dallatro.app.R.drawable.category_decoration;
    public static int n0 = com.dallatro.app.R.drawable.category_dinner;
    public static int o0 = com.dallatro.app.R.drawable.category_dinner_venue;
    public static int p0 = com.dallatro.app.R.drawable.category_dress_and_veil;
    public static int q0 = com.dallatro.app.R.drawable.category_engagement;
    public static int r0 = com.dallatro.app.R.drawable.category_florist;
    public static int s0 = com.dallatro.app.R.drawable.category_flowers;
    public static int t0 = com.dallatro.app.R.drawable.category_gifts;
    public static int u0 = com.dallatro.app.R.drawable.category_guests;
    public static int v0 = com.dallatro.app.R.drawable.category_hair_style;
    public static int w0 = com.dallatro.app.R.drawable.category_honeymoon;
    public static int x0 = com.dallatro.app.R.drawable.category_invitation;
    public static int y0 = com.dallatro.app.R.drawable.category_jewellery;
    public static int z0 = com.dallatro.app.R.drawable.category_makeup;
    public static int A0 = com.dallatro.app.R.drawable.category_meeting;
    public static int B0 = com.dallatro.app.R.drawable.category_music_playlist;
    public static int C0 = com.dallatro.app.R.drawable.category_musicians;
    public static int D0 = com.dallatro.app.R.drawable.category_officiant;
    public static int E0 = com.dallatro.app.R.drawable.category_party;
    public static int F0 = com.dallatro.app.R.drawable.category_photographer;
    public static int G0 = com.dallatro.app.R.drawable.category_photos;
    public static int H0 = com.dallatro.app.R.drawable.category_reception;
    public static int I0 = com.dallatro.app.R.drawable.category_rings;
    public static int J0 = com.dallatro.app.R.drawable.category_rsvp;
    public static int K0 = com.dallatro.app.R.drawable.category_save_the_date;
    public static int L0 = com.dallatro.app.R.drawable.category_seating;
    public static int M0 = com.dallatro.app.R.drawable.category_shoes;
    public static int N0 = com.dallatro.app.R.drawable.category_todo;
    public static int O0 = com.dallatro.app.R.drawable.category_transport;
    public static int P0 = com.dallatro.app.R.drawable.category_vendors;
    public static int Q0 = com.dallatro.app.R.drawable.category_venue;
    public static int R0 = com.dallatro.app.R.drawable.category_videographer;
    public static int S0 = com.dallatro.app.R.drawable.category_videos;
    public static int T0 = com.dallatro.app.R.drawable.category_website;
    public static int U0 = com.dallatro.app.R.drawable.category_wedding_car;
    public static int V0 = com.dallatro.app.R.drawable.category_wedding_licence;
    public static int W0 = com.dallatro.app.R.drawable.category_wedding_style;

    // share and import (export/import services, ImportActivity, share dialogs)
    public static int confettiDrawable = com.dallatro.app.R.drawable.particle;
    public static int backgroundUrl = com.dallatro.app.R.drawable.landing_background;
    public static int importNotificationIcon = com.dallatro.app.R.drawable.import_notification_icon;
    public static int ic_upload = com.dallatro.app.R.drawable.ic_upload;
    public static int ic_close = com.dallatro.app.R.drawable.ic_close;
    public static int ic_play = com.dallatro.app.R.drawable.ic_play;
    // planner screens (events)
    public static int reminderOn = com.dallatro.app.R.drawable.ic_reminder_on;
    public static int ic_reminder_on = com.dallatro.app.R.drawable.ic_reminder_on;
    public static int reminderOff = com.dallatro.app.R.drawable.ic_reminder_off;
    public static int ic_reminder_off = com.dallatro.app.R.drawable.ic_reminder_off;
    public static int notificationsOn = com.dallatro.app.R.drawable.ic_notifications_on;
    public static int notificationsOff = com.dallatro.app.R.drawable.ic_notifications_off;
    public static int expandMore = com.dallatro.app.R.drawable.ic_expand;
    public static int ic_expand = com.dallatro.app.R.drawable.ic_expand;
    public static int expandLess = com.dallatro.app.R.drawable.ic_collapse;
    public static int ic_collapse = com.dallatro.app.R.drawable.ic_collapse;
    public static int ic_all_day_on = com.dallatro.app.R.drawable.ic_all_day_on;
    public static int ic_all_day_off = com.dallatro.app.R.drawable.ic_all_day_off;
    public static int notificationIcon = com.dallatro.app.R.drawable.ic_event_notification;
    public static int statusBackground = com.dallatro.app.R.drawable.bg_status;
    public static int statusPastBackground = com.dallatro.app.R.drawable.bg_status_past;
    public static int percentLow = com.dallatro.app.R.drawable.bg_percent_low;
    public static int percentMedium = com.dallatro.app.R.drawable.bg_percent_medium;
    public static int percentHigh = com.dallatro.app.R.drawable.bg_percent_high;

    public static int quotesNotificationIcon = com.dallatro.app.R.drawable.quotes_notification_icon;
    public static int largeNotificationIcon = com.dallatro.app.R.drawable.large_notification_icon;
    public static int appIcon = com.dallatro.app.R.drawable.app_icon;
    // guest list: avatar1..avatar12 are avatar_0..avatar_11
    public static int avatar_0 = com.dallatro.app.R.drawable.avatar_0;
    public static int avatar_1 = com.dallatro.app.R.drawable.avatar_1;
    public static int avatar_2 = com.dallatro.app.R.drawable.avatar_2;
    public static int avatar_3 = com.dallatro.app.R.drawable.avatar_3;
    public static int avatar_4 = com.dallatro.app.R.drawable.avatar_4;
    public static int avatar_5 = com.dallatro.app.R.drawable.avatar_5;
    public static int avatar_6 = com.dallatro.app.R.drawable.avatar_6;
    public static int avatar_7 = com.dallatro.app.R.drawable.avatar_7;
    public static int avatar_8 = com.dallatro.app.R.drawable.avatar_8;
    public static int avatar_9 = com.dallatro.app.R.drawable.avatar_9;
    public static int avatar_10 = com.dallatro.app.R.drawable.avatar_10;
    public static int avatar_11 = com.dallatro.app.R.drawable.avatar_11;
    public static int avatar1 = com.dallatro.app.R.drawable.avatar_0;
    public static int avatar2 = com.dallatro.app.R.drawable.avatar_1;
    public static int avatar3 = com.dallatro.app.R.drawable.avatar_2;
    public static int avatar4 = com.dallatro.app.R.drawable.avatar_3;
    public static int avatar5 = com.dallatro.app.R.drawable.avatar_4;
    public static int avatar6 = com.dallatro.app.R.drawable.avatar_5;
    public static int avatar7 = com.dallatro.app.R.drawable.avatar_6;
    public static int avatar8 = com.dallatro.app.R.drawable.avatar_7;
    public static int avatar9 = com.dallatro.app.R.drawable.avatar_8;
    public static int avatar10 = com.dallatro.app.R.drawable.avatar_9;
    public static int avatar11 = com.dallatro.app.R.drawable.avatar_10;
    public static int avatar12 = com.dallatro.app.R.drawable.avatar_11;
    public static int invitedIcon = com.dallatro.app.R.drawable.ic_guest_invited;
    public static int notInvitedIcon = com.dallatro.app.R.drawable.ic_guest_not_invited;
    public static int ic_back = com.dallatro.app.R.drawable.ic_back;
}
