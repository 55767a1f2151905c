package com.dallatro.app.todo.ui

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.dallatro.app.todo.ui.home.HomeActivity
import com.dallatro.app.todo.services.NotificationIntentService

import app.todo.binding.DetailFormBinding

import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.LayoutIds
import app.res.MenuIds
import app.res.StringIds

import app.event.state.CurrencySelectedResult
import app.event.state.EventDeleted
import app.event.state.MarkedAsDoneResponse
import app.event.state.OnColorSelected
import app.event.state.PostPermsProceedToCountdownPage
import app.event.state.ReminderResult
import app.event.state.ShowRationalSnackBarForQuotes

import app.picker.ColorAdapter
import app.picker.LabelAdapter
import app.picker.CustomSpinnerAdapter
import app.budget.timeline.DeleteEventFragment
import app.budget.timeline.EditEventFragment
import app.budget.timeline.RepeatPickerFragment
import app.util2.DateUtils
import app.util2.EventRepository
import app.util2.PreferenceHelper
import app.util2.StorageHelper
import app.util2.ThemeHelper
import widget.WidgetUpdater

import guest.Event
import guest.EventDetails
import guest.Reminder
import image.TodoStore
import events.EventBus

import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click, editor-action and text listener. The TextWatcher callbacks are attached
 * only to the title field, so isFormEmpty follows the title alone.
 */
