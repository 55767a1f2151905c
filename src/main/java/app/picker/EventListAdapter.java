/*
 * Binds a list of Event records to the rows of a RecyclerView and turns row taps into EventBus
 * messages. The constructor fixes a filter string and a set of localized labels. bindItem then
 * reads each Event and fills one EventViewHolder: DateFormatter supplies the date fields,
 * DateUtils the countdown text, ThemeHelper the icons and colour resources, and calcPercent the
 * spent-over-budget badge. The filter decides both how a row is styled ("past" and "completed"
 * change the status text, the extra view and the title style) and which message onItemClicked
 * posts. The list and the currency symbol can be swapped later through setItems and
 * setCurrencySymbol.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutIds;

import app.event.state.CompletedEventClicked;
import app.event.state.PastEventClicked;
import app.event.state.UpcomingEventClicked;

import events.EventBus;
import guest.Event;
import guest.EventDetails;

import app.util2.ThemeHelper;
import app.util2.DateUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * onBindViewHolder casts every holder to EventViewHolder, which is the only holder type
 * onCreateViewHolder creates.
 */
public final class EventListAdapter extends RecyclerView.Adapter {
    /**
     * The rows to show. It may be null, and then getItemCount reports 0; onItemClicked reads it
     * again at click time.
     */
    private List<Event> items;
    /**
     * Prefix for both amounts in a row. It starts as "$", and setCurrencySymbol replaces it only
     * with a non-null value.
     */
    private String currencySymbol = "$";
    /**
     * Localized texts from the constructor. The today and tomorrow labels replace the countdown
     * words, the days-left label is appended to a status that contains digits, the completed and
     * incomplete labels mark past rows, and the days-early label feeds the status in completed
     * mode.
     */
    private String labelDaysToGo;
    private String labelDaysEarly;
    private String labelDaysLeft;
    private String labelToday;
    private String labelTomorrow;
    private String labelCompleted;
    private String labelIncomplete;
    /**
     * The list mode: "past" and "completed" get their own styling and click messages, and any
     * other value is handled as upcoming.
     */
    private String filter = "";
    /**
     * May be null; the title colours are applied only when it is set.
     */
    private Context context;

    /**
     * Stores the list, the context and the display labels. When filter is null, txtValDefaultWeek
     * becomes the filter. The Intrinsics checks throw NullPointerException at once if the list or
     * any label is null.
     */
    public EventListAdapter(
            List<Event> data,
            String filter,
            Context c,
            String txtValDaysToGo,
            String txtValDaysAgo,
            String txtValDaysEarly,
            String txtValDaysLeft,
            String txtValDefaultWeek,
            String txtValToday,
            String txtValTomorrow,
            String txtValCompleted,
            String txtValIncomplete
    ) {
        this.labelDaysToGo = "";
        this.labelDaysEarly = "";
        this.labelDaysLeft = "";
        this.labelToday = "";
        this.labelTomorrow = "";
        this.labelCompleted = "";
        this.labelIncomplete = "";
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(txtValDaysToGo, "txtValDaysToGo");
        Intrinsics.checkNotNullParameter(txtValDaysAgo, "txtValDaysAgo");
        Intrinsics.checkNotNullParameter(txtValDaysEarly, "txtValDaysEarly");
        Intrinsics.checkNotNullParameter(txtValDaysLeft, "txtValDaysLeft");
        Intrinsics.checkNotNullParameter(txtValDefaultWeek, "txtValDefaultWeek");
        Intrinsics.checkNotNullParameter(txtValToday, "txtValToday");
        Intrinsics.checkNotNullParameter(txtValTomorrow, "txtValTomorrow");
        Intrinsics.checkNotNullParameter(txtValCompleted, "txtValCompleted");
        Intrinsics.checkNotNullParameter(txtValIncomplete, "txtValIncomplete");
        this.items = data;
        this.context = c;
        // Items have no stable ids; getItemId is not overridden.
        this.setHasStableIds(false);
        // The fallback is assigned first, so a null filter argument leaves the default in place.
        this.filter = txtValDefaultWeek;
        if (filter != null) {
            this.filter = filter;
        }
        this.labelDaysToGo = txtValDaysToGo;
        this.labelDaysEarly = txtValDaysEarly;
        this.labelDaysLeft = txtValDaysLeft;
        this.labelToday = txtValToday;
        this.labelTomorrow = txtValTomorrow;
        this.labelCompleted = txtValCompleted;
        this.labelIncomplete = txtValIncomplete;
    }

