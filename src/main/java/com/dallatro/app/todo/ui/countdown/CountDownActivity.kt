/*
 * Shows a live countdown to one stored event, with days, hours, minutes and seconds each in its
 * own TextSwitcher and updated once a second. onCreate builds the layout, listens to the app-wide
 * EventBus and asks a CountdownPresenter to load the event named by the "event_id" extra;
 * showCountdownEvent, the CountdownView callback, stores the event, themes the divider and fills
 * the views, which starts the tick runnable. Each tick turns the event's countdown string into
 * parts with DateUtils.expiryCountdown and stops once the event time has passed, when the display
 * is zeroed. The shared flags dialogShown and contentReady keep that zeroing away while the
 * alert's edit dialog is open and until the views exist.
 */
package com.dallatro.app.todo.ui.countdown

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.graphics.drawable.AnimationDrawable
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import countdown.CountdownPresenter
import countdown.CountdownView
import app.budget.timeline.EditCountdownDialog
import app.budget.timeline.EditEventFragment
import app.event.state.EventDeleted
import app.event.state.MarkedAsDoneResponse
import app.event.state.OnEventAlertClosed
import app.event.state.OnSnooze
import com.dallatro.app.R
import events.EventBus
import app.todo.binding.BottomNavBinding
import app.util2.DateUtils
import app.util2.ThemeHelper
import widget.WidgetUpdater
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView
import com.dallatro.app.todo.ui.BaseEventActivity
import com.dallatro.app.todo.ui.home.HomeActivity
import guest.Event
import image.TodoStore
import image.TodoStoreAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Acts as the CountdownView for its presenter and as the click listener for the action button.
 */
class CountDownActivity : BaseEventActivity(), View.OnClickListener, CountdownView {

    private lateinit var daysSwitcher: TextSwitcher
    private lateinit var hoursSwitcher: TextSwitcher
    private lateinit var minuteSwitcher: TextSwitcher
    private lateinit var secondSwitcher: TextSwitcher

    /**
     * Stays 0 when the launching intent has no "event_id" extra.
     */
    private var eventId: Long = 0
    /**
     * Null until showCountdownEvent runs; the tick, startIfStarted and onResume use it with !! and
     * so depend on a load having finished first.
     */
    private var event: Event? = null
    private lateinit var presenter: CountdownPresenter

    // Set after contentView is inflated and event data is loaded.
    private var contentReady = false

    // True once the alert dialog has been shown; prevents resetCountdown() from
    // running while the user is reading the alert.
    private var dialogShown = false

    // Created on first access.
    private val handlerHolder: Handler by lazy {
        // The no-argument Handler binds to the looper of the thread that first touches it, here
        // the main thread, so the posted ticks run where views may be changed.
        Handler()
    }
    private val handler: Handler get() = handlerHolder

