package com.dallatro.app.todo.ui

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.dallatro.app.todo.ui.home.HomeActivity
import com.dallatro.app.todo.services.NotificationIntentService

import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.IdIds

import app.event.state.CurrencySelectedResult
import app.event.state.EventLogEvent
import app.event.state.EventTabNotification
import app.event.state.OnColorSelected
import app.event.state.OnReportEvent
import app.event.state.PostPermsProceedToCountdownPage
import app.event.state.ReminderResult
import app.event.state.ShowRationalSnackBarForQuotes

import app.budget.timeline.RepeatPickerFragment
import app.picker.ColorAdapter
import app.picker.CustomSpinnerAdapter
import app.picker.LabelAdapter
import app.todo.binding.ContentFormBinding
import app.util2.DateUtils
import app.util2.EventRepository
import app.util2.PreferenceHelper
import app.util2.StorageHelper
import guest.Event
import guest.EventDetails
import guest.Reminder
import image.TodoStore
import events.EventBus
import widget.WidgetUpdater
import filters.FilterConstants

import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale

/**
 * Implements OnClickListener for every button and field it registers with itself,
 * OnEditorActionListener for the title field's Done key, and TextWatcher to track whether the
 * title field is empty.
 */
open class AddEventActivity : BaseEventActivity(), View.OnClickListener,
    TextView.OnEditorActionListener, TextWatcher {

    private lateinit var mainContent: View
    private lateinit var binding: ContentFormBinding

    private lateinit var colorPickerAdapter: ColorAdapter
    private lateinit var recyclerView: RecyclerView

    private var starButton: MaterialButton? = null
    private var closeButton: MaterialButton? = null
    private var toggleButton: MaterialButton? = null
    /**
     * Repeat setting copied into EventDetails.repeatMode at save time; nothing in this file
     * changes it from 0.
     */
    private var repeatMode = 0
    private val formatCode = 3104
    /**
     * Created on the first reminder-button click and reused after that, so later clicks show the
     * same fragment again.
     */
    private var pickerFragment: RepeatPickerFragment? = null
    /**
     * Currency picker dialog, kept in a field so setCurrency can dismiss it once a currency
     * arrives.
     */
    private var dialog: AlertDialog? = null
    /**
     * Reminder delivered by a ReminderResult bus event; if it is still null at save time,
     * persistEvent fills it with createReminder's default.
     */
    private var reminder: Reminder? = null
    /**
     * Request code that onActivityResult matches to pick out the speech-input result.
     */
    private val speechRequestCode = 100
    /**
     * True while the title field is empty. onBackPressed leaves without asking only while this is
     * true. afterTextChanged keeps it current, and the discard dialog's yes button forces it to
     * true.
     */
    private var titleEmpty = true

    private lateinit var advancedButton: MaterialButton
    private lateinit var advancedContentView: View
    /**
     * Opacity and image scale type are saved into EventDetails as they are; nothing in this file
     * changes them.
     */
    private var alpha = 255
    /**
     * Stays empty until an OnColorSelected event arrives, even though the color adapter starts
     * with its first color highlighted.
     */
    private var selectedColor = ""
    private var imageScaleType = "center_cropped"
    /**
     * Flipped by the notification toggle. It is saved on the event and reported as 1 or 0 in the
     * tab and log bus events.
     */
    private var notificationsOn = false

    private lateinit var todayLabel: String
    private lateinit var tomorrowLabel: String
    /**
     * Currency code or symbol shown in both currency hints and written to the CURRENCY_CODE
     * preference on save.
     */
    private var currencySymbol = "$"
    /**
     * Set in onCreate to the creation time in milliseconds. It is the id of the event, its
     * reminder and its details.
     */
    private var eventId: Long = 0
    /**
     * Millisecond moments of the last accepted date. The time listener checks each picked time
     * against startMillis.
     */
    private var startMillis: Long = 0
    private var endMillis: Long = 0
    private lateinit var localRepository: TodoStore
    private var description: String? = null

    /**
     * Shows a confirmation dialog. Yes sets titleEmpty before calling onBackPressed, so that call
     * takes the leaving path instead of reopening this dialog. No only closes the dialog, and
     * because the dialog is cancelable, tapping outside closes it too.
     */
    private fun showDiscardDialog() {
        if (!this.isActive) return
        val inflater = this@AddEventActivity.layoutInflater
        val dialogView: View = inflater.inflate(LayoutIds.discardDialog, null)
        val dialogBuilder = AlertDialog.Builder(this@AddEventActivity)
        dialogBuilder.setTitle("")
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)
        val dialog: AlertDialog = dialogBuilder.create()
        dialog.requestWindowFeature(1)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
        val yesButton: MaterialButton? = dialogView.findViewById(IdIds.yesButton)
        val noButton: MaterialButton? = dialogView.findViewById(IdIds.noButton)
        yesButton!!.setOnClickListener {
            titleEmpty = true
            onBackPressed()
        }
        noButton!!.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Runs from the date dialog's show listener, since the dialog's buttons exist only once it is
     * shown. It colors the positive and negative buttons with the app's dialog colors.
     */
    private fun tintDatePickerButtons(activity: AddEventActivity, dialogInterface: DialogInterface) {
        val dialog = dialogInterface as DatePickerDialog
        dialog.getButton(-1).setTextColor(ContextCompat.getColor(activity.applicationContext, DimenIds.dialogPositive))
        dialog.getButton(-2).setTextColor(ContextCompat.getColor(activity.applicationContext, DimenIds.dialogNegative))
    }

    /**
     * Same as tintDatePickerButtons, but for the time dialog; the cast throws if it is given any
     * other dialog type.
     */
    private fun tintTimePickerButtons(activity: AddEventActivity, dialogInterface: DialogInterface) {
        val dialog = dialogInterface as TimePickerDialog
        dialog.getButton(-1).setTextColor(ContextCompat.getColor(activity.applicationContext, DimenIds.dialogPositive))
        dialog.getButton(-2).setTextColor(ContextCompat.getColor(activity.applicationContext, DimenIds.dialogNegative))
    }

    /**
     * Dispatches event-bus items by type. The subscription in onCreate delivers them on the main
     * thread. Items of any other type are ignored.
     */
    private fun handleEvent(activity: AddEventActivity, colorList: List<String>, event: Any?) {
        if (event is ReminderResult) {
            activity.reminder = event.reminder
            updateReminderIcon(activity.reminder)
        } else if (event is OnColorSelected) {
            // The position indexes colorList, the same list the color adapter shows, so position 2
            // makes the third color selectedColor. A null position changes nothing.
            val position = event.position
            if (position != null) {
                activity.selectedColor = colorList[position]
                activity.colorPickerAdapter.setSelectedColor(activity.selectedColor)
            }
        } else if (event is CurrencySelectedResult) {
            activity.setCurrency(event.currency)
        } else if (event is ShowRationalSnackBarForQuotes) {
            activity.showNotificationSnackbar()
        } else if (event is PostPermsProceedToCountdownPage) {
            // Saves through the same path as the save button, skipping the permission check done
            // in onClick.
            activity.saveEvent()
        }
    }

    /**
     * Asks a speech recognizer for free-form text in the default locale. The result comes back to
     * onActivityResult under speechRequestCode. Devices with no app to handle the intent get a
     * toast instead.
     */
    private fun startVoiceInput() {
        val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        intent.putExtra(
            "android.speech.extra.LANGUAGE_MODEL",
            "free_form"
        )
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
        intent.putExtra("android.speech.extra.PROMPT", getString(StringIds.speechPrompt))
        try {
            startActivityForResult(intent, speechRequestCode)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(
                applicationContext,
                getString(StringIds.speechNotSupported),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Reads the event-type label at the spinner's selected position and stops if a required field
     * is empty. It opens HomeActivity with the new event id only when persistEvent returns true,
     * and finish then removes this form from the back stack.
     */
    private fun saveEvent() {
        if (!this.isActive) return
        val labels =
            resources.getStringArray(LayoutIds.eventTypes)
        val title = labels[binding.typeSpinner.selectedItemPosition]
        if (!validateInputs()) return
        if (persistEvent(title)) {
            val home = Intent(applicationContext, HomeActivity::class.java)
            home.putExtra("event_id", eventId)
            home.putExtra("source", "AddEventActivity")
            startActivity(home)
            finish()
        }
    }

    /**
     * Builds and stores the event, posts the bus and report events and shows a saved toast. It
     * returns false only when a composed start or end string fails to parse; in that case the
     * event is not recorded.
     */
    private fun persistEvent(title: String): Boolean {
        if (!this.isActive) return false
        // Written before any parsing, so the currency choice is kept even when the save then
        // fails.
        PreferenceHelper.putPreference(
            "CURRENCY_CODE",
            currencySymbol,
            applicationContext
        )
        // The parse below expects the pattern yyyy-MM-dd HH:mm:ss. A string in any other shape
        // throws ParseException, and the catch at the end turns that into a false result.
        val startDate = DateUtils.formatDateTime(startYear, startMonth, startDay, startHour, startMinute)
        val endDate = DateUtils.formatDateTime(endYear, endMonth, endDay, endHour, endMinute)
        val formatter: DateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val start = formatter.parse(startDate)
            val end = formatter.parse(endDate)
            // Epoch seconds with the fraction dropped; for example, 1,700,000,000,500 ms becomes
            // 1,700,000,000.
            val startSeconds = start.time / 1000
            val endSeconds = end.time / 1000
            val cal =
                Calendar.getInstance()
            // The creation time is stored both as a formatted string and as epoch seconds, taken
            // from the same Calendar reading.
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.time)
            val nowSeconds =
                cal.time.time / 1000
            val event =
                Event()
            event.id = eventId
            // The title comes from zipInput. Trimming with it <= ' ' strips control characters as
            // well as spaces from both ends.
            event.title = binding.zipInput.text.toString().trim { it <= ' ' }
            event.startDateTime = startDate
            event.startDate = start
            event.startSeconds = startSeconds
            event.endDateTime = endDate
            event.endDate = end
            event.endSeconds = endSeconds
            event.location = ""
            event.notes = ""
            event.category = ""
            // The label is the spinner's event type passed in by saveEvent, not the typed title.
            event.label = title
            event.groupId = 0L
            event.createdDate = now
            event.createdSeconds = nowSeconds
            event.done = false
            event.pinned = false
            event.notifications = notificationsOn
            event.archived = false
            event.deleted = false
            event.timeZone = DateUtils.currentTimeZoneInfo()
            event.description = description
            event.phone = binding.phoneInput.text.toString().trim { it <= ' ' }
            // Empty fields stay 0. A value BigDecimal cannot parse is swallowed. Because amount is
            // parsed first, an amount of 12.5 with a total of x keeps amount 12.5 and total 0,
            // while an unparsable amount leaves both at 0.
            val amountText = binding.amountInput.text.toString().trim { it <= ' ' }
            val totalText = binding.totalInput.text.toString().trim { it <= ' ' }
            var amount = BigDecimal("0")
            var total = BigDecimal("0")
            try {
                if (amountText.length > 0) amount = BigDecimal(amountText)
                if (totalText.length > 0) total = BigDecimal(totalText)
            } catch (ignored: NumberFormatException) {
            }
            // Stored as strings; BigDecimal keeps the typed scale, so 12.50 is saved as 12.50.
            event.amount = amount.toString()
            event.total = total.toString()
            // eventId is the creation time and so positive, which means createReminder yields a
            // default starred reminder whenever none was picked.
            if (reminder == null) reminder = createReminder(eventId)
            var savedReminder: Reminder? = null
            var reminderSet = false
            val current = reminder

            // Copies the chosen reminder's settings onto a new Reminder tied to this eventId, so
            // it belongs to the new event whatever id it carried before.
            if (current != null) {
                savedReminder =
                    Reminder()
                savedReminder.createdAt = current.createdAt
                savedReminder.starred = current.starred
                savedReminder.notifyType = current.notifyType
                savedReminder.eventId = eventId
                savedReminder.ringtone = current.ringtone
                savedReminder.offset = current.offset
                savedReminder.soundEnabled = current.soundEnabled
                savedReminder.vibrate = current.vibrate
                savedReminder.repeating = current.repeating
                localRepository.deleteTodo(savedReminder)
                reminderSet = true
            }

            // Per-event display settings: color, opacity, image scale and repeat mode, with a
            // count of 1 and the current time in milliseconds.
            val details =
                EventDetails()
            details.eventId = eventId
            details.timestamp = System.currentTimeMillis()
            details.count = 1L
            details.selectedColor = selectedColor
            details.alpha = alpha
            details.imageScaleType = imageScaleType
            details.repeatMode = repeatMode

            // Stores the event with its reminder and details, then schedules the notification from
            // the same objects. The widget is refreshed only when a reminder was attached.
            localRepository.recordEvent(event, savedReminder, details, true)
            NotificationIntentService.scheduleNotification(applicationContext, event, savedReminder)
            if (reminderSet) WidgetUpdater().refresh(eventId, applicationContext)

            EventBus.post(EventTabNotification(if (notificationsOn) 1 else 0, true))
            EventBus.post(EventLogEvent(if (notificationsOn) 1 else 0))

            // Counts stored items using the last entry of FilterConstants.filters(). Counts up to
            // 10 are padded with spaces, so 7 gives total_events_ 7 with a trailing space, and any
            // count above 10 gives total_events_10+.
            val filterList = FilterConstants.filters()
            val totalCount = localRepository.countItems(null, filterList[filterList.size - 1])
            var totalEventName = " $totalCount "
            if (totalCount > 10) totalEventName = "10+"
            EventBus.post(
                OnReportEvent(
                    "total_events_$totalEventName",
                    "total added events",
                    "event count"
                )
            )
            // The report key carries the spinner's event-type label after event_added_.
            EventBus.post(
                OnReportEvent(
                    "event_added_$title", "Event Created", "Event Created"
                )
            )

            description?.trim().let { if (it != "") event.description }
            event.title?.trim().let { if (it != "") event.title }
            val toast = Toast.makeText(
                applicationContext,
                getString(StringIds.eventSaved),
                Toast.LENGTH_SHORT
            )
            toast.show()
            return true
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Shows the currencies string array in a RecyclerView dialog through LabelAdapter and keeps
     * the dialog in the dialog field. The choice is applied when a CurrencySelectedResult bus
     * event reaches setCurrency.
     */
    private fun showCurrencyPicker() {
        val currencies = resources.getStringArray(
            LayoutIds.currencies
        )
        val adapter =
            LabelAdapter(currencies, applicationContext)
        val builder =
            AlertDialog.Builder(this@AddEventActivity)
        val inflater = this@AddEventActivity.layoutInflater
        val dialogView: View = inflater.inflate(LayoutIds.currencyDialog, null)
        builder.setView(dialogView)
        builder.setTitle(getString(StringIds.selectCurrency))
        val listView: RecyclerView =
            dialogView.findViewById(IdIds.currencyList)!!
        listView.setAdapter(adapter)
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * Shown for the ShowRationalSnackBarForQuotes bus event. Its settings action opens this app's
     * notification settings in a new task, passing the package name under the extra keys chosen
     * for the running Android version.
     */
    private fun showNotificationSnackbar() {
        if (!this.isActive) return
        val view = mainContent
        val snackbar = Snackbar.make(view, StringIds.notificationPermissionRationale, -1)
        snackbar.setAction(
            StringIds.settings
        ) {
            val intent = Intent()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            startActivity(intent)
        }
        snackbar.show()
    }

    /**
     * Keeps the trimmed text before the first dash as the code, so an entry such as EUR - Euro
     * yields EUR. The code fills both hints and is stored as CURRENCY_CODE. An empty entry or
     * empty code changes nothing, but the picker dialog is dismissed in every case.
     */
    private fun setCurrency(currency: String) {
        if (!this.isActive) return
        if (currency.length > 0) {
            val currencyName = currency.split("-").toTypedArray()
            val code = currencyName[0].trim()
            if (code.length > 0) {
                binding.hintOne.setText(code)
                binding.hintTwo.setText(code)
                this@AddEventActivity.currencySymbol = code
                PreferenceHelper.putPreference(
                    "CURRENCY_CODE",
                    code,
                    applicationContext
                )
            }
        }

        dialog?.dismiss()
    }

    /**
     * Switches the star button between the on and off reminder icons by the starred flag. A null
     * reminder or a missing button leaves the icon as it is.
     */
    private fun updateReminderIcon(reminder: Reminder?) {
        if (reminder != null) {
            if (reminder.starred!!) {
                if (starButton != null) {
                    starButton?.setIcon(getDrawable(DrawableIds.reminderOn))
                }
            } else if (starButton != null) {
                starButton?.setIcon(getDrawable(DrawableIds.reminderOff))
            }
        }
    }

    /**
     * Hides the soft keyboard using v's window token, but only while some view in the activity
     * holds focus.
     */
    private fun hideKeyBoard(v: View) {
        if (currentFocus != null) {
            val inputMethodManager =
                getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * On a successful speech result, the first recognized phrase replaces the title text. That
     * change updates titleEmpty through afterTextChanged. Cancelled results and other request
     * codes are ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val results = data.getStringArrayListExtra("android.speech.extra.RESULTS")
            if (results != null) binding.zipInput.setText(results[0])
        }
    }

    /**
     * With a title typed, it asks through showDiscardDialog instead of leaving. Otherwise it goes
     * back normally, except when this activity is the task root; there it opens HomeActivity and
     * finishes, so back lands on the home screen rather than ending the task.
     */
    public override fun onBackPressed() {
        if (titleEmpty) {
            if (!isTaskRoot) {
                super.onBackPressed()
            } else {
                val intent = Intent(applicationContext, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        } else {
            showDiscardDialog()
        }
    }

    /**
     * Routes every click this activity registers, checked in this order: close button, date field,
     * time field, reminder button, notification toggle, voice button, advanced toggle and currency
     * hints. Any other view, which is how the save button is reached, starts a save.
     */
    override fun onClick(view: View) {
        if (closeButton != null && view.id == closeButton?.id) {
            onBackPressed()
        } else if (view.id == binding.addressInput.id) {
            hideKeyBoard(view)
            // The minimum date is one second before now, so days before today cannot be picked.
            // The dialog takes a zero-based month, hence startMonth - 1: a stored 3 opens March.
            val datePickerDialog =
                DatePickerDialog(
                    this@AddEventActivity, StartDateSetListener("start"),
                    startYear, startMonth - 1, startDay
                )
            datePickerDialog.datePicker.setMinDate(System.currentTimeMillis() - 1000)
            datePickerDialog.setOnShowListener { dialogInterface -> tintDatePickerButtons(this@AddEventActivity, dialogInterface) }
            datePickerDialog.show()
        } else if (view.id == binding.cityInput.id) {
            hideKeyBoard(view)
            // Opens in 12-hour mode at the stored start time; the picked value goes through
            // TimeSetListener in start mode.
            val timePickerDialog = TimePickerDialog(
                this@AddEventActivity, TimeSetListener("start"), startHour, startMinute, false
            )
            timePickerDialog.setOnShowListener { dialogInterface -> tintTimePickerButtons(this@AddEventActivity, dialogInterface) }
            timePickerDialog.show()
        } else {
            if (view.id == IdIds.reminderButton) {
                if (pickerFragment == null) {
                    pickerFragment =
                        RepeatPickerFragment.newInstance(0L)
                }
                // Not cancelable, so it closes only through its own controls; its choice comes
                // back as a ReminderResult bus event.
                pickerFragment?.isCancelable = false
                pickerFragment?.show(
                    supportFragmentManager, "dialog"
                )
            } else {
                if (view.id == IdIds.notificationToggle) {
                    // Only flips the flag and the icon; the value is read when the event is saved.
                    notificationsOn = !notificationsOn
                    if (notificationsOn) {
                        if (toggleButton != null) {
                            toggleButton?.setIcon(getDrawable(DrawableIds.notificationsOn))
                        }
                    } else if (toggleButton != null) {
                        toggleButton?.setIcon(getDrawable(DrawableIds.notificationsOff))
                    }
                } else if (view.id == IdIds.voiceButton) {
                    startVoiceInput()
                } else if (view.id == IdIds.advancedButton) {
                    // Toggles the advanced section, which onCreate shows expanded, and swaps the
                    // expand icon to match.
                    if (advancedContentView.visibility == View.VISIBLE) {
                        advancedContentView.setVisibility(View.GONE)
                        advancedButton.setIcon(getDrawable(DrawableIds.expandMore))
                    } else {
                        advancedContentView.setVisibility(View.VISIBLE)
                        advancedButton.setIcon(getDrawable(DrawableIds.expandLess))
                    }
                } else if (view.id == IdIds.currencyHintOne || view.id == IdIds.currencyHintTwo) {
                    showCurrencyPicker()
                } else {
                    // Plays the click animation, then saves. On Android 13 and later it saves only
                    // when POST_NOTIFICATIONS is granted and otherwise requests it; earlier
                    // versions have no such runtime permission and save directly.
                    if (this.isActive) {
                        view.startAnimation(AnimationUtils.loadAnimation(applicationContext,
                            AttrIds.buttonClick))
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            if (this.hasPermission("android.permission.POST_NOTIFICATIONS")) {
                                saveEvent()
                            } else {
                                this.requestNotificationPermission()
                            }
                        } else {
                            saveEvent()
                        }
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentFormBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        val mActionBar = getSupportActionBar()
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(16)
        }
        if (mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true)
        }
        if (mActionBar != null) {
            mActionBar.setCustomView(LayoutIds.customActionBar)
        }

        // The notification, close and reminder buttons live in the action bar's custom view. They
        // stay null without an action bar, which is why each use of them is null-checked.
        val mCustomView = if (mActionBar != null) mActionBar.customView else null
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(applicationContext, DimenIds.actionBarBackground)))
        }
        mainContent = findViewById(IdIds.mainContent)!!
        todayLabel = getString(StringIds.today)
        tomorrowLabel = getString(StringIds.tomorrow)
        toggleButton = mCustomView?.findViewById(IdIds.notificationToggle)
        closeButton = mCustomView?.findViewById(IdIds.closeButton)
        starButton = mCustomView?.findViewById(IdIds.reminderButton)
        // The creation time in milliseconds becomes the new event's id.
        eventId = System.currentTimeMillis()
        EventRepository.refresh()
        localRepository = TodoStore(application)
        // The tab_selected extra picks the default day below; a missing or unlisted value keeps
        // the default at today.
        val tabIdx = intent.getIntExtra("tab_selected", 0)
        val eventTypes = resources.getStringArray(
            LayoutIds.eventTypes
        )
        val eventTypeAdapter = CustomSpinnerAdapter(
            applicationContext,
            LayoutIds.spinnerItem, eventTypes
        )
        binding.typeSpinner.setAdapter(eventTypeAdapter)
        binding.hintOne.setOnClickListener(this)
        binding.hintTwo.setOnClickListener(this)
        toggleButton?.setOnClickListener(this)
        binding.voiceButton.setOnClickListener(this)
        starButton?.setOnClickListener(this)
        val saveButton =
            findViewById<Button>(IdIds.saveButton)!!
        saveButton.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        // Removing the key listener stops typing in the date and time fields, so they change only
        // through the pickers opened by onClick.
        binding.addressInput.setKeyListener(null)
        binding.cityInput.setKeyListener(null)
        val calendar =
            Calendar.getInstance()
        // The default start is 15 minutes from now; for example, 9:50 on a Wednesday gives 10:05
        // the same day for tab 0.
        calendar.add(Calendar.MINUTE, 15)
        // Tab 1 defaults to tomorrow, tab 2 to the coming Saturday
        if (tabIdx == 1) {
            calendar.add(Calendar.DATE, 1)
        } else if (tabIdx == 2) {
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. On a Wednesday (4) diff is 3 and
            // the date moves to Saturday; on a Saturday it stays put.
            val day = calendar.get(Calendar.DAY_OF_WEEK)
            if (day != Calendar.SATURDAY) {
                val diff = (Calendar.SATURDAY - day) % 7
                calendar.add(Calendar.DAY_OF_YEAR, diff)
            }
        }

        startYear = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, but the companion stores them one-based, so March is 2
        // in Calendar and 3 here.
        startMonth = calendar.get(Calendar.MONTH) + 1
        startDay = calendar.get(Calendar.DAY_OF_MONTH)
        startHour = calendar.get(Calendar.HOUR_OF_DAY)
        startMinute = calendar.get(Calendar.MINUTE)
        try {
            val dateFormat: DateFormat = SimpleDateFormat("dd MMM, yyyy")
            val timeFormat: DateFormat = SimpleDateFormat("hh:mm a")
            val dateString = dateFormat.format(calendar.time)
            val timeString = timeFormat.format(calendar.time)
            // DateUtils.relativeDayLabel receives the formatted date, its pattern and the today
            // and tomorrow labels, and its result becomes the date field's text.
            binding.addressInput.setText(DateUtils.relativeDayLabel(dateString, "dd MMM, yyyy", todayLabel, tomorrowLabel))
            binding.cityInput.setText(timeString)
            startMillis = calendar.timeInMillis
        } catch (ignored: Exception) {
        }

        // The end date-time starts equal to the start. In this file, only the date listener's
        // start branch later copies a picked date into the end parts.
        endYear = calendar.get(Calendar.YEAR)
        endMonth = calendar.get(Calendar.MONTH) + 1
        endDay = calendar.get(Calendar.DAY_OF_MONTH)
        endHour = calendar.get(Calendar.HOUR_OF_DAY)
        endMinute = calendar.get(Calendar.MINUTE)
        endMillis = calendar.timeInMillis
        binding.addressInput.setOnClickListener(this)
        binding.cityInput.setOnClickListener(this)
        binding.zipInput.setOnEditorActionListener(this)
        val amountView =
            findViewById<TextInputEditText>(IdIds.amountField)!!
        val totalView =
            findViewById<TextInputEditText>(IdIds.totalField)!!
        // Each change to the amount field clears the total field.
        amountView.addTextChangedListener(object : TextWatcher {
            public override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
                if (s != null) {
                    totalView.setText("")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The activity itself watches the title field to keep titleEmpty current.
        binding.zipInput.addTextChangedListener(this)
        // The same list goes to the color adapter and to handleEvent, so a color position from the
        // bus indexes the list the adapter shows.
        val eventColors = listOf(
            "#0000FE", "#FE5DA3", "#e8334a", "#7747FD",
            "#12CF13", "#20CEF3", "#FFC301", "#FF7E2A", "#A55D6B",
            "#000000"
        )
        // Bus events are received off the main thread and delivered on it, so handleEvent can
        // touch views; the subscription is handed to the base class through addDisposable.
        addDisposable(EventBus.events().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { event -> handleEvent(this@AddEventActivity, eventColors, event) })
        recyclerView = findViewById(IdIds.colorList)!!
        advancedButton = findViewById(IdIds.advancedButton)!!
        advancedContentView = findViewById(IdIds.advancedContent)!!

        colorPickerAdapter =
            ColorAdapter(
                eventColors, "#0000FE",
                applicationContext
            )
        val layoutManager = LinearLayoutManager(
            applicationContext, RecyclerView.HORIZONTAL, false
        )
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(colorPickerAdapter)
        advancedButton.setOnClickListener(this)
        // The advanced section starts expanded.
        advancedContentView.setVisibility(View.VISIBLE)
        try {
            // The default symbol comes from the first configured locale. A locale with no currency
            // makes Currency.getInstance throw, and the dollar-sign default stays.
            val currency = Currency.getInstance(getResources().configuration.locales[0])
            currencySymbol = currency.symbol
        } catch (ignored: Exception) {
        }

        // A stored CURRENCY_CODE, written by setCurrency or by an earlier save, overrides the
        // locale symbol.
        val codeValue = PreferenceHelper.getPreference(
            "CURRENCY_CODE",
            applicationContext
        )
        if (codeValue != null && codeValue.length > 0) {
            currencySymbol = codeValue
        }
        binding.hintOne.setText(currencySymbol)
        binding.hintTwo.setText(currencySymbol)
    }

    /**
     * On the Done action it hides the keyboard and returns true to consume the action. Other
     * actions return false and keep their default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (v != null) {
                val inputMethodManager =
                    v.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            }
            if (v != null) {
                hideKeyBoard(v)
            }

            return true
        }
        return false
    }

    /**
     * Logs a screen_view analytics event named Add Event each time the activity resumes.
     */
    public override fun onResume() {
        super.onResume()
        val params = Bundle()
        params.putString("screen_name", "Add Event")
        analytics.logEvent("screen_view", params)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * titleEmpty follows the raw length, so a title of only spaces counts as typed here, while
     * validateInputs trims it and rejects it.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            titleEmpty = s.length == 0
        }
    }

    /**
     * Checks the title, time and date fields after trimming. It sets an error on each empty field
     * and clears the error on filled ones. Focus goes to the last empty field checked, so with all
     * three empty the date field gets it. It returns true only when none is empty.
     */
    private fun validateInputs(): Boolean {
        var focusView: View? = null
        var cancel = false
        val zip = binding.zipInput.text.toString().trim { it <= ' ' }
        if ("" == zip) {
            binding.zipInput.error = getString(StringIds.fieldRequired)
            focusView = binding.zipInput
            cancel = true
        } else {
            binding.zipInput.error = null
        }
        val city = binding.cityInput.text.toString().trim { it <= ' ' }
        if ("" == city) {
            binding.cityInput.error = getString(StringIds.fieldRequired)
            cancel = true
            focusView = binding.cityInput
        } else {
            binding.cityInput.error = null
        }
        val addr = binding.addressInput.text.toString().trim { it <= ' ' }
        if ("" == addr) {
            binding.addressInput.error = getString(StringIds.fieldRequired)
            cancel = true
            focusView = binding.addressInput
        } else {
            binding.addressInput.error = null
        }
        if (cancel) {
            focusView?.requestFocus()
        }
        return !cancel
    }

    /**
     * Builds the default reminder: starred, offset 0, sound on, no vibration, not repeating, empty
     * ringtone. It returns null when eventId is zero or negative.
     */
    private fun createReminder(eventId: Long): Reminder? {
        var reminder: Reminder? = null
        if (eventId > 0) {
            reminder = Reminder()
            reminder.createdAt = System.currentTimeMillis()
            reminder.starred = true
            reminder.eventId = eventId
            reminder.notifyType = 0
            reminder.offset = 0
            reminder.vibrate = false
            reminder.soundEnabled = true
            reminder.repeating = false
            reminder.ringtone = ""
        }

        return reminder
    }

    /**
     * Handles the date picker. In start mode, the picked day, with the Calendar's current
     * time-of-day left in place, must pass StorageHelper.isBeforeDeadline against the stored start
     * hour and minute; otherwise a toast is shown and nothing changes. An accepted date updates
     * the date field and the start parts, then copies the same date into the end parts.
     */
    private inner class StartDateSetListener(private val mode: String) : DatePickerDialog.OnDateSetListener {
        public override fun onDateSet(
            view: DatePicker, year: Int, month: Int,
            dayOfMonth: Int
        ) {
            if (mode.trim { it <= ' ' }.equals("start", ignoreCase = true)) {
                val c =
                    Calendar.getInstance()
                c.set(Calendar.YEAR, year)
                // The picker's month is zero-based and stored months get + 1, so picker month 11
                // is stored as 12.
                c.set(Calendar.MONTH, month)
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val pickedMillis = c.timeInMillis
                if (!StorageHelper.isBeforeDeadline(
                        startHour, startMinute, pickedMillis
                    )
                ) {
                    val appContext = this@AddEventActivity.applicationContext
                    val toast =
                        Toast.makeText(
                            appContext,
                            this@AddEventActivity.getString(StringIds.invalidDate),
                            Toast.LENGTH_SHORT
                        )
                    toast.show()
                    return
                }
                try {
                    val formatter =
                        SimpleDateFormat("dd MMM, yyyy")
                    val pickedDate = formatter.format(c.time)
                    binding.addressInput.setText(DateUtils.relativeDayLabel(pickedDate, "dd MMM, yyyy", this@AddEventActivity.todayLabel, this@AddEventActivity.tomorrowLabel))
                    startMillis = c.timeInMillis
                    startYear = year
                    startMonth = month + 1
                    startDay = dayOfMonth
                } catch (ignored: Exception) {
                }

                try {
                    endMillis = c.timeInMillis
                    endYear = c.get(Calendar.YEAR)
                    endMonth = c.get(Calendar.MONTH) + 1
                    endDay = c.get(Calendar.DAY_OF_MONTH)
                } catch (ignored: Exception) {
                }
            } else if (mode.trim { it <= ' ' }.equals("end", ignoreCase = true)) {
                // End mode stores the date without the deadline check or any field text; in this
                // file both listeners are only created with start.
                val cal =
                    Calendar.getInstance()
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                try {
                    endMillis = cal.timeInMillis
                    endYear = year
                    endMonth = month + 1
                    endDay = dayOfMonth
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Handles the time picker. Each picked time is first checked with
     * StorageHelper.isBeforeDeadline against startMillis, in either mode. A rejected time only
     * shows a toast.
     */
    private inner class TimeSetListener(private val mode: String) : TimePickerDialog.OnTimeSetListener {
        public override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
            if (!StorageHelper.isBeforeDeadline(
                    hour, minute, startMillis
                )
            ) {
                val appContext = this@AddEventActivity.applicationContext
                val toast =
                    Toast.makeText(
                        appContext,
                        this@AddEventActivity.getString(StringIds.invalidTime),
                        Toast.LENGTH_SHORT
                    )
                toast.show()
                return
            }
            if (mode.trim { it <= ' ' }.equals("start", ignoreCase = true)) {
                startHour = hour
                startMinute = minute
                // Builds the 12-hour label by hand: 0:05 gives 12:05 AM, 12:30 gives 12:30 PM and
                // 13:07 gives 1:07 PM. Single-digit minutes get a leading zero.
                var h = hour
                var timeLabel = this@AddEventActivity.getString(StringIds.am)
                if (h >= 12) {
                    if (h > 12) h -= 12
                    timeLabel = this@AddEventActivity.getString(StringIds.pm)
                } else if (h == 0) h = 12
                var m = minute.toString()
                if (m.trim { it <= ' ' }.length == 1) m = "0$m"
                binding.cityInput.setText("$h:$m $timeLabel")
            } else if (mode.trim { it <= ' ' }.equals("end", ignoreCase = true)) {
                endHour = hour
                endMinute = minute
            }
        }
    }

    /**
     * Start and end date-time parts, with one-based months. Because they sit in the companion,
     * every instance of this activity shares them and they outlive any one instance; onCreate
     * resets all ten for each new form.
     */
    companion object {
        var startYear: Int = 0
        var startMonth: Int = 0
        var startDay: Int = 0
        var startHour: Int = 0
        var startMinute: Int = 0
        var endYear: Int = 0
        var endMonth: Int = 0
        var endDay: Int = 0
        var endHour: Int = 0
        var endMinute: Int = 0
    }
}