    /**
     * Turns the spent and budget strings into a whole percentage from 0 to 100 for the badge. A
     * null string counts as 0, and a budget of 0 or less gives 0. Examples: spent "30" over budget
     * "200" gives 15; "300" over "200" gives 150, clamped to 100; "0.5" over "200" gives 0.25,
     * raised to 1. The cast truncates, so 99.9 shows as 99. Text that is not a number makes
     * parseDouble throw NumberFormatException, which is not caught here.
     */
    private final int calcPercent(String spentStr, String budgetStr) {
        double spent = spentStr != null ? Double.parseDouble(spentStr) : 0.0;
        double budget = budgetStr != null ? Double.parseDouble(budgetStr) : 0.0;
        boolean hasBudget = budget > (double)0;
        double percent = hasBudget ? spent / budget * (double)100 : 0.0;
        if (percent <= (double)0) {
            percent = 0.0;
        }
        if (percent >= (double)100) {
            percent = 100.0;
        }
        // Any spending at all shows at least 1%
        if (hasBudget && spent > (double)0 && percent < (double)1) {
            percent = 1.0;
        }
        return (int)percent;
    }

    /**
     * Reads the Event at pos from the list the adapter holds at click time and posts one message
     * to EventBus.INSTANCE. The comparisons are case-sensitive: exactly "past" posts
     * PastEventClicked with the id and the read flag, "completed" posts CompletedEventClicked, and
     * any other value posts UpcomingEventClicked. A null list or null entry still posts the
     * message, with a null id.
     */
    private static final void onItemClicked(EventListAdapter adapter, int pos, View ignoredView) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Long eventId = null;
        if (Intrinsics.areEqual(adapter.filter, "past")) {
            EventBus bus = EventBus.INSTANCE;
            List<Event> items = adapter.items;
            Event event;
            Long pastEventId;
            if (items != null && (event = items.get(pos)) != null) {
                pastEventId = event.getEventId();
            } else {
                pastEventId = null;
            }

            // Read flag of the same entry; it stays null when the list or the entry is missing.
            Boolean isRead = null;
            List<Event> readItems = adapter.items;
            if (readItems != null) {
                Event readEvent = readItems.get(pos);
                if (readEvent != null) {
                    isRead = readEvent.isRead();
                }
            }

            bus.post(new PastEventClicked(pastEventId, isRead));
        } else if (Intrinsics.areEqual(adapter.filter, "completed")) {
            EventBus bus = EventBus.INSTANCE;
            List<Event> items = adapter.items;
            if (items != null) {
                Event event = items.get(pos);
                if (event != null) {
                    eventId = event.getEventId();
                }
            }

            bus.post(new CompletedEventClicked(eventId));
        } else if (!Intrinsics.areEqual(adapter.filter, "past")) {
            EventBus bus = EventBus.INSTANCE;
            List<Event> items = adapter.items;
            if (items != null) {
                Event event = items.get(pos);
                if (event != null) {
                    eventId = event.getEventId();
                }
            }

            bus.post(new UpcomingEventClicked(eventId));
        }
    }

    /**
     * Fills one recycled row from the Event at index. Holders are reused, so the title is reset to
     * normal style and each optional view (amount, extra, alert, percent) is set GONE before the
     * conditions below turn it back on. Dropping one of these resets would let the previous row's
     * state show in this one. The steps run in order, so later background and text assignments
     * override earlier ones.
     */
    public void bindItem(EventViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<Event> items = this.items;
        Event event = items != null ? items.get(index) : null;
        MaterialTextView titleView = holder.getTitleView();
        // A null list or null entry fails here with NullPointerException instead of binding an
        // empty row.
        Intrinsics.checkNotNull(event);
        titleView.setText(event.getTitle());
        // Style 0 is normal. The past-unread branch may switch the title to bold, so every bind
        // starts from normal.
        holder.getTitleView().setTypeface(null, 0);
        Context context = this.context;
        if (context != null) {
            // Default title colour; unread past rows replace it further down.
            holder.getTitleView().setTextColor(ContextCompat.getColor(context, DimenIds.titleDefault));
        }

        holder.getNameView().setText(event.getName());
        // Trim the start date-time; the date views are only filled when it is not blank
        String name = event.getName();
        // Follows the rule of Kotlin's trim(): characters with code 32 or lower count as
        // whitespace. They are skipped from the start until a non-blank character is found, then
        // from the end. For "  x " start ends at 2 and end at 2. For an empty or all-blank name,
        // start passes end and the substring is empty.
        int end = name.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            boolean isWhitespace = Intrinsics.compare(name.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                end--;
            }
        }

        if (!Intrinsics.areEqual(name.subSequence(start, end + 1).toString(), "")) {
            try {
                // The status view is made visible only for a non-blank name; otherwise its
                // visibility stays as the recycled view had it.
                holder.getStatusView().setVisibility(View.VISIBLE);
                MaterialTextView dayView = holder.getDayView();
                DateFormatter formatter = DateFormatter.INSTANCE;
                // Each formatter call parses the name with the yyyy-MM-dd HH:mm:ss pattern. A name
                // in any other shape throws ParseException, and the date views not yet set keep
                // their old text.
                dayView.setText(formatter.formatDayOfMonth(event.getName()));
                MaterialTextView weekdayView = holder.getWeekdayView();
                String weekday = formatter.formatWeekday(event.getName());
                Locale loc = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(loc, "getDefault(...)");
                // The weekday is capitalised using the default locale.
                weekdayView.setText(StringsKt.capitalize(weekday, loc));
                holder.getMonthView().setText(formatter.formatMonthName(event.getName()));
                MaterialTextView nameView = holder.getNameView();
                String slashDate = formatter.formatSlashDateTime(event.getName());
                Locale loc1 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(loc1, "getDefault(...)");
                // The text is upper-cased for display, so the am/pm markers that
                // formatSlashDateTime lowers come out in capitals again.
                String upperDate = slashDate.toUpperCase(loc1);
                Intrinsics.checkNotNullExpressionValue(upperDate, "toUpperCase(...)");
                nameView.setText(upperDate);
                String completedDateTime = event.getCompletedDateTime();
                if (completedDateTime != null) {
                    // The completion time goes into the extra view, which stays hidden unless the
                    // past-completed or completed branch below shows it.
                    holder.getExtraView().setText(formatter.formatDateTime(completedDateTime));
                }
            } catch (ParseException e) {
                // The failure is only logged; binding continues with the countdown and the
                // amounts.
                e.printStackTrace();
            }
        }

        DateUtils dateUtils = DateUtils.INSTANCE;
        // expiryCountdown is given the name, and the element at index 5 of its result becomes the
        // status text; the cast assumes that element is a String.
        Object countdownPart = dateUtils.expiryCountdown(event.getName()).get(5);
        Intrinsics.checkNotNullExpressionValue(countdownPart, "get(...)");
        String status = (String) countdownPart;
        // A trimmed "Today" or "Tomorrow", in any letter case, is swapped for the localized label;
        // any other text passes through unchanged.
        if (StringsKt.equals(StringsKt.trim(status).toString(), "Today", true)) {
            status = this.labelToday;
        } else if (StringsKt.equals(StringsKt.trim(status).toString(), "Tomorrow", true)) {
            status = this.labelTomorrow;
        }

        // Text that contains any digit gets a space and labelDaysLeft appended, so "3" becomes "3"
        // + " " + labelDaysLeft; text without digits is shown alone.
        String statusText = new Regex("[0-9]+").containsMatchIn(status) ? status + " " + this.labelDaysLeft : status;
        holder.getStatusView().setText(statusText);
        // The row number, prefixed with "#".
        holder.getIdView().setText("#" + event.getNumber());
        // Plain spent/budget text built from the raw strings. The block below replaces it with
        // formatted amounts whenever the symbol is non-null.
        holder.getAmountView().setText(this.currencySymbol + event.getSpent() + "/" + this.currencySymbol + event.getBudget());
        String sym = this.currencySymbol;
        if (sym != null) {
            StringBuilder budgetBuilder = new StringBuilder().append(sym);
            // The pattern keeps two decimals and groups thousands with the default locale's
            // symbols. In a comma-grouping locale, 1234.5 becomes 1,234.50 and 0 becomes 0.00. A
            // null amount formats as 0.00, and a non-numeric one throws NumberFormatException.
            DecimalFormat budgetFormat = new DecimalFormat("###,###,##0.00");
            String budget = event.getBudget();
            Double budgetValue = budget != null ? Double.valueOf(Double.parseDouble(budget)) : Double.valueOf(0.0);
            String budgetText = budgetBuilder.append(budgetFormat.format(budgetValue)).toString();
            StringBuilder spentBuilder = new StringBuilder().append(sym);
            DecimalFormat spentFormat = new DecimalFormat("###,###,##0.00");
            String spent = event.getSpent();
            Double spentValue = spent != null ? Double.valueOf(Double.parseDouble(spent)) : Double.valueOf(0.0);
            String spentText = spentBuilder.append(spentFormat.format(spentValue)).toString();
            // The currency symbol is drawn smaller than the amount
            SpannableString budgetSpan = new SpannableString(budgetText);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The span covers only the symbol
            // characters, which are drawn at 0.7 of the normal size.
            budgetSpan.setSpan(new RelativeSizeSpan(0.7F), 0, sym.length(), 33);
            SpannableString spentSpan = new SpannableString(spentText);
            spentSpan.setSpan(new RelativeSizeSpan(0.7F), 0, sym.length(), 33);
            // Spent comes first, then the budget.
            holder.getAmountView().setText(TextUtils.concat(spentSpan, "/", budgetSpan));
        }

        // The amount shows only for a non-empty budget that is not the literal
        // "0", so "0.00" still shows.
        holder.getAmountView().setVisibility(View.GONE);
        String budgetForAmount = event.getBudget();
        if (budgetForAmount != null && budgetForAmount.length() > 0 && !Intrinsics.areEqual(budgetForAmount, "0")) {
            holder.getAmountView().setVisibility(View.VISIBLE);
        }

        // The extra view starts hidden; only the past-completed and completed branches show it.
        holder.getExtraView().setVisibility(View.GONE);
        holder.getStatusView().setBackgroundResource(DrawableIds.statusBackground);
        // This match ignores case, while the click handling and the strikethrough below compare
        // "past" exactly.
        if (StringsKt.equals(this.filter, "past", true)) {
            holder.getStatusView().setBackgroundResource(DrawableIds.statusPastBackground);
            // A null completion time marks the past event as incomplete. Otherwise the status
            // reads completed and the extra view shows the completion time set above.
            if (event.getCompletedDateTime() == null) {
                holder.getStatusView().setText(this.labelIncomplete);
            } else {
                holder.getStatusView().setText(this.labelCompleted);
                holder.getExtraView().setVisibility(View.VISIBLE);
            }
        }

        if (StringsKt.equals(this.filter, "completed", true)) {
            try {
                // In completed mode the status is whatever daysDifferenceLabel builds from the
                // name, the completion time and labelDaysEarly. On ParseException the status keeps
                // the countdown text set earlier.
                holder.getStatusView().setText(dateUtils.daysDifferenceLabel(event.getName(), event.getCompletedDateTime(), this.labelDaysEarly));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.getExtraView().setVisibility(View.VISIBLE);
        }

        if (Intrinsics.areEqual(this.filter, "past")) {
            // 0x10 strikes the title through; unread past events lose it again
            holder.getTitleView().setPaintFlags(holder.getTitleView().getPaintFlags() | 0x10);
            Boolean read = event.isRead();
            // Only an explicit false counts as unread; a null read flag keeps the normal,
            // struck-through title.
            if (read != null && !read) {
                // Style 1 is bold.
                holder.getTitleView().setTypeface(null, 1);
                Context unreadContext = this.context;
                if (unreadContext != null) {
                    holder.getTitleView().setTextColor(ContextCompat.getColor(unreadContext, DimenIds.titleUnread));
                }
                holder.getTitleView().setPaintFlags(holder.getTitleView().getPaintFlags() & ~0x10);
            }
        }

        ImageView iconView = holder.getIconView();
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        // The icon is chosen by event number; a null result fails the check below with
        // NullPointerException.
        Integer iconRes = themeHelper.getCategoryIconRes(event.getNumber());
        Intrinsics.checkNotNull(iconRes);
        iconView.setImageResource(iconRes);
        EventDetails details = event.getDetails();
        // The tint comes from the details' colour key, or from getColorHex(null) when there are no
        // details. Color.parseColor throws IllegalArgumentException for text it cannot read.
        holder.getIconView().setColorFilter(Color.parseColor(themeHelper.getColorHex(details != null ? details.getColorKey() : null)));
        holder.getAlertIcon().setVisibility(View.GONE);
        // The alert icon shows only for Boolean.TRUE; null and false leave it hidden.
        if (event.getAlert() != null) {
            Boolean alert = event.getAlert();
            Intrinsics.checkNotNull(alert);
            if (alert) {
                holder.getAlertIcon().setVisibility(View.VISIBLE);
            }
        }

        EventListAdapter adapter = this;
        // The listener captures the index at bind time. At click time, onItemClicked looks up that
        // position in whatever list the adapter then holds.
        holder.getItemLayout().setOnClickListener(view -> onItemClicked(adapter, index, view));
        EventDetails barDetails = event.getDetails();
        holder.getColorBar().setBackgroundResource(themeHelper.getAccentResId(barDetails != null ? barDetails.getColorKey() : null));
        EventDetails statusDetails = event.getDetails();
        // This runs after the filter branches, so this theme background is the one the status view
        // ends with.
        holder.getStatusView().setBackgroundResource(themeHelper.getThemeResId(statusDetails != null ? statusDetails.getColorKey() : null));
        EventDetails idDetails = event.getDetails();
        // The id and amount views both use the icon background resource for the colour key.
        holder.getIdView().setBackgroundResource(themeHelper.getIconResId(idDetails != null ? idDetails.getColorKey() : null));
        EventDetails amountDetails = event.getDetails();
        holder.getAmountView().setBackgroundResource(themeHelper.getIconResId(amountDetails != null ? amountDetails.getColorKey() : null));
        holder.getPercentView().setVisibility(View.GONE);
        // The badge follows the same visibility rule as the amount: the budget must be non-null,
        // non-empty and not exactly "0".
        String budgetForPercent = event.getBudget();
        if (budgetForPercent != null && budgetForPercent.length() > 0 && !Intrinsics.areEqual(budgetForPercent, "0")) {
            holder.getPercentView().setVisibility(View.VISIBLE);
            int percent = this.calcPercent(event.getSpent(), event.getBudget());
            // Bands: 0–50 is low, 51–84 medium and 85–100 high. For example, 15 is low, 70 medium
            // and 90 high.
            if (percent <= 50) {
                holder.getPercentView().setBackgroundResource(DrawableIds.percentLow);
            } else if (percent < 85) {
                holder.getPercentView().setBackgroundResource(DrawableIds.percentMedium);
            } else if (percent >= 85) {
                holder.getPercentView().setBackgroundResource(DrawableIds.percentHigh);
            }

            holder.getPercentView().setText(percent + "%");
        }
    }

    /**
     * Inflates the row layout without attaching it, because RecyclerView adds the view itself.
     * viewType is ignored since there is only one kind of row.
     */
    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.eventItem, parent, false);
        Intrinsics.checkNotNull(view);
        return new EventViewHolder(view);
    }

    /**
     * A null value is ignored, so the symbol is never null. Rows pick up a new symbol only when
     * they are rebound.
     */
    public final void setCurrencySymbol(String sym) {
        if (sym != null) {
            this.currencySymbol = sym;
        }
    }

    /**
     * Replaces the list without notifying observers; rows change only after a notify call on the
     * adapter.
     */
    public final void setItems(List<Event> v) {
        this.items = v;
    }

    @Override
    public int getItemCount() {
        List<Event> items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, so the cast holds.
        this.bindItem((EventListAdapter.EventViewHolder)holder, position);
    }

    /**
     * Caches the 14 child views of one row, looked up once when the holder is created so bindItem
     * never searches the view tree. A missing id fails the Intrinsics check with
     * NullPointerException, and a view of another type fails the cast.
     */
    public static final class EventViewHolder extends RecyclerView.ViewHolder {
        private MaterialTextView nameView;
        private MaterialTextView titleView;
        private MaterialTextView dayView;
        private MaterialTextView weekdayView;
        private MaterialTextView monthView;
        private ImageView iconView;
        private RelativeLayout itemLayout;
        private ImageView alertIcon;
        private MaterialTextView statusView;
        private MaterialTextView extraView;
        private MaterialTextView idView;
        private View colorBar;
        private MaterialTextView amountView;
        private MaterialTextView percentView;

        public EventViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View found = view.findViewById(IdIds.name);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.nameView = (MaterialTextView)found;
            found = view.findViewById(IdIds.title);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.titleView = (MaterialTextView)found;
            found = view.findViewById(IdIds.day);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.dayView = (MaterialTextView)found;
            found = view.findViewById(IdIds.weekday);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.weekdayView = (MaterialTextView)found;
            found = view.findViewById(IdIds.month);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.monthView = (MaterialTextView)found;
            found = view.findViewById(IdIds.eventIcon);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.iconView = (ImageView)found;
            found = view.findViewById(IdIds.itemLayout);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.itemLayout = (RelativeLayout)found;
            found = view.findViewById(IdIds.alertIcon);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.alertIcon = (ImageView)found;
            found = view.findViewById(IdIds.status);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.statusView = (MaterialTextView)found;
            found = view.findViewById(IdIds.extra);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.extraView = (MaterialTextView)found;
            found = view.findViewById(IdIds.number);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.idView = (MaterialTextView)found;
            found = view.findViewById(IdIds.colorBar);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.colorBar = found;
            found = view.findViewById(IdIds.amount);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.amountView = (MaterialTextView)found;
            found = view.findViewById(IdIds.percent);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.percentView = (MaterialTextView)found;
        }

        public final RelativeLayout getItemLayout() {
            return this.itemLayout;
        }

        public final MaterialTextView getAmountView() {
            return this.amountView;
        }

        public final View getColorBar() {
            return this.colorBar;
        }

        public final MaterialTextView getNameView() {
            return this.nameView;
        }

        public final MaterialTextView getStatusView() {
            return this.statusView;
        }

        public final MaterialTextView getExtraView() {
            return this.extraView;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final MaterialTextView getPercentView() {
            return this.percentView;
        }

        public final ImageView getAlertIcon() {
            return this.alertIcon;
        }

        public final MaterialTextView getIdView() {
            return this.idView;
        }

        public final MaterialTextView getWeekdayView() {
            return this.weekdayView;
        }

        public final MaterialTextView getDayView() {
            return this.dayView;
        }

        public final MaterialTextView getMonthView() {
            return this.monthView;
        }

        public final MaterialTextView getTitleView() {
            return this.titleView;
        }
    }

    /**
     * Singleton of date helpers. Each one parses its input with the yyyy-MM-dd HH:mm:ss pattern
     * and reformats it with one of the output patterns, all built with the default locale. The
     * formatters are static and SimpleDateFormat keeps mutable state, so they suit calls from a
     * single thread, such as bindItem on the UI thread.
     */
    public static final class DateFormatter {
        public static final EventListAdapter.DateFormatter INSTANCE = new DateFormatter();
        private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /**
         * The leading space in the pattern is part of the output.
         */
        private static final SimpleDateFormat displayFormat = new SimpleDateFormat(" MMM dd yyyy hh:mm a");
        private static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("MM/dd/yy',' hh:mm a");
        private static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE");
        private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

        private DateFormatter() {}

        /**
         * hh is the 12-hour clock, so a time of 14:30:00 ends as "02:30 pm". The replace is
         * case-sensitive, so only the uppercase markers "AM" and "PM" are lowered.
         */
        public final String formatDateTime(String eventStartDateTime) throws ParseException {
            Intrinsics.checkNotNullParameter(eventStartDateTime, "eventStartDateTime");
            Date date = isoFormat.parse(eventStartDateTime);
            String formatted = displayFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return StringsKt.replace(StringsKt.replace(formatted, "AM", "am", false), "PM", "pm", false);
        }

        /**
         * The quoted comma gives output shaped like "MM/dd/yy, hh:mm a", with am/pm lowered as in
         * formatDateTime.
         */
        public final String formatSlashDateTime(String eventStartDateTime) throws ParseException {
            Intrinsics.checkNotNullParameter(eventStartDateTime, "eventStartDateTime");
            Date date = isoFormat.parse(eventStartDateTime);
            String formatted = slashDateFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return StringsKt.replace(StringsKt.replace(formatted, "AM", "am", false), "PM", "pm", false);
        }

        /**
         * Two-digit day of the month, for example 05.
         */
        public final String formatDayOfMonth(String eventStartDateTime) throws ParseException {
            Intrinsics.checkNotNullParameter(eventStartDateTime, "eventStartDateTime");
            String formatted = dayFormat.format(isoFormat.parse(eventStartDateTime));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return formatted;
        }

        /**
         * Short weekday name in the default locale; bindItem capitalises it.
         */
        public final String formatWeekday(String eventStartDateTime) throws ParseException {
            Intrinsics.checkNotNullParameter(eventStartDateTime, "eventStartDateTime");
            String formatted = weekdayFormat.format(isoFormat.parse(eventStartDateTime));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return formatted;
        }

        /**
         * Short month name in the default locale.
         */
        public final String formatMonthName(String eventStartDateTime) throws ParseException {
            Intrinsics.checkNotNullParameter(eventStartDateTime, "eventStartDateTime");
            String formatted = monthFormat.format(isoFormat.parse(eventStartDateTime));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return formatted;
        }
    }
}