    /**
     * Reposts itself every 1000 ms for as long as refreshCountdown returns true; an exception is
     * printed and, with no repost, ends the chain.
     */
    private val runnable = object : Runnable {
        override fun run() {
            try {
                if (refreshCountdown()) {
                    handler.postDelayed(this, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private lateinit var binding: BottomNavBinding
    private lateinit var contentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, or the window feature can no
        // longer be changed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // When opened from an alert, the window turns the screen on, keeps it on and shows over
        // the lock screen.
        if (intent.getStringExtra("source") == "alert") {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        binding = BottomNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The countdown layout comes from the binding's stub; populateViews makes it visible once
        // an event is loaded.
        contentView = binding.stub.inflate()
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Bus events are observed on the main thread so onPresenterEvent may touch views and
        // finish the activity; the disposable is handed to the base class.
        addDisposable(
            EventBus.events()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onPresenterEvent(it) }
        )

        eventId = intent.getLongExtra("event_id", 0L)
        presenter = CountdownPresenter(
            view = this,
            todoStore =TodoStoreAdapter(applicationContext),
            bus = EventBus,
            eventId = eventId,
        )
        // attach comes before loadEvent so the presenter is connected to this view before the load
        // it starts.
        presenter.attach()
        presenter.loadEvent(eventId)
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNav)!!

        // Every handled item returns true so the bottom bar marks it selected; any other id
        // returns false.
        bottomNav.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_new -> {
                    showAddEvent("Countdown", false)
                    true
                }
                R.id.nav_timeline -> {
                    showMadDialog()
                    true
                }
                R.id.nav_edit -> {
                    openEditEvent(eventId, "edit_countdown", true)
                    true
                }
                else -> false
            }
        }

    }

    /**
     * Registered on the action button in populateViews; it acts only when the clicked view has the
     * id back.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.back) {
            onBackPressed()
        }
    }

    /**
     * Inside a task the activity closes with its exit transition; as the task root it opens
     * HomeActivity first, so closing does not leave an empty task.
     */
    override fun onBackPressed() {
        if (!isTaskRoot) {
            supportFinishAfterTransition()
        } else {
            startActivity(Intent(applicationContext, HomeActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        // Pending ticks are removed first so the runnable cannot reach views or the presenter
        // after detach.
        handler.removeCallbacks(runnable)
        presenter.detach()
        super.onDestroy()
    }

    // ── Presenter events ──────────────────────────────────────────────────────

    override fun setPresenter(p: CountdownPresenter) { presenter = p }

    override fun showCountdownEvent(event: Event?) {
        // A null event is ignored and the previous one, if any, stays on screen.
        if (event == null) return
        this.event = event
        Log.d("fdfdfdfsdfs", "====" + event.details?.themeKey)
        binding.divider.visibility = View.VISIBLE
        binding.divider.background = ThemeHelper.getColorDrawable(applicationContext, event.details?.themeKey)
        // The cast requires ThemeHelper to return an AnimationDrawable, or it throws
        // ClassCastException; each frame fades in over 10 ms and out over 5000 ms.
        val background = binding.divider.background as AnimationDrawable
        background.setEnterFadeDuration(10)
        background.setExitFadeDuration(5000)
        background.start()

        populateViews()
    }

    // ── Countdown logic ───────────────────────────────────────────────────────

    private fun onPresenterEvent(event: Any) {
        // Alert closed clears dialogShown and, 800 ms later, zeroes the display if the event has
        // started; snooze deletes the stored item, refreshes the widget and closes; delete and
        // mark-as-done also leave the screen.
        when (event) {
            is OnEventAlertClosed -> {
                dialogShown = false
                Handler().postDelayed({ startIfStarted() }, 800)
            }
            is OnSnooze -> {
                TodoStore(application).deleteItem(eventId)
                WidgetUpdater().update(eventId, applicationContext)
                Toast.makeText(applicationContext, getString(R.string.snooze_notification), Toast.LENGTH_SHORT).show()
                finish()
            }
            is EventDeleted -> finish()
            is MarkedAsDoneResponse -> onBackPressed()
        }
    }

    private fun startIfStarted() {
        // Must not run before an event is loaded, since event is read with !!.
        if (hasEventStarted(event!!.epochSeconds)) resetCountdown()
    }

    private fun hasEventStarted(epochSeconds: Long): Boolean =
        event != null && Calendar.getInstance().time.time >= (epochSeconds * 1000)

    private fun resetCountdown() {
        // isActive comes from the base class; when it is false, no view is touched and the store
        // is left unchanged.
        if (!isActive) return
        daysSwitcher.setText("00")
        hoursSwitcher.setText("00")
        minuteSwitcher.setText("00")
        secondSwitcher.setText("00")
        // clearDirty is called for the current event after the display is zeroed.
        TodoStore(application).clearDirty(eventId)
    }

    private fun showEditDialog() {
        val tx = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("dialog")
        // A "dialog" fragment already open for the same event makes the call a no-op, leaving
        // dialogShown as it was; the cast requires any fragment with that tag to be an
        // EditCountdownDialog.
        if (prev != null) {
            if ((prev as EditCountdownDialog).eventId == eventId) return
            tx.remove(prev)
        }
        tx.addToBackStack(null)
        tx.commit()
        val showTx = supportFragmentManager.beginTransaction()
        val dialog = EditCountdownDialog.newInstance(eventId)
        dialog.isCancelable = false
        showTx.add(dialog, "dialog").commit()
        // Setting this keeps ticks and onResume from zeroing the display until OnEventAlertClosed
        // clears it.
        dialogShown = true
    }

    private fun showMadDialog() {
        // Uses its own tag, "dialog_mad", so it never clashes with the edit dialog's tag, and it
        // does not set dialogShown.
        val dialog = EditEventFragment.Companion.newInstance(eventId)
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "dialog_mad")
    }

    private fun refreshCountdown(): Boolean {
        val countdownString = event!!.countdown
        Log.d("xx_xx_countDownString", "==" + countdownString)
        // The array is read at indices 0 to 3 as day, hour, minute and second, and at 4 as a
        // combined time string that reads "-:-:-:-" when no time is left.
        val countdownArray = DateUtils.expiryCountdown(countdownString)
        val timeString = countdownArray[4]

        val currentDayText =
            (daysSwitcher.currentView as TextView).text.takeIf { it.isNotEmpty() }?.toString()?.trim { it <= ' ' } ?: ""
        Log.d("xx_xx_currentDayText", "==" + currentDayText)
        val currentHourText =
            (hoursSwitcher.currentView as TextView).text.takeIf { it.isNotEmpty() }?.toString()?.trim { it <= ' ' } ?: ""
        val currentMinuteText =
            (minuteSwitcher.currentView as TextView).text.takeIf { it.isNotEmpty() }?.toString()?.trim { it <= ' ' } ?: ""
        val currentSecondText =
            (secondSwitcher.currentView as TextView).text.takeIf { it.isNotEmpty() }?.toString()?.trim { it <= ' ' } ?: ""

        // "-:-:-:-" also comes in the last second before the start, so ticking goes on until the
        // event has started; returning false then stops the runnable from rescheduling.
        if (timeString.trim { it <= ' ' }.equals("-:-:-:-", ignoreCase = true)) {
            if (!currentDayText.equals("00", ignoreCase = true)) daysSwitcher.setText(currentDayText)
            if (!currentHourText.equals("00", ignoreCase = true)) hoursSwitcher.setText(currentHourText)
            if (!currentMinuteText.equals("00", ignoreCase = true)) minuteSwitcher.setText(currentMinuteText)
            if (!currentSecondText.equals("00", ignoreCase = true)) secondSwitcher.setText(currentSecondText)

            // Only reset/stop if we are not currently displaying the alert dialog
            if (!dialogShown && hasEventStarted(event!!.epochSeconds)) {
                resetCountdown()
            }
            // False once the event has started, so the runnable stops rescheduling; before that
            // the tick goes on.
            return !hasEventStarted(event!!.epochSeconds)
        }

        var currentDay = countdownArray[0]
        // Word labels become digits: "Today" shows as "00" and "Tomorrow" as "01"; any other value
        // is shown unchanged.
        if (countdownArray[0].trim { it <= ' ' }.equals("Today", ignoreCase = true)) currentDay = "00"
        else if (countdownArray[0].trim { it <= ' ' }.equals("Tomorrow", ignoreCase = true)) currentDay = "01"

        // Example: hours "05" both shown and new leaves that switcher still, while seconds going
        // from "12" to "11" slides in the new value.
        if (!currentDay.equals(currentDayText, ignoreCase = true)) daysSwitcher.setText(currentDay)
        if (!countdownArray[1].equals(currentHourText, ignoreCase = true)) hoursSwitcher.setText(countdownArray[1])
        if (!countdownArray[2].equals(currentMinuteText, ignoreCase = true)) minuteSwitcher.setText(countdownArray[2])
        if (!countdownArray[3].equals(currentSecondText, ignoreCase = true)) secondSwitcher.setText(countdownArray[3])
        // While a real time is left, ticking always continues.
        return true
    }

    // ── UI setup ──────────────────────────────────────────────────────────────

    private fun populateViews() {
        // Can run more than once, as each load calls it again through showCountdownEvent.
        if (!isActive) return

        contentView.visibility = View.VISIBLE
        daysSwitcher = contentView.findViewById(R.id.days_switcher)!!
        hoursSwitcher = contentView.findViewById(R.id.hours_switcher)!!
        minuteSwitcher = contentView.findViewById(R.id.minutes_switcher)!!
        secondSwitcher = contentView.findViewById(R.id.seconds_switcher)!!

        // A switcher takes its factory once: an event loaded again (onNewIntent) keeps them.
        if (!contentReady) setupSwitchers()


        // The activity handles the button through onClick.
        binding.actionButton.setOnClickListener(this)


        // Posted only after setupSwitchers(), with a 300 ms delay, so the first tick finds
        // factories and animations in place; a tick still pending from an earlier load is dropped.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 300)

        val eventTitle = contentView.findViewById<MaterialTextView>(R.id.event_name)!!
        val eventDate = contentView.findViewById<MaterialTextView>(R.id.event_date)!!
        val eventNote = contentView.findViewById<MaterialTextView>(R.id.event_note)!!

        eventTitle.visibility = View.VISIBLE
        eventTitle.text = event?.title
        // The title's parent background takes the event's alpha, which Drawable expects in the
        // range 0 to 255.
        event?.details?.alpha?.let { alpha ->
            (eventTitle.parent as android.view.View).background.alpha = alpha.toInt()
        }

        if (event?.countdown?.trim { it <= ' ' } != "") {
            // The countdown is parsed as "yyyy-MM-dd HH:mm:ss" and shown as weekday, 12-hour time
            // with AM or PM, month, day and year; on ParseException the stack trace is printed and
            // the date view's visibility is not changed.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                val eventDate1 = dateFormat.parse(event?.countdown)
                eventDate.text = (SimpleDateFormat("EEE',' hh:mm a MMM dd yyyy")).format(eventDate1)
                eventDate.visibility = View.VISIBLE
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // The note view stays gone unless the note has text after trimming.
        eventNote.visibility = View.GONE
        if (event!!.note != null && event!!.note?.trim() != "") {
            eventNote.visibility = View.VISIBLE
            eventNote.text = event?.note?.trim()
        }

        // Because onNewIntent replaces the intent, a reload from an alert opens the edit dialog
        // again unless one for this event is already showing.
        if (intent.getStringExtra("source") == "alert") {
            Log.d("xx_dhashdasd", "called----")
            showEditDialog()
        }
        // Set after the first full setup; onResume waits for it, and later loads skip
        // setupSwitchers.
        contentReady = true
        // Zero the display once the event time has passed, unless the alert dialog is showing.
        if (!dialogShown && hasEventStarted(event!!.epochSeconds)) {
            resetCountdown()
        }

    }

    private fun setupSwitchers() {
        // The title dimension comes in pixels and is divided by the screen density to get a size
        // in sp, e.g. 48 px at density 2.0 gives 24.
        val textSp = (resources.getDimension(R.dimen.titleSp) / resources.displayMetrics.density).toInt()
        val normalTextColor = ContextCompat.getColor(applicationContext, R.color.title)
        val errorTextColor = ContextCompat.getColor(applicationContext, R.color.error)

        daysSwitcher.setFactory { createDayView(this, normalTextColor, textSp) }
        hoursSwitcher.setFactory { createHourView(this, normalTextColor, textSp) }
        minuteSwitcher.setFactory { createMinuteView(this, normalTextColor, textSp) }
        // Seconds use the error color while days, hours and minutes use the title color.
        secondSwitcher.setFactory { createSecondView(this, errorTextColor, textSp) }

        // Each switcher gets its own in and out Animation instances instead of sharing a single
        // object.
        val inDay = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_in)
        val outDay = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_out)
        val inHour = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_in)
        val outHour = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_out)
        val inMin = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_in)
        val outMin = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_out)
        val inSec = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_in)
        val outSec = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_out)

        daysSwitcher.setInAnimation(inDay)
        daysSwitcher.setOutAnimation(outDay)
        hoursSwitcher.setInAnimation(inHour)
        hoursSwitcher.setOutAnimation(outHour)
        minuteSwitcher.setInAnimation(inMin)
        minuteSwitcher.setOutAnimation(outMin)
        secondSwitcher.setInAnimation(inSec)
        secondSwitcher.setOutAnimation(outSec)
    }

    /**
     * The same as the other three factories except that it keeps the TextView's default gravity.
     */
    private fun createDayView(activity: CountDownActivity, textColor: Int, textSp: Int): View {
        val view = TextView(activity)
        view.includeFontPadding = false
        view.setTextColor(textColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp.toFloat())
        return view
    }

    private fun createHourView(activity: CountDownActivity, textColor: Int, textSp: Int): View {
        val view = TextView(activity)
        view.includeFontPadding = false
        view.setTextColor(textColor)
        view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp.toFloat())
        return view
    }

    private fun createMinuteView(activity: CountDownActivity, textColor: Int, textSp: Int): View {
        val view = TextView(activity)
        view.includeFontPadding = false
        view.setTextColor(textColor)
        view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp.toFloat())
        return view
    }

    private fun createSecondView(activity: CountDownActivity, textColor: Int, textSp: Int): View {
        val view = TextView(activity)
        view.includeFontPadding = false
        view.setTextColor(textColor)
        view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp.toFloat())
        return view
    }

    /**
     * Passes straight to the base class and adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only delegates; the edit screen itself is opened by the base class.
     */
    override fun openEditEvent(eventId: Long, source: String, onLeft: Boolean) {
        super.openEditEvent(eventId, source, onLeft)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later reads of "source" see the new intent; the reload reaches
        // populateViews again through the presenter.
        setIntent(intent)
        intent?.let { i ->
            eventId = i.getLongExtra("event_id", 0L)
            presenter.loadEvent(eventId)
        }
    }

    /**
     * Zeroes the display on return if the event has started, but only after the first setup and
     * while no alert dialog is open.
     */
    override fun onResume() {
        super.onResume()
        if (!dialogShown && contentReady) {
            if (hasEventStarted(event!!.epochSeconds)) {
                resetCountdown()
            }
        }
        // Reports a screen_view with screen_name "Countdown Page" through the base class's
        // analytics.
        Bundle().apply { putString("screen_name", "Countdown Page") }
            .let { analytics.logEvent("screen_view", it) }
    }

    companion object
}
