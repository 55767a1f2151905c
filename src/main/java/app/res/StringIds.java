package app.res;

import com.dallatro.app.R;

 /**
  * All values share the upper half 0x7f13, and each name repeats its value exactly. The fields are
  * not final, so they cannot be case labels, and a write to one reaches every reader. Keep any new
  * name in step with its value.
  */
 public abstract class StringIds {
    // card, gallery and full-screen preview
    public static int grant_permission = R.string.grant_permission;
    public static int interstitial_ad_unit_id = R.string.interstitial_ad_unit_id;
    public static int set_as_background = R.string.set_as_background;
    public static int set_as_card = R.string.set_as_card;
    public static int downloading = R.string.downloading;
    public static int download_failed = R.string.download_failed;
    public static int download_complete = R.string.download_complete;
    public static int card_download_complete = R.string.card_download_complete;
    public static int download_success_message = R.string.download_success_message;
    public static int no_internet_title = R.string.no_internet_title;
    public static int no_internet_message = R.string.no_internet_message;
    public static int title_background = R.string.title_background;
    public static int title_card_background = R.string.title_card_background;

    /**
     * The first two low halves, 0x132 and 0x138, sit far below the rest, which start at 0x2ad.
     * Listed order still follows ascending value throughout.
     */
    public static int string_7f130132 = 0x7f130132;
    public static int string_7f130138 = 0x7f130138;
    public static int string_7f1302ad = 0x7f1302ad;
    public static int string_7f1302ae = 0x7f1302ae;
    public static int string_7f1302c0 = 0x7f1302c0;
    public static int string_7f1302c1 = 0x7f1302c1;
    public static int string_7f1302c2 = 0x7f1302c2;
    public static int string_7f1302c3 = 0x7f1302c3;
    public static int string_7f1302c4 = 0x7f1302c4;
    public static int string_7f1302c5 = 0x7f1302c5;
    public static int string_7f1302c6 = 0x7f1302c6;
    public static int string_7f1302c7 = 0x7f1302c7;
    public static int string_7f1302c8 = 0x7f1302c8;
    public static int string_7f1302d6 = 0x7f1302d6;
    public static int string_7f1302d7 = 0x7f1302d7;
    public static int string_7f1302d8 = 0x7f1302d8;
    public static int string_7f1302d9 = 0x7f1302d9;
    public static int string_7f1302e4 = 0x7f1302e4;
    public static int string_7f1302e7 = 0x7f1302e7;
    public static int string_7f1302e8 = 0x7f1302e8;
    public static int string_7f1302e9 = 0x7f1302e9;
    public static int string_7f1302ea = 0x7f1302ea;
    public static int string_7f1302eb = 0x7f1302eb;
    public static int string_7f1302ec = 0x7f1302ec;
    public static int string_7f1302f1 = 0x7f1302f1;
    public static int string_7f1302f2 = 0x7f1302f2;

    /**
     * The step from 0x2f2 to 0x2f6 leaves no fields for 0x2f3 to 0x2f5.
     */
    public static int string_7f1302f6 = 0x7f1302f6;
    public static int string_7f1302f8 = 0x7f1302f8;
    public static int string_7f1302f9 = 0x7f1302f9;
    public static int string_7f1302fa = 0x7f1302fa;
    public static int string_7f1302fb = 0x7f1302fb;
    public static int string_7f130303 = 0x7f130303;
    public static int string_7f130306 = 0x7f130306;
    public static int string_7f13030a = 0x7f13030a;
    public static int string_7f13030d = 0x7f13030d;
    public static int string_7f13030e = 0x7f13030e;
    public static int string_7f13030f = 0x7f13030f;
    public static int string_7f130310 = 0x7f130310;
    public static int string_7f130312 = 0x7f130312;
    public static int string_7f130313 = 0x7f130313;
    public static int string_7f130314 = 0x7f130314;
    public static int string_7f130315 = 0x7f130315;
    public static int string_7f130316 = 0x7f130316;
    public static int string_7f130317 = 0x7f130317;
    public static int string_7f130318 = 0x7f130318;
    public static int string_7f130319 = 0x7f130319;
    public static int string_7f13031a = 0x7f13031a;
    public static int string_7f13031b = 0x7f13031b;
    public static int string_7f13031c = 0x7f13031c;
    public static int string_7f130321 = 0x7f130321;
    public static int string_7f130322 = 0x7f130322;
    public static int string_7f130327 = 0x7f130327;

    /**
     * The step from 0x327 to 0x32c skips four values, none of which has a field.
     */
    public static int string_7f13032c = 0x7f13032c;
    public static int string_7f13032d = 0x7f13032d;
    public static int string_7f130330 = 0x7f130330;
    public static int string_7f130331 = 0x7f130331;
    public static int string_7f130332 = 0x7f130332;
    public static int string_7f130333 = 0x7f130333;
    public static int optionOneLabel = R.string.option_one_label;
    public static int optionTwoLabel = R.string.option_two_label;
    public static int optionThreeLabel = R.string.option_three_label;
    public static int optionFourLabel = R.string.option_four_label;
    public static int optionFiveLabel = R.string.option_five_label;
    public static int optionSixLabel = R.string.option_six_label;
    public static int shareChooserTitle = R.string.share_chooser_title;
    public static int emptyMessageError = R.string.empty_message_error;
    public static int nameSeparator = R.string.name_separator;
    public static int newVideoTitle = R.string.new_video_title;
    public static int newVideoSubtitle = R.string.new_video_subtitle;
    public static int defaultCode = R.string.default_code;
    public static int defaultAmountFirst = R.string.default_amount_first;
    public static int defaultAmountSecond = R.string.default_amount_second;
    public static int requiredField = R.string.required_field;
    public static int am = R.string.am;
    public static int pm = R.string.pm;

    // landing screen and storage-migration dialog
    public static int feedbackSubject = R.string.feedback_subject;
    public static int feedbackBody = R.string.feedback_body;
    public static int feedbackChooserTitle = R.string.feedback_chooser_title;
    public static int yearLabelText = R.string.landing_year_label;
    public static int dayLabelText = R.string.landing_day_label;
    public static int monthLabelText = R.string.landing_month_label;
    public static int migrationSuccessTitle = R.string.migration_success_title;
    public static int migrationSuccessSubtitle = R.string.migration_success_subtitle;
    public static int migrationFailedTitle = R.string.migration_failed_title;
    public static int failureButtonText = R.string.migration_failure_button;
    // design editor
    public static int action_grant = R.string.action_grant;
    public static int choose_background = R.string.choose_background;
    public static int crop_failed = R.string.crop_failed;
    public static int default_bride_name = R.string.default_bride_name;
    public static int default_groom_name = R.string.default_groom_name;
    public static int default_name_joiner = R.string.default_name_joiner;
    public static int design_model_name = R.string.design_model_name;
    public static int design_save_failed = R.string.design_save_failed;
    public static int design_saved = R.string.design_saved;
    public static int image_load_failed = R.string.image_load_failed;
    public static int loading_image = R.string.loading_image;
    public static int permission_rationale = R.string.permission_rationale;
    public static int pick_from_device = R.string.pick_from_device;
    public static int pick_from_gallery = R.string.pick_from_gallery;
    public static int unexpected_error = R.string.unexpected_error;
    public static int permission_denied = R.string.design_permission_denied;
    public static int errorFieldRequired = R.string.design_field_required;
    public static int topBalloonText = R.string.topBalloonText;
    public static int leftBalloonText = R.string.leftBalloonText;
    public static int rightBalloonText = R.string.rightBalloonText;
    public static int notificationBody = R.string.notificationBody;

    // share and import (export/import services, ImportActivity, share dialogs)
    public static int importChannelName = R.string.import_channel_name;
    public static int importTitle = R.string.import_title;
    public static int importText = R.string.import_text;
    public static int cancelLabel = R.string.cancel_label;
    public static int importCompletedTitle = R.string.import_completed_title;
    public static int importCompletedText = R.string.import_completed_text;
    public static int openLabel = R.string.open_label;
    public static int importFailedTitle = R.string.import_failed_title;
    public static int importFailedText = R.string.import_failed_text;
    public static int importingBackup = R.string.importing_backup;
    public static int downloadProgressFormat = R.string.download_progress_format;
    public static int megabytesSuffix = R.string.megabytes_suffix;
    public static int foreground_channel_name = R.string.foreground_channel_name;
    public static int app_title = R.string.app_title;
    public static int uploading_charges = R.string.uploading_charges;
    public static int cancel = R.string.cancel;
    public static int export_complete = R.string.export_complete;
    public static int tap_to_view = R.string.tap_to_view;
    public static int view = R.string.view;
    public static int export_failed = R.string.export_failed;
    public static int check_network = R.string.check_network;
    public static int preparing_upload = R.string.preparing_upload;
    public static int time_upload_message = R.string.time_upload_message;
    public static int upload_complete = R.string.upload_complete;
    public static int default_congrats_text = R.string.default_congrats_text;
    public static int preparingTitle = R.string.preparing_title;
    public static int preparingSubtitle = R.string.preparing_subtitle;
    public static int noConnectionTitle = R.string.no_connection_title;
    public static int noConnectionSubtitle = R.string.no_connection_subtitle;
    public static int linkTitle = R.string.link_title;
    public static int linkReadyTitle = R.string.link_ready_title;
    public static int linkSubtitle = R.string.link_subtitle;
    public static int failureTitle = R.string.failure_title;
    public static int andConnector = R.string.and_connector;
    public static int linkCopiedToast = R.string.link_copied_toast;
    public static int shareCancelledToast = R.string.share_cancelled_toast;
    public static int exportStarting = R.string.export_starting;
    public static int exportStartingDetail = R.string.export_starting_detail;
    public static int exportFailed = R.string.export_failed_title;
    public static int exportFailedDetail = R.string.export_failed_detail;
    public static int exportDone = R.string.export_done;
    public static int linkReady = R.string.link_ready;
    public static int linkReadyDetail = R.string.link_ready_detail;
    public static int linkUnavailable = R.string.link_unavailable;
    public static int linkCopied = R.string.link_copied;
    public static int secondaryMessage = R.string.secondary_message;
    public static int processingTitle = R.string.processing_title;
    public static int processingSubtitle = R.string.processing_subtitle;
    public static int successTitle = R.string.success_title;
    public static int successSubtitle = R.string.success_subtitle;
    public static int doneTitle = R.string.done_title;
    public static int doneSubtitle = R.string.done_subtitle;
    public static int errorTitle = R.string.error_title;
    public static int errorSubtitle = R.string.error_subtitle;
    public static int brideLabel = R.string.import_bride_label;
    public static int groomLabel = R.string.import_groom_label;
    public static int footerText = R.string.import_footer_text;
    public static int permissionDeniedMessage = R.string.permission_denied_message;
    public static int permissionRationale = R.string.permission_rationale;
    public static int retryAction = R.string.retry_action;
    // planner screens (events)
    public static int speechPrompt = R.string.speech_prompt;
    public static int speech_prompt = R.string.speech_prompt;
    public static int speechNotSupported = R.string.speech_not_supported;
    public static int speech_not_supported = R.string.speech_not_supported;
    public static int eventSaved = R.string.event_saved;
    public static int event_updated = R.string.event_updated;
    public static int selectCurrency = R.string.select_currency;
    public static int select_currency = R.string.select_currency;
    public static int notificationPermissionRationale = R.string.notification_permission_rationale;
    public static int notification_permission_rationale = R.string.notification_permission_rationale;
    public static int settings = R.string.settings;
    public static int today = R.string.today;
    public static int tomorrow = R.string.tomorrow;
    public static int fieldRequired = R.string.field_required;
    public static int field_required = R.string.field_required;
    public static int invalidDate = R.string.past_date_error;
    public static int past_date_error = R.string.past_date_error;
    public static int invalidTime = R.string.past_time_error;
    public static int past_time_error = R.string.past_time_error;
    public static int channelName = R.string.event_channel_name;
    public static int channelDescription = R.string.event_channel_description;
    public static int notificationText = R.string.event_notification_text;
    public static int item_tag = R.string.item_tag;

    public static int quotesChannelName = R.string.quotes_channel_name;
    public static int quotesChannelDescription = R.string.quotes_channel_description;
    public static int daysLeftTitle = R.string.days_left_title;
    public static int finalDaysMessage = R.string.final_days_message;
    public static int welcomeTitle = R.string.welcome_title;
    public static int welcomeMessage = R.string.welcome_message;
    public static int dayOneTitle = R.string.day_one_title;
    public static int dayOneMessage = R.string.day_one_message;
    public static int earlyDaysTitle = R.string.early_days_title;
    public static int earlyDaysMessage = R.string.early_days_message;
    public static int tenDaysMessage = R.string.ten_days_message;
    public static int milestoneMessage = R.string.milestone_message;
    public static int sixtyDaysMessage = R.string.sixty_days_message;
    public static int monthsMessage = R.string.months_message;
    public static int morningTitle = R.string.morning_title;
    public static int afternoonTitle = R.string.afternoon_title;
    public static int eveningTitle = R.string.evening_title;
    public static int nightTitle = R.string.night_title;
    public static int weddingDayTitle = R.string.wedding_day_title;
    public static int weddingDayMessage = R.string.wedding_day_message;
    public static int appName = R.string.app_name;
    public static int notification_channel_id = R.string.notification_channel_id;
    public static int notification_channel_name = R.string.notification_channel_name;
    public static int widgetChannelName = R.string.widget_channel_name;
    public static int noDateMessageStart = R.string.no_date_message_start;
    public static int messageMiddle = R.string.message_middle;
    public static int noDateMessageEnd = R.string.no_date_message_end;
    public static int coupleMessageStart = R.string.couple_message_start;
    public static int coupleMessageJoin = R.string.couple_message_join;
    public static int coupleMessageEnd = R.string.couple_message_end;
    public static int coupleMessageFooter = R.string.couple_message_footer;
    public static int eventPastMessageStart = R.string.event_past_message_start;
    public static int eventPastMessageEnd = R.string.event_past_message_end;
    public static int firstLabel = R.string.first_label;
    public static int secondLabel = R.string.second_label;
    public static int thirdLabel = R.string.third_label;
    public static int fourthLabel = R.string.fourth_label;
    public static int widgetTitle = R.string.widget_title;
    public static int separator = R.string.separator;
    // guest list
    public static int guest_screen_title = R.string.guest_screen_title;
    public static int guest_list_title = R.string.guest_list_title;
    public static int guests_label = R.string.guests_label;
    public static int count_label = R.string.count_label;
    public static int past_events_title = R.string.past_events_title;
    public static int favourites_title = R.string.favourites_title;
    public static int tab_all = R.string.tab_all;
    public static int tab_done = R.string.tab_done;
    public static int tab_pending = R.string.tab_pending;
    public static int tab_clear = R.string.tab_clear;
    public static int tab_sort = R.string.tab_sort;
    public static int primary_tab_first = R.string.primary_tab_first;
    public static int primary_tab_second = R.string.primary_tab_second;
    public static int primary_tab_third = R.string.primary_tab_third;
    public static int guest_saved = R.string.guest_saved;
    public static int error_name_required = R.string.error_name_required;
    public static int guestAdded = R.string.guest_added;
    public static int nameRequired = R.string.error_name_required;
    public static int iconPosition = R.string.guest_icon_position;
}