class EditEventActivity : BaseEventActivity(),
        View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
    /**
     * Start and end in milliseconds. TimePickerListener checks picks against startTimeMillis,
     * while validateAndSave builds its timestamps from the companion fields instead.
     */
    private var endTimeMillis: Long = 0
    private var startTimeMillis: Long = 0
    /**
     * Read from the "event_id" extra, 0 when absent. It is passed to the edit, delete and repeat
     * dialogs and written back as event.id on save.
     */
    private var eventId: Long = 0
    /**
     * Null when EventRepository has no match; the form then keeps its defaults of now plus 15
     * minutes, the first category and the first palette color.
     */
    private var event: Event? = null
    private var reminderOffset = 0
    /**
     * The three toolbar buttons are found in the action bar's custom view, so they stay null when
     * there is no support action bar; every use goes through ?.
     */
    private var alarmButton: MaterialButton? = null
    private var allDayButton: MaterialButton? = null
    private var backButton: MaterialButton? = null

    private lateinit var mMainContent: View
    /**
     * Toggled by btn_all_day, loaded from the stored event and saved as event.allDay. Only the
     * flag and the icon change; the times stay as they are.
     */
    private var allDay = false
    private lateinit var advancedContentView: View
    private lateinit var btnAdvancedContainerView: MaterialButton
    private lateinit var colorPickerAdapter: ColorAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Created on the first reminder tap and reused on every later one.
     */
    private var repeatDialog: RepeatPickerFragment? = null

    /**
     * Replaced by each ReminderResult from the bus. If it is still null at save time,
     * validateAndSave loads the stored reminder into it.
     */
    private var reminder: Reminder? = null
    /**
     * Holds the currency list dialog so that onCurrencySelected can dismiss it after a pick.
     */
    private var colorPickerDialog: AlertDialog? = null


    private lateinit var _binding: DetailFormBinding
    /**
     * Localized labels that DateUtils.relativeDayLabel uses in place of a formatted date.
     */
    private lateinit var mTodayValString: String
    private lateinit var mTomorrowValString: String

    /**
     * Copied into details.alpha on every save.
     */
    private var colorAlpha: Int? = 255
    /**
     * Replaced by the stored details value only when the stored details also carry a color.
     */
    private var imageScaleType: String? = "center_cropped"
    /**
     * True lets back leave without asking. afterTextChanged sets it from the title length, and the
     * discard button sets it to true before calling onBackPressed, so that second pass goes
     * straight to navigateBack.
     */
    private var isFormEmpty: Boolean = true
    /**
     * Matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private val speechRequestCode = 100
    /**
     * Copied as-is into event.description on save.
     */
    private var description: String? = ""
    /**
     * Hex color string. onCreate sets the palette's first entry, then the stored color if there is
     * one, and OnColorSelected events replace it later.
     */
    private var selectedColor: String? = ""

    /**
     * Shows the discard prompt only while isActive. "Discard" marks the form empty and re-enters
     * onBackPressed, which then leaves; "keep editing" only closes the prompt.
     */
    private fun showDiscardDialog() {
        if (isActive) {
            val dialogView = layoutInflater.inflate(MenuIds.dialog_discard_changes, null)
            val builder = AlertDialog.Builder(this).apply {
                setTitle("")
                setView(dialogView)
                setCancelable(true)
            }
            val dialog = builder.create()
            // Requested before show(), because window features must be requested before the
            // dialog's content is installed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets only the inflated layout's own background show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            dialogView.findViewById<MaterialButton>(IdIds.btn_discard)!!.setOnClickListener {
                isFormEmpty = true
                onBackPressed()
            }
            dialogView.findViewById<MaterialButton>(IdIds.btn_keep_editing)!!.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Zero-pads month, day, hour and minute to two digits, leaves the year as is and adds ":00"
     * seconds. For example, month 3 and minute 5 become "03" and "05", and month 11 stays "11".
     * The month is expected 1-based, which matches the "yyyy-MM-dd HH:mm:ss" pattern that
     * validateAndSave parses.
     */
    private fun formatDateTime(
            year: Int,
            month: Int,
            day: Int,
            hour: Int,
            minute: Int
    ): String {

        // The parameters are shadowed by their string forms so that a length of 1 marks a single
        // digit.
        val month = month.toString()
        val day = day.toString()
        val hour = hour.toString()
        val minute = minute.toString()

        val formattedMonth = if (month.length == 1) "0$month" else month
        val formattedDay = if (day.length == 1) "0$day" else day
        val formattedHour = if (hour.length == 1) "0$hour" else hour
        val formattedMinute = if (minute.length == 1) "0$minute" else minute

        return "$year-$formattedMonth-$formattedDay $formattedHour:$formattedMinute:00"
    }

    /**
     * If other activities lie below in the task, finishing returns to them. As task root,
     * HomeActivity is started first so that closing does not leave the task empty.
     */
    private fun navigateBack() {
        if (!isTaskRoot) {
            finish()
        } else {
            startActivity(Intent(applicationContext, HomeActivity::class.java))
            finish()
        }
    }

    /**
     * Linear search that returns the first match. A null value or an unknown one returns 0, so the
     * spinner falls back to the first category.
     */
    private fun indexOfItem(
            selectedVal: String?,
            listItems: Array<String>
    ): Int {
        listItems.forEachIndexed { index, s ->
            if (selectedVal == s) {
                return index
            }
        }
        return 0
    }

    /**
     * Disposed in onDestroy; after that, RxJava disposes anything added to it right away.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts a free-form recognizer in the default locale. The reply arrives in onActivityResult
     * under speechRequestCode, and a device with no recognizer app gets a toast from the
     * ActivityNotFoundException branch.
     */
    private fun startVoiceInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(StringIds.speech_prompt))
        try {
            startActivityForResult(intent, speechRequestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                    applicationContext,
                    getString(StringIds.speech_not_supported),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Saves first and leaves only when the returned id is positive. On 0, because of a failed
     * check or a parse error, the form stays open with its field errors shown.
     */
    private fun navigateHomeWithEvent() {
        val eventID = validateAndSave()
        if (eventID > 0) {
            val intent = Intent(applicationContext, HomeActivity::class.java)
            // The field equals the value just returned, since validateAndSave returns its copy of
            // this.eventId.
            intent.putExtra("event_id", eventId)
            intent.putExtra("source", "EditEventActivity")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Validates title, time and date, then writes the event, its details and any reminder. All
     * three checks run, so each empty field gets its own error. Focus goes to the last failing one
     * in check order: date, then time, then title. Returns eventId once saved, else 0.
     */
    private fun validateAndSave(): Long {
        var focusView: View? = null
        // Local copy of the id, returned on success. A form opened without "event_id" therefore
        // saves but returns 0, and navigateHomeWithEvent stays put.
        var eventId = this.eventId

        // Same resource array the spinner adapter gets in onCreate, so the selected position
        // indexes the same entry.
        val listItems = resources.getStringArray(LayoutIds.event_categories)
        val selectedVal: String = listItems.get(_binding.categorySpinner.selectedItemPosition)
        // When isActive is false, nothing is checked or written and 0 is returned.
        if (isActive) {
            //check title
            var cancel = false
            // Trimming makes a whitespace-only title count as empty.
            val title = _binding.titleInput.text.toString().trim()
            if (title == "") {
                cancel = true
                focusView = _binding.titleInput
                _binding.titleInput.error = getString(StringIds.field_required)
            } else {
                _binding.titleInput.error = null
            }
            val time = _binding.timeInput.text.toString().trim()
            if (time == "") {
                cancel = true
                focusView = _binding.timeInput
                _binding.timeInput.error = getString(StringIds.field_required)
            } else {
                _binding.timeInput.error = null
            }
            val date = _binding.dateInput.text.toString().trim()
            if (date == "") {
                cancel = true
                focusView = _binding.dateInput
                _binding.dateInput.error = getString(StringIds.field_required)
            } else {
                _binding.dateInput.error = null
            }

            // Empty amounts are stored as zero.

            val budgetText = _binding.budgetInput?.text.toString().trim()
            val expenseText = _binding.expenseInput?.text.toString().trim()
            val budgetDecimal: BigDecimal = BigDecimal("0")
            val expenseDecimal: BigDecimal = BigDecimal("0")


            // Non-numeric text, such as a lone ".", is stored as zero too.
            val safeBudgetValue: BigDecimal = budgetText.toBigDecimalOrNull() ?: budgetDecimal
            val safeExpenseValue: BigDecimal = expenseText.toBigDecimalOrNull() ?: expenseDecimal

            // Focus moves only when at least one check failed.
            if (focusView != null) {
                focusView.requestFocus()
            }
            if (!cancel) {
                // Start and end come from the companion fields, not from the text of the date and
                // time fields; the text checks only prove those fields are non-empty.
                val start = formatDateTime(
                        startYear,
                        startMonth,
                        startDay,
                        startHour,
                        startMinute
                )

                val end = formatDateTime(
                        endYear,
                        endMonth,
                        endDay,
                        endHour,
                        endMinute
                )
                val TAG = "xx_Xx_add"
                Log.d(TAG, "===$start")
                // Parses in the default time zone. A ParseException skips the whole write and ends
                // at return 0.
                val dateFormatter: DateFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                try {
                    val startDate: Date = dateFormatter.parse(start)
                    val endDate: Date = dateFormatter.parse(end)

                    // Stored in whole seconds, for example 90,500 ms becomes 90. onCreate
                    // multiplies by 1000 when reading the values back.
                    val startTime = startDate.time / 1000L
                    val endTime = endDate.time / 1000L

                    // The creation stamp is the save moment, so each save rewrites createdDate and
                    // createdTimestamp.
                    val instance = Calendar.getInstance()
                    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val theDate: String = dateFormat.format(instance.getTime())
                    val theDateMillis = instance.time.time / 1000L

                    // A fresh Event carries this.eventId so the store updates the existing record.
                    // Completed, archived and pinned are reset to false and the image path is
                    // cleared on every save.
                    val event: Event = Event()
                    event.id = this.eventId
                    event.title = _binding.titleInput.text.toString().trim()
                    event.startDateTime = start
                    event.startDate = startDate
                    event.startTimestamp = startTime
                    event.endDateTime = end
                    event.endDate = endDate
                    event.endTimestamp = endTime
                    event.updatedDate = ""
                    event.updatedTime = ""

                    event.imagePath = ""
                    event.category = selectedVal
                    event.completedTimestamp = 0L
                    event.createdDate = theDate
                    event.createdTimestamp = theDateMillis
                    event.isCompleted = false
                    event.isArchived = false
                    event.allDay = allDay
                    event.isPinned = false
                    event.timeZone = DateUtils.currentTimeZoneInfo()
                    event.description = description

                    event.notes = _binding.notesInput.text.toString().trim()
                    event.budget = safeBudgetValue.toString()
                    event.expense = safeExpenseValue.toString()


                    // Runs only when editing an existing id and no ReminderResult has arrived. The
                    // loaded reminder stays in the field for later saves.
                    if (reminder == null && eventId > 0) {
                        Log.d("xx_xx_not_set", "==here")
                        reminder = EventRepository.getEventNotification(eventId)
                    }

                    /*Editing*/
                    var reminder_clone: Reminder? = null
                    // Copies the reminder with eventId forced to this event's id and persists it
                    // before the event update. Without a reminder, the clone stays null, so
                    // event.reminder is null and scheduleNotification receives null.
                    if (reminder != null) {
                        reminder_clone = Reminder()
                        reminder_clone!!.id = reminder!!.id
                        reminder_clone!!.enabled = reminder!!.enabled
                        reminder_clone!!.triggerTime = reminder!!.triggerTime
                        reminder_clone!!.eventId = eventId
                        reminder_clone!!.message = reminder!!.message
                        reminder_clone!!.repeatType = reminder!!.repeatType
                        reminder_clone!!.offsetMinutes = reminder!!.offsetMinutes
                        reminder_clone!!.repeatUnit = reminder!!.repeatUnit
                        reminder_clone!!.repeatInterval = reminder!!.repeatInterval
                        Log.d("xx_xx_not_set", "${reminder!!.enabled}=edited=${reminder!!.triggerTime}")
                        TodoStore(application).updateReminder(reminder_clone!!)
                    }

                    // Details get a fixed version of 1 and an updatedTimestamp in milliseconds,
                    // unlike the event's timestamps in seconds.
                    val details = EventDetails()
                    details.eventId = eventId
                    details.updatedTimestamp = System.currentTimeMillis()
                    details.version = 1L
                    details.color = selectedColor
                    details.alpha = colorAlpha
                    details.imageScaleType = imageScaleType
                    details.reminderOffset = reminderOffset
                    event.reminder = reminder_clone

                    // The event is written before its notification is scheduled. The widget is
                    // refreshed only when a reminder exists.
                    TodoStore(application).updateEvent(event, details, EventBus)
                    NotificationIntentService.scheduleNotification(applicationContext, event, reminder_clone)
                    Toast.makeText(
                            applicationContext,
                            getString(StringIds.event_updated),
                            Toast.LENGTH_SHORT
                    ).show()
                    if (reminder != null) {
                        WidgetUpdater().update(eventId, applicationContext)
                    }
                    val bundlea = Bundle()
                    bundlea.putString(
                            "item_name",
                            "Event Edited"
                    )
                    bundlea.putString(
                            "content_type",
                            "Event Edited"
                    )
                    // Event name is the category followed by " event_edited", so each category
                    // logs under its own name.
                    analytics.logEvent(
                            "$selectedVal event_edited",
                            bundlea
                    )
                    return eventId
                } catch (e: ParseException) {
                    Log.d("xx_Xx_add", "===${e.message}")
                    e.printStackTrace()
                }


            }
        }
        return 0L
    }

    /**
     * Shows the currency list from the currencies array in a RecyclerView dialog. A pick comes
     * back on the bus as CurrencySelectedResult and is handled by onCurrencySelected, which closes
     * the dialog kept here.
     */
    private fun showColorPicker() {
        val listItems = resources.getStringArray(LayoutIds.currencies)
        val arrayAdapter = LabelAdapter(
                listItems,
                applicationContext
        )
        val mBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(MenuIds.dialog_currency_picker, null)
        mBuilder.setView(dialogView)
        mBuilder.setTitle(getString(StringIds.select_currency))

        val listView = dialogView
            .findViewById<View>(IdIds.currency_list) as RecyclerView
        listView.adapter = arrayAdapter
        colorPickerDialog = mBuilder.create()
        colorPickerDialog?.show()
    }

    /**
     * Reached from the ShowRationalSnackBarForQuotes event. Its action opens the app's
     * notification settings.
     */
    private fun showNotificationSnackbar() {
        if (isActive) {
            Snackbar.make(
                    mMainContent,
                    StringIds.notification_permission_rationale,
                    Snackbar.LENGTH_SHORT
            )
                    .setAction(StringIds.settings) {
                        openNotificationSettings(this@EditEventActivity, it)
                    }
                    .show()
        }
    }

    /**
     * Uses the text before the first "-", trimmed, as the symbol; for example "€ - Euro" gives
     * "€". The symbol is stored under "CURRENCY_CODE", which onCreate reads back, so the choice
     * carries over to later screens. Empty input or a leading "-" leaves the labels alone, but the
     * dialog is still dismissed.
     */
    private fun onCurrencySelected(s1: String) {
        if (isActive) {
            if (s1.isNotEmpty()) {
                val symbol = s1.split("-")[0].trim()
                if (symbol.isNotEmpty()) {
                    _binding.budgetCurrencyLabel.text = symbol
                    _binding.expenseCurrencyLabel.text = symbol
                    PreferenceHelper.putString("CURRENCY_CODE", symbol, applicationContext)
                    currencySymbol = symbol
                }
            }
            colorPickerDialog?.dismiss()
        }
    }


    /**
     * Dispatches EventBus objects by type; any other object is ignored.
     */
    private fun handleEvent(colorList: List<String>, data: Any) {
        when (data) {
            is ReminderResult -> {
                reminder = data.reminder
                updateButtonIcon(reminder)
            }
            is EventDeleted -> {
                // deleted must be non-null here, and false leaves the screen open.
                if (data.deleted!!) {
                    // Clears stored data for this id before leaving.
                    StorageHelper.clearAppData(applicationContext, eventId)
                    navigateBack()
                }
            }
            is OnColorSelected -> {
                val position = data.position
                if (position != null) {
                    // The position indexes the same colorList handed to ColorAdapter, so the saved
                    // hex matches the highlighted swatch.
                    selectedColor = colorList.get(position.toInt())
                    colorPickerAdapter.setSelectedColor(selectedColor)
                }
            }
            is CurrencySelectedResult -> {
                onCurrencySelected(data.currency)
            }
            is ShowRationalSnackBarForQuotes -> {
                showNotificationSnackbar()
            }
            is PostPermsProceedToCountdownPage -> {
                // The end of the permission flow runs the same save as the save button.
                navigateHomeWithEvent()
            }
            is MarkedAsDoneResponse -> {
                // Closes without saving.
                navigateBack()
            }
        }
    }

    /**
     * Both branches open ACTION_APP_NOTIFICATION_SETTINGS in a new task. From API 26 the package
     * goes in EXTRA_APP_PACKAGE; older releases get it in "app_package" and "app_uid" extras.
     */
    private fun openNotificationSettings(
            activity: EditEventActivity,
            view: View
    ) {
        val intent = Intent()
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("app_package", activity.packageName)
            intent.putExtra("app_uid", activity.applicationInfo.uid)
        }
        activity.startActivity(intent)
    }

    /**
     * A null reminder leaves the icon unchanged, and enabled must be non-null.
     */
    private fun updateButtonIcon(reminder: Reminder?) {
        if (reminder != null) {
            val haveReminder = reminder.enabled!!
            if (haveReminder) {
                alarmButton?.icon = getDrawable(DrawableIds.ic_reminder_on)
            } else {
                alarmButton?.icon = getDrawable(DrawableIds.ic_reminder_off)
            }
        }
    }

    /**
     * Acts only when some view has focus. Any view in this window supplies a usable token.
     */
    fun hideKeyBoard(view: View) {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Attached only to the title. Clearing it to length 0 lets back leave without a prompt, and
     * any text brings the prompt back.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            isFormEmpty = (s.length == 0)
        }
    }

    // Receives the speech recognition result for the title field
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            val results = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results != null) {
                // Takes the first, highest-ranked result. setText also fires afterTextChanged, so
                // isFormEmpty becomes false.
                val spokenText: String = results[0]
                _binding.titleInput.setText(spokenText)
            }
        }
    }

    /**
     * Also reached from backButton and from the discard button in showDiscardDialog.
     */
    override fun onBackPressed() {
        if (isFormEmpty) {
            navigateBack()
        } else {
            showDiscardDialog()
        }
    }

    /**
     * Branches are tested in order. Views with no branch of their own, such as doneButton and the
     * btn_save button, reach the final branch, which saves.
     */
    override fun onClick(view: View) {
        if (view.id == _binding.editEventButton.id) {
            val dialog = EditEventFragment.Companion.newInstance(eventId)
            // Edit and delete dialogs cannot be dismissed by tapping outside or pressing back.
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, "dialog")
        } else if (view.id == _binding.deleteEventButton.id) {
            val dialog = DeleteEventFragment.Companion.newInstance(eventId)
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, "dialog_mad")
        } else if (view.id == backButton?.id) {
            onBackPressed()
        } else if (view.id == IdIds.budget_currency || view.id == IdIds.expense_currency) {
            showColorPicker()
        } else if (view.id == _binding.dateInput.id) {
            hideKeyBoard(view)

            // The picker takes a 0-based month while the companion stores it 1-based, hence the
            // minus 1.
            val datePickerDialog = DatePickerDialog(
                    this@EditEventActivity,
                    DatePickerListener("start"),
                    startYear,
                    (startMonth - 1),
                    startDay
            )

            // One second before now keeps today selectable and greys out earlier days.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000

            // Colors are set in the show listener because getButton returns the buttons only once
            // the dialog is shown.
            datePickerDialog.setOnShowListener {
                datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(
                                ContextCompat.getColor(
                                        applicationContext,
                                        DimenIds.positive_button
                                )
                        );
                datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(
                                ContextCompat.getColor(
                                        applicationContext,
                                        DimenIds.negative_button
                                )
                        );
            }

            datePickerDialog.show()

        } else if (view.id == _binding.timeInput.id) {
            hideKeyBoard(view)
            // Opens with the current start time on a 12-hour clock (false).
            val timePickerDialog = TimePickerDialog(
                    this@EditEventActivity,
                    TimePickerListener("start"),
                    startHour,
                    startMinute,
                    false
            )
            timePickerDialog.setOnShowListener {
                timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(
                                applicationContext,
                                DimenIds.positive_button
                        )
                );
                timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(
                                applicationContext,
                                DimenIds.negative_button
                        )
                );
            }
            timePickerDialog.show()
        } else if (view.id == IdIds.btn_reminder) {
            if (repeatDialog == null) {
                repeatDialog = RepeatPickerFragment.newInstance(this.eventId)
            }
            // Reset before each show because the same fragment instance is reused.
            repeatDialog!!.isCancelable = false
            repeatDialog!!.show(supportFragmentManager, "dialog")

        } else if (view.id == IdIds.btn_voice_input) {
            startVoiceInput()
        } else if (view.id == IdIds.btn_all_day) {
            allDay = !allDay
            if (allDay) {
                allDayButton?.icon = getDrawable(DrawableIds.ic_all_day_on)
            } else {
                allDayButton?.icon = getDrawable(DrawableIds.ic_all_day_off)
            }
        } else if (view.id == IdIds.btn_advanced) {
            // Toggles the advanced section, which onCreate shows expanded, and swaps the arrow
            // icon.
            if (advancedContentView.visibility == View.VISIBLE) {
                advancedContentView.visibility = View.GONE
                btnAdvancedContainerView.icon = getDrawable(DrawableIds.ic_expand)
            } else {
                advancedContentView.visibility = View.VISIBLE
                btnAdvancedContainerView.icon = getDrawable(DrawableIds.ic_collapse)
            }
        } else {
            if (isActive) {
                // The click animation plays before the save or the permission request starts.
                view.startAnimation(
                        AnimationUtils.loadAnimation(
                                applicationContext,
                                AttrIds.button_click
                        )
                )
                // From API 33, without POST_NOTIFICATIONS, saving waits for the permission flow,
                // which later arrives as PostPermsProceedToCountdownPage.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    hasPermission("android.permission.POST_NOTIFICATIONS")) {
                    navigateHomeWithEvent()
                } else {
                    requestNotificationPermission()
                }
            }
        }
    }

    /**
     * Order matters: the toolbar's custom view must be set before the three buttons are looked up
     * in it. The start and end defaults are set before the stored event overwrites them, and the
     * title watcher is attached only after the prefill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DetailFormBinding.inflate(layoutInflater)

        val view = _binding.root
        setContentView(view)

        // Set up the toolbar
        val toolbar: ActionBar? = supportActionBar
        if (toolbar != null) {
            toolbar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM
            )
            toolbar.setDisplayShowCustomEnabled(true)
            toolbar.setCustomView(MenuIds.action_bar_edit_event)
        }

        // Null when there is no action bar, which leaves allDayButton, backButton and alarmButton
        // null.
        val customView = toolbar?.customView
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(
                    ColorDrawable(
                            ContextCompat.getColor(
                                    applicationContext,
                                    DimenIds.action_bar_background
                            )
                    )
            )

        }

        mMainContent = findViewById(IdIds.main_content)!!
        mTodayValString = getString(StringIds.today)
        mTomorrowValString = getString(StringIds.tomorrow)

        allDayButton = customView?.findViewById(IdIds.btn_all_day)
        backButton = customView?.findViewById(IdIds.btn_back)
        alarmButton = customView?.findViewById(IdIds.btn_reminder)

        eventId = intent.getLongExtra("event_id", 0)
        val source = intent.getStringExtra("source") ?: ""
        Log.d("navigationSourcePage", "===$source")
        // The repository is refreshed before the event and its reminder are looked up.
        EventRepository.refresh()
        event = EventRepository.getEvent(eventId)

        // Only the icon reflects the stored reminder here; the reminder field is loaded later, at
        // save time.
        val eventNotification = EventRepository.getEventNotification(eventId)
        if (eventNotification != null) {
            updateButtonIcon(eventNotification)
        }

        _binding.editEventButton.setOnClickListener(this)
        allDayButton?.setOnClickListener(this)
        val listItems = resources.getStringArray(LayoutIds.event_categories)

        val customSpinnerAdapter =
                CustomSpinnerAdapter(
                        this,
                        MenuIds.spinner_item,
                        listItems
                )
        _binding.categorySpinner.adapter = customSpinnerAdapter

        alarmButton?.setOnClickListener(this)
        _binding.doneButton.setOnClickListener(this)

        _binding.budgetCurrencyLabel.setOnClickListener(this)
        _binding.expenseCurrencyLabel.setOnClickListener(this)
        val saveButton = findViewById<Button>(IdIds.btn_save)!!
        saveButton!!.setOnClickListener(this)
        backButton?.setOnClickListener(this)

        // With no key listener the date and time fields cannot be typed into. Taps reach onClick
        // and open the pickers instead.
        _binding.dateInput.keyListener = null
        _binding.timeInput.keyListener = null

        //StartTime
        val instance: Calendar = Calendar.getInstance()
        // Default start is 15 minutes from now, rolling over the hour or day as needed; for
        // example 10:50 becomes 11:05.
        instance.add(Calendar.MINUTE, 15)

        startYear = instance.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so 1 is added to match formatDateTime's expected 1-based
        // month.
        startMonth = instance.get(Calendar.MONTH) + 1
        startDay = instance.get(Calendar.DAY_OF_MONTH)
        startHour = instance.get(Calendar.HOUR_OF_DAY)
        startMinute = instance.get(Calendar.MINUTE)
        try {
            val dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMM, yyyy")
            val timeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm a")
            val theDate: String = dateFormat.format(instance.getTime())
            val theTime: String = timeFormat.format(instance.getTime())
            _binding.dateInput.setText(
                    DateUtils.relativeDayLabel(
                            theDate,
                            "dd MMM, yyyy",
                            mTodayValString,
                            mTomorrowValString
                    )
            )
            _binding.timeInput.setText(theTime)

            this.startTimeMillis = instance.getTimeInMillis()
        } catch (e: Exception) {

        }

        //Updating end time
        endYear = instance.get(Calendar.YEAR)
        endMonth = instance.get(Calendar.MONTH) + 1
        endDay = instance.get(Calendar.DAY_OF_MONTH)
        endHour = instance.get(Calendar.HOUR_OF_DAY)
        endMinute = instance.get(Calendar.MINUTE)

        endTimeMillis = instance.getTimeInMillis()

        _binding.dateInput.setOnClickListener(this)
        _binding.timeInput.setOnClickListener(this)
        _binding.titleInput.setOnEditorActionListener(this)
        // Any change to budget, including setText calls from code, clears expense. onCreate
        // therefore fills budget before expense, or the loaded expense would be wiped.
        _binding.budgetInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
                if (s != null) {
                    _binding.expenseInput.setText("")
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Prefills only when an event was found and its title is non-empty.
        if (event != null && event?.title != "") {
            _binding.titleInput.setText(event?.title)

            // "0" is how validateAndSave stores an empty amount, so it is shown as a blank field.
            if (event?.budget != "0") {
                _binding.budgetInput.setText(event?.budget)
            }
            if (event?.expense != "0") {
                _binding.expenseInput.setText(event?.expense)
            }
            if (event?.notes != "") {
                _binding.notesInput.setText(event?.notes)
            }
            // From "past_event_list" the stored times are skipped, and the form keeps the
            // now-plus-15-minutes default for start and end.
            if (source != "past_event_list") {
                val startTime = Calendar.getInstance()
                // Stored timestamps are in seconds, so they are scaled to milliseconds.
                startTime.timeInMillis = event!!.startTimestamp * 1000L
                startYear = startTime.get(Calendar.YEAR)
                startMonth = startTime.get(Calendar.MONTH) + 1
                startDay = startTime.get(Calendar.DAY_OF_MONTH)
                startHour = startTime.get(Calendar.HOUR_OF_DAY)
                startMinute = startTime.get(Calendar.MINUTE)
                try {
                    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMM, yyyy")
                    val timeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm a")
                    val theDate: String = dateFormat.format(startTime.getTime())
                    val theTime: String = timeFormat.format(startTime.getTime())
                    _binding.dateInput.setText(
                            DateUtils.relativeDayLabel(
                                    theDate,
                                    "dd MMM, yyyy",
                                    mTodayValString,
                                    mTomorrowValString
                            )
                    )
                    _binding.timeInput.setText(theTime)
                    this.startTimeMillis = startTime.getTimeInMillis()
                } catch (e: Exception) {

                }
                //Updating end time

                val endTime = Calendar.getInstance()
                endTime.timeInMillis = event!!.endTimestamp * 1000L
                endYear = endTime.get(Calendar.YEAR)
                endMonth = endTime.get(Calendar.MONTH) + 1
                endDay = endTime.get(Calendar.DAY_OF_MONTH)
                endHour = endTime.get(Calendar.HOUR_OF_DAY)
                endMinute = endTime.get(Calendar.MINUTE)
                this.endTimeMillis = endTime.getTimeInMillis()
            }
            // The stored category is matched by name; an unknown name selects index 0.
            _binding.categorySpinner.setSelection(indexOfItem(event!!.category, listItems))
            if (event?.allDay != null) {
                allDay = event?.allDay!!
            }

            if (allDay) {
                allDayButton?.icon = getDrawable(DrawableIds.ic_all_day_on)
            } else {
                allDayButton?.icon = getDrawable(DrawableIds.ic_all_day_off)
            }

        }

        // Attached after the prefill, so loading the stored title does not clear isFormEmpty; only
        // the user's own edits do.
        _binding.titleInput.addTextChangedListener(this)

        // Positions in this list are what OnColorSelected carries, and the first entry is the
        // default color set below.
        val colorList: List<String> = listOf(
                "#0000FE",
                "#FE5DA3",
                "#e8334a",
                "#7747FD",
                "#12CF13",
                "#20CEF3",
                "#FFC301",
                "#FF7E2A",
                "#A55D6B",
                "#000000"
        )

        // Subscribes on the io scheduler and observes on the main thread, because handleEvent
        // touches views.
        addDisposable(
                EventBus.events()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { data: Any ->
                            handleEvent(
                                    colorList,
                                    data
                            )
                        })

        selectedColor = "#0000FE"
        if (event != null) {
            // The stored color is used only when details and color are both non-null, and
            // imageScaleType is copied only in that case.
            if (event?.details != null && event?.details?.color != null) {
                selectedColor = event?.details?.color
                imageScaleType = event?.details?.imageScaleType
            }
        }

        recyclerView = findViewById(IdIds.color_list)!!

        btnAdvancedContainerView = findViewById(IdIds.btn_advanced)!!
        advancedContentView = findViewById(IdIds.advanced_content)!!

        colorPickerAdapter = ColorAdapter(
                colorList,
                selectedColor,
                applicationContext
        )
        val layoutManager = LinearLayoutManager(
                applicationContext,
                RecyclerView.HORIZONTAL,
                false
        )
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = colorPickerAdapter


        btnAdvancedContainerView.setOnClickListener(this)
        // The advanced section starts expanded on every creation.
        advancedContentView.visibility = View.VISIBLE
        // The delete button is shown and wired only for categories ThemeHelper.isUnlisted accepts.
        // A null category is passed when no event was found.
        if (ThemeHelper.isUnlisted(event?.category)) {
            _binding.deleteEventButton.visibility = View.VISIBLE
            _binding.deleteEventButton.setOnClickListener(this)
        }

        //Set currency symbol

        try {
            // Uses the first configured locale's currency symbol. If Currency.getInstance throws,
            // for example for a locale with no country, the "$" default stays.
            val currency = Currency.getInstance(
                    resources.configuration.locales.get(0)
            )
            currencySymbol = currency.symbol
        } catch (e: Exception) {

        }

        //Getting currency from user preference
        val currencyInPreference = PreferenceHelper.getString("CURRENCY_CODE", applicationContext)

        // A non-empty stored symbol overrides the locale's symbol.
        if (currencyInPreference != null) {
            if (currencyInPreference.isNotEmpty()) {
                currencySymbol = currencyInPreference
            }
        }
        _binding.budgetCurrencyLabel.setText(currencySymbol)
        _binding.expenseCurrencyLabel.setText(currencySymbol)
    }

    /**
     * Initialized during construction, before onCreate runs, even though it is declared below it.
     */
    private var currencySymbol: String = "$"


    override fun onDestroy() {
        super.onDestroy()
        // Disposes the composite after the base teardown.
        disposables.dispose()
    }

    /**
     * mode is compared trimmed and case-insensitively against "start" and "end"; any other value
     * does nothing. onClick only ever passes "start".
     */
    private inner class DatePickerListener(private val mode: String) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
                view: DatePicker,
                year: Int,
                month: Int,
                dayOfMonth: Int
        ) {
            // The picked day is built on a Calendar that keeps the current clock time, and the
            // current start hour and minute are passed alongside it to the check.
            if (mode.trim().equals("start", true)) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // If StorageHelper.isBeforeDeadline rejects the pick, a toast is shown and the
                // earlier date stays in place.
                if (!StorageHelper.isBeforeDeadline(
                                startHour,
                                startMinute,
                                calendar.timeInMillis
                        )
                ) {
                    Toast.makeText(
                            applicationContext,
                            getString(StringIds.past_date_error),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                try {
                    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMM, yyyy")
                    val theDate: String = dateFormat.format(calendar.getTime())
                    _binding.dateInput.setText(
                            DateUtils.relativeDayLabel(
                                    theDate,
                                    "dd MMM, yyyy",
                                    mTodayValString,
                                    mTomorrowValString
                            )
                    )

                    startTimeMillis = calendar.timeInMillis
                    startYear = year
                    // The picker's month is 0-based, so 1 is added before storing.
                    startMonth = month + 1
                    startDay = dayOfMonth

                } catch (e: Exception) {

                }
                try {

                    // Picking a start day also moves the end to the same day; the end hour and
                    // minute are left as they are.
                    endTimeMillis = calendar.timeInMillis
                    endYear = calendar.get(Calendar.YEAR)
                    endMonth = calendar.get(Calendar.MONTH) + 1
                    endDay = calendar.get(Calendar.DAY_OF_MONTH)


                } catch (e: Exception) {

                }
            } else if (mode.trim().equals("end", true)) {
                // End mode updates only the end fields and no text.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                try {
                    endTimeMillis = calendar.timeInMillis
                    endYear = year
                    endMonth = month + 1
                    endDay = dayOfMonth

                } catch (e: Exception) {

                }
            }


        }
    }


    private inner class TimePickerListener(
            private val mode: String
    ) : TimePickerDialog.OnTimeSetListener {

        override fun onTimeSet(
                timePicker: TimePicker,
                selectedHour: Int,
                selectedMinute: Int
        ) {
            // Checked against startTimeMillis in both modes before anything is stored, so a
            // rejected time changes nothing.
            if (!StorageHelper.isBeforeDeadline(
                            selectedHour,
                            selectedMinute,
                            startTimeMillis
                    )
            ) {
                Toast.makeText(
                        applicationContext, getString(
                        StringIds.past_time_error
                ),
                        Toast.LENGTH_SHORT
                ).show()
                return
            }
            if (mode.trim().equals("start", true)) {
                startHour = selectedHour
                startMinute = selectedMinute


                //Converting to normal time format
                var AM_PM = getString(StringIds.am)
                var selectedHourVal = selectedHour
                if (selectedHourVal >= 12) {
                    if (selectedHourVal > 12) {
                        selectedHourVal -= 12;
                    }

                    AM_PM = getString(StringIds.pm)
                } else if (selectedHourVal == 0) {
                    selectedHourVal = 12
                }
                var min: String = "$selectedMinute"
                if (min.trim().length == 1) {
                    min = "0$min"
                }
                _binding.timeInput.setText("$selectedHourVal:$min $AM_PM")
            } else if (mode.trim().equals("end", true)) {
                endHour = selectedHour
                endMinute = selectedMinute
            }
        }
    }

    /**
     * The done action hides the keyboard and consumes the event; every other action returns false
     * so the default handling runs.
     */
    override fun onEditorAction(
            view: TextView?,
            actionId: Int,
            event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (view != null) {
                val imm: InputMethodManager =
                        view.context.getSystemService(
                                Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            view?.let { hideKeyBoard(it) }
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString("screen_name", "Edit Event Page")
        // Logs a screen view on every resume, not only on first display.
        analytics.logEvent("screen_view", bundle)

    }

    /**
     * Required by TextWatcher; only afterTextChanged acts.
     */
    override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
    ) {

    }

    override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
    ) {

    }

    /**
     * Shared by every instance and kept across activity instances; onCreate resets them on each
     * creation. Months are 1-based, and the end fields default to the start.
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
