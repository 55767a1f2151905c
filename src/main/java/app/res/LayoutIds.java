package app.res;

import com.dallatro.app.R;

/**
 * These ints are not final, so they cannot serve as switch case labels.
 */
public abstract class LayoutIds {
    public static int layout_7f030003 = 0x7f030003;
    public static int layout_7f030004 = 0x7f030004;
    public static int optionsMenu = R.layout.options_menu;
    public static int shareChooser = R.layout.share_chooser;
    public static int shareMessage = R.layout.share_message;
    public static int themePicker = R.layout.theme_picker;
    // planner screens (events): arrays and the add-event layouts
    public static int eventTypes = com.dallatro.app.R.array.event_categories;
    public static int event_categories = com.dallatro.app.R.array.event_categories;
    public static int currencies = com.dallatro.app.R.array.currencies;
    public static int reminderOffsets = com.dallatro.app.R.array.reminder_offsets;
    public static int reminderOffsetMinutes = com.dallatro.app.R.array.reminder_offset_minutes;
    public static int discardDialog = com.dallatro.app.R.layout.dialog_discard_event;
    public static int currencyDialog = com.dallatro.app.R.layout.dialog_currency_picker;
    public static int customActionBar = com.dallatro.app.R.layout.custom_action_bar;
    public static int spinnerItem = com.dallatro.app.R.layout.spinner_item;
    public static int eventItem = com.dallatro.app.R.layout.event_item;

    // share and import (export/import services, ImportActivity, share dialogs)
    public static int shareCountdown = R.layout.share_countdown;
    public static int urlStatus = R.layout.url_status;
    public static int loveQuotes = com.dallatro.app.R.array.love_quotes;
    // landing screen and storage-migration dialog
    public static int quotes = R.array.quotes;
    public static int designLinkLabels = R.array.design_link_labels;
    // guest list: the avatar picker's cell
    public static int iconItem = R.layout.icon_item;
}
