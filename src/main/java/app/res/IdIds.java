package app.res;

import com.dallatro.app.R;

 /**
  * All values share the upper half 0x7f0a, and each name spells out its own value. So every field
  * is distinct, for example 0x7f0a004e versus 0x7f0a0052. The fields are non-final statics, not
  * constants. This rules them out as switch case labels, and any write to one is seen by all code
  * reading it. If you add an entry, keep the 0x7f0a prefix and pick a low half not already listed.
  */
 public abstract class IdIds {
    // card, gallery and full-screen preview
    public static int save_the_date_text = R.id.save_the_date_text;
    public static int invite_text = R.id.invite_text;
    public static int name_text = R.id.name_text;
    public static int joiner_text = R.id.joiner_text;
    public static int name_joiner_text = R.id.name_joiner_text;
    public static int date_text = R.id.date_text;
    public static int set_as_button = R.id.set_as_button;
    public static int back_button = R.id.back_button;
    public static int ken_burns_view = R.id.ken_burns_view;
    public static int no_internet_image = R.id.no_internet_image;
    public static int premium_badge = R.id.premium_badge;
    public static int template_two_stub = R.id.template_two_stub;
    public static int template_three_stub = R.id.template_three_stub;
    public static int template_default_stub = R.id.template_default_stub;
    public static int card_image = R.id.card_image;
    public static int progress_bar = R.id.progress_bar;
    public static int download_title = R.id.download_title;
    public static int download_message = R.id.download_message;
    public static int download_animation = R.id.download_animation;
    public static int done_button = R.id.done_button;
    public static int image_holder = R.id.image_holder;
    public static int close_button = R.id.close_button;
    public static int gallery_list = R.id.gallery_list;
    public static int retry_button = R.id.retry_button;
    public static int offline_message = R.id.offline_message;
    public static int offline_title = R.id.offline_title;

    public static int id_7f0a004e = 0x7f0a004e;
    public static int id_7f0a0052 = 0x7f0a0052;
    public static int id_7f0a005f = 0x7f0a005f;
    public static int id_7f0a0080 = 0x7f0a0080;
    public static int id_7f0a008c = 0x7f0a008c;
    public static int id_7f0a008d = 0x7f0a008d;
    public static int id_7f0a008e = 0x7f0a008e;
    public static int id_7f0a0090 = 0x7f0a0090;
    public static int id_7f0a0092 = 0x7f0a0092;
    public static int id_7f0a0094 = 0x7f0a0094;
    public static int id_7f0a0097 = 0x7f0a0097;
    public static int id_7f0a0098 = 0x7f0a0098;
    public static int id_7f0a009a = 0x7f0a009a;
    public static int id_7f0a009d = 0x7f0a009d;
    public static int id_7f0a009e = 0x7f0a009e;
    public static int id_7f0a00a0 = 0x7f0a00a0;
    public static int id_7f0a00a1 = 0x7f0a00a1;
    public static int id_7f0a00a2 = 0x7f0a00a2;
    public static int id_7f0a00a4 = 0x7f0a00a4;
    public static int id_7f0a00a5 = 0x7f0a00a5;
    public static int id_7f0a00a6 = 0x7f0a00a6;
    public static int id_7f0a00a7 = 0x7f0a00a7;
    public static int id_7f0a00a8 = 0x7f0a00a8;
    public static int id_7f0a00ab = 0x7f0a00ab;
    public static int id_7f0a00b4 = 0x7f0a00b4;
    public static int id_7f0a00b9 = 0x7f0a00b9;

    /**
     * The values are sparse and rise unevenly, from 0x0b9 to 0x0c7 here. Unlisted numbers in a gap
     * have no field.
     */
    public static int id_7f0a00c7 = 0x7f0a00c7;
    public static int id_7f0a00cc = 0x7f0a00cc;
    public static int id_7f0a00d4 = 0x7f0a00d4;
    public static int id_7f0a00d5 = 0x7f0a00d5;
    public static int id_7f0a00d6 = 0x7f0a00d6;
    public static int id_7f0a00d7 = 0x7f0a00d7;
    public static int id_7f0a00e8 = 0x7f0a00e8;
    public static int id_7f0a00fd = 0x7f0a00fd;
    public static int id_7f0a0108 = 0x7f0a0108;
    public static int id_7f0a010f = 0x7f0a010f;
    public static int id_7f0a0121 = 0x7f0a0121;
    public static int id_7f0a0123 = 0x7f0a0123;
    public static int id_7f0a0139 = 0x7f0a0139;
    public static int id_7f0a0155 = 0x7f0a0155;
    public static int id_7f0a0156 = 0x7f0a0156;
    public static int id_7f0a0157 = 0x7f0a0157;
    public static int id_7f0a015b = 0x7f0a015b;
    public static int id_7f0a015c = 0x7f0a015c;
    public static int id_7f0a016f = 0x7f0a016f;
    public static int id_7f0a017a = 0x7f0a017a;
    public static int id_7f0a0189 = 0x7f0a0189;
    public static int id_7f0a0192 = 0x7f0a0192;
    public static int id_7f0a01a6 = 0x7f0a01a6;
    public static int id_7f0a01ad = 0x7f0a01ad;
    public static int id_7f0a01c3 = 0x7f0a01c3;
    public static int id_7f0a01c9 = 0x7f0a01c9;

    public static int id_7f0a01d0 = 0x7f0a01d0;
    public static int id_7f0a01d7 = 0x7f0a01d7;
    public static int id_7f0a01db = 0x7f0a01db;
    public static int id_7f0a01de = 0x7f0a01de;
    public static int id_7f0a01e1 = 0x7f0a01e1;
    public static int id_7f0a01e2 = 0x7f0a01e2;
    public static int id_7f0a01e3 = 0x7f0a01e3;
    public static int id_7f0a01fb = 0x7f0a01fb;
    public static int id_7f0a01fc = 0x7f0a01fc;
    public static int id_7f0a0201 = 0x7f0a0201;
    public static int id_7f0a021e = 0x7f0a021e;
    public static int id_7f0a0220 = 0x7f0a0220;
    public static int id_7f0a0229 = 0x7f0a0229;
    public static int id_7f0a022b = 0x7f0a022b;
    public static int id_7f0a0230 = 0x7f0a0230;
    public static int id_7f0a0232 = 0x7f0a0232;
    public static int id_7f0a0233 = 0x7f0a0233;
    public static int id_7f0a0248 = 0x7f0a0248;
    public static int id_7f0a024a = 0x7f0a024a;
    public static int id_7f0a024b = 0x7f0a024b;
    public static int id_7f0a024c = 0x7f0a024c;
    public static int id_7f0a024e = 0x7f0a024e;
    public static int id_7f0a028f = 0x7f0a028f;
    public static int id_7f0a02a5 = 0x7f0a02a5;
    public static int id_7f0a02f2 = 0x7f0a02f2;
    public static int id_7f0a030e = 0x7f0a030e;
    public static int id_7f0a030f = 0x7f0a030f;
    public static int id_7f0a0310 = 0x7f0a0310;

    /**
     * The jump from 0x310 to 0x32a leaves the values in between without a field.
     */
    public static int id_7f0a032a = 0x7f0a032a;
    public static int id_7f0a034a = 0x7f0a034a;
    public static int id_7f0a034c = 0x7f0a034c;
    public static int id_7f0a034d = 0x7f0a034d;
    public static int id_7f0a034e = 0x7f0a034e;
    public static int id_7f0a034f = 0x7f0a034f;
    public static int id_7f0a0350 = 0x7f0a0350;
    public static int id_7f0a0351 = 0x7f0a0351;
    public static int id_7f0a0353 = 0x7f0a0353;
    public static int id_7f0a0354 = 0x7f0a0354;
    public static int id_7f0a0356 = 0x7f0a0356;
    public static int id_7f0a0388 = 0x7f0a0388;
    public static int id_7f0a0389 = 0x7f0a0389;
    public static int id_7f0a038a = 0x7f0a038a;
    public static int id_7f0a038b = 0x7f0a038b;
    public static int id_7f0a038c = 0x7f0a038c;
    public static int id_7f0a0393 = 0x7f0a0393;
    public static int id_7f0a039b = 0x7f0a039b;
    public static int id_7f0a039c = 0x7f0a039c;
    public static int id_7f0a03a9 = 0x7f0a03a9;
    public static int id_7f0a03aa = 0x7f0a03aa;
    public static int id_7f0a03ab = 0x7f0a03ab;
    public static int id_7f0a03ac = 0x7f0a03ac;
    public static int id_7f0a03ad = 0x7f0a03ad;


    /**
     * The low half goes from 0x3ad to 0x3b1, with no fields for 0x3ae to 0x3b0.
     */
    public static int id_7f0a03b1 = 0x7f0a03b1;
    public static int id_7f0a03b3 = 0x7f0a03b3;
    public static int id_7f0a03b6 = 0x7f0a03b6;
    public static int id_7f0a03bb = 0x7f0a03bb;
    public static int id_7f0a03bf = 0x7f0a03bf;
    public static int id_7f0a03d4 = 0x7f0a03d4;

    /**
     * The values stay in ascending order up to the last entry, 0x407.
     */
    public static int id_7f0a03e7 = 0x7f0a03e7;
    public static int id_7f0a03ef = 0x7f0a03ef;
    public static int id_7f0a0405 = 0x7f0a0405;
    public static int id_7f0a0407 = 0x7f0a0407;
    public static int optionOne = R.id.option_one;
    public static int optionTwo = R.id.option_two;
    public static int optionThree = R.id.option_three;
    public static int optionFour = R.id.option_four;
    public static int optionFive = R.id.option_five;
    public static int optionSix = R.id.option_six;
    public static int appShareButton = R.id.app_share_button;
    public static int webShareButton = R.id.web_share_button;
    public static int appShareHint = R.id.app_share_hint;
    public static int webShareHint = R.id.web_share_hint;
    public static int messageInput = R.id.message_input;
    public static int cancelButton = R.id.cancel_button;
    public static int actionButton = R.id.action_button;
    public static int themeButton1 = R.id.theme_button_1;
    public static int themeButton2 = R.id.theme_button_2;
    public static int themeButton3 = R.id.theme_button_3;
    public static int dismissButton = R.id.dismiss_button;
    public static int videoThumbnail = R.id.video_thumbnail;
    public static int sendButton = R.id.send_button;
    public static int shareIcon = R.id.share_icon;
    public static int saveButton = R.id.save_button;
    public static int shareButton = R.id.share_button;
    public static int closeButton = R.id.close_button;
    public static int saveIcon = R.id.save_icon;
    public static int titleText = R.id.title_text;
    public static int subtitleText = R.id.subtitle_text;
    public static int photoPager = R.id.photo_pager;
    public static int btnAlternate = R.id.btn_alternate;
    public static int btnPositive = R.id.btn_positive;
    public static int btnSkip = R.id.btn_skip;
    public static int btnEdit = R.id.btn_edit;
    public static int btnDelete = R.id.btn_delete;
    public static int imgClose = R.id.img_close;

    // design editor
    public static int btn_audio = R.id.btn_audio;
    public static int btn_back = R.id.btn_back;
    public static int btn_background = R.id.btn_background;
    public static int btn_dialog_discard = R.id.btn_dialog_discard;
    public static int btn_dialog_save = R.id.btn_dialog_save;
    public static int btn_edit = R.id.btn_edit;
    public static int btn_music = R.id.btn_music;
    public static int btn_pan_effect = R.id.btn_pan_effect;
    public static int btn_themes = R.id.btn_themes;
    public static int btn_title = R.id.btn_title;
    public static int canvas_layout = R.id.canvas_layout;
    public static int date_divider = R.id.date_divider;
    public static int design_content = R.id.design_content;
    public static int fab_save = R.id.fab_save;
    public static int footer_menu = R.id.footer_menu;
    public static int img_background = R.id.img_background;
    public static int img_background_pan = R.id.img_background_pan;
    public static int img_primary_dp = R.id.img_primary_dp;
    public static int img_second_dp = R.id.img_second_dp;
    public static int img_sticker = R.id.img_sticker;
    public static int layout_default = R.id.layout_default;
    public static int layout_digits = R.id.layout_digits;
    public static int layout_eighteen = R.id.layout_eighteen;
    public static int layout_eleven = R.id.layout_eleven;
    public static int layout_seventeen = R.id.layout_seventeen;
    public static int layout_sixteen = R.id.layout_sixteen;
    public static int layout_ten = R.id.layout_ten;
    public static int layout_thirteen = R.id.layout_thirteen;
    public static int layout_twelve = R.id.layout_twelve;
    public static int layout_twenty = R.id.layout_twenty;
    public static int layout_twenty_one = R.id.layout_twenty_one;
    public static int layout_twenty_two = R.id.layout_twenty_two;
    public static int panel_bottom = R.id.panel_bottom;
    public static int panel_tools = R.id.panel_tools;
    public static int switcher_days = R.id.switcher_days;
    public static int switcher_hours = R.id.switcher_hours;
    public static int switcher_minutes = R.id.switcher_minutes;
    public static int switcher_seconds = R.id.switcher_seconds;
    public static int txt_bottom = R.id.txt_bottom;
    public static int txt_bride = R.id.txt_bride;
    public static int txt_date = R.id.txt_date;
    public static int txt_digit_four = R.id.txt_digit_four;
    public static int txt_digit_one = R.id.txt_digit_one;
    public static int txt_digit_three = R.id.txt_digit_three;
    public static int txt_digit_two = R.id.txt_digit_two;
    public static int txt_groom = R.id.txt_groom;
    public static int txt_label_one = R.id.txt_label_one;
    public static int txt_label_three = R.id.txt_label_three;
    public static int txt_label_two = R.id.txt_label_two;
    public static int txt_ornament = R.id.txt_ornament;
    public static int txt_title = R.id.txt_title;
    public static int view_placeholder = R.id.view_placeholder;
    public static int alpha_seek_bar = R.id.alpha_seek_bar;
    public static int alpha_value = R.id.alpha_value;
    public static int blur_seek_bar = R.id.blur_seek_bar;
    public static int blur_value = R.id.blur_value;
    public static int font_list = R.id.font_list;
    public static int opacity_seek_bar = R.id.opacity_seek_bar;
    public static int opacity_value = R.id.opacity_value;
    public static int panel_background = R.id.panel_background;
    public static int panel_color = R.id.panel_color;
    public static int panel_color_extra = R.id.panel_color_extra;
    public static int panel_effects = R.id.panel_effects;
    public static int panel_effects_extra = R.id.panel_effects_extra;
    public static int panel_font = R.id.panel_font;
    public static int panel_font_extra = R.id.panel_font_extra;
    public static int panel_opacity = R.id.panel_opacity;
    public static int panel_opacity_extra = R.id.panel_opacity_extra;
    public static int panel_resize = R.id.panel_resize;
    public static int panel_size = R.id.panel_size;
    public static int scale_seek_bar = R.id.scale_seek_bar;
    public static int scale_value = R.id.scale_value;
    public static int size_list = R.id.size_list;
    public static int style_list = R.id.style_list;
    public static int tab_background = R.id.tab_background;
    public static int tab_background_icon = R.id.tab_background_icon;
    public static int tab_background_label = R.id.tab_background_label;
    public static int tab_color = R.id.tab_color;
    public static int tab_color_icon = R.id.tab_color_icon;
    public static int tab_color_label = R.id.tab_color_label;
    public static int tab_effects = R.id.tab_effects;
    public static int tab_effects_icon = R.id.tab_effects_icon;
    public static int tab_effects_label = R.id.tab_effects_label;
    public static int tab_font = R.id.tab_font;
    public static int tab_font_icon = R.id.tab_font_icon;
    public static int tab_font_label = R.id.tab_font_label;
    public static int tab_resize = R.id.tab_resize;
    public static int tab_resize_icon = R.id.tab_resize_icon;
    public static int tab_resize_label = R.id.tab_resize_label;
    public static int tab_size = R.id.tab_size;
    public static int tab_size_icon = R.id.tab_size_icon;
    public static int tab_size_label = R.id.tab_size_label;
    public static int tabs_scroll_view = R.id.tabs_scroll_view;
    public static int text_size_seek_bar = R.id.text_size_seek_bar;
    public static int text_size_value = R.id.text_size_value;
    public static int btnCancel = R.id.btnCancel;
    public static int btnSave = R.id.btnSave;
    public static int inputBride = R.id.inputBride;
    public static int inputGroom = R.id.inputGroom;
    public static int inputText = R.id.inputText;
    public static int txtSubtitle = R.id.txtSubtitle;
    public static int titleView = R.id.txt_title;
    public static int titleAltView = R.id.txt_groom;
    public static int titleSmallView = R.id.txt_bride;
    public static int dateView = R.id.txt_date;
    public static int digitView = R.id.layout_digits;
    public static int bottomView = R.id.txt_bottom;
    public static int dayLabelView = R.id.txt_digit_one;
}
