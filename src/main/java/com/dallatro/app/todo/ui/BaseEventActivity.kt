/*
 * Gives its subclasses shared navigation, fragment hosting, analytics, Rx subscription lifetime,
 * and the notification and exact-alarm permission flows. onCreate subscribes to the global
 * EventBus and forwards each OnReportEvent to Firebase Analytics through logEvent. That
 * subscription lives in a CompositeDisposable that onDestroy clears. requestNotificationPermission
 * reports an existing grant, asks the UI for a rationale, or opens the system dialog. A grant from
 * that dialog runs requestNotificationPermission again, so the grant path posts
 * PostPermsProceedToCountdownPage. scheduleExactAlarmCheck opens the exact-alarm settings half a
 * second later if the activity is still alive.
 */
package com.dallatro.app.todo.ui

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.Manifest
import android.app.AlarmManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import events.EventBus
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.Disposable
import app.res.IdIds
import app.event.state.OnReportEvent
import app.event.state.PostPermsProceedToCountdownPage
import app.event.state.ShowRationalSnackBarForQuotes
import app.budget.timeline.PrimaryTabsFragment
import app.budget.timeline.SecondaryTabsFragment
import app.util2.EventRepository

abstract class BaseEventActivity : AppCompatActivity() {

    private var listFragment: SecondaryTabsFragment? = null
    private var eventFragment: PrimaryTabsFragment? = null
    /**
     * onRequestPermissionsResult reacts only to answers that carry this code.
     */
    private val permissionRequestCode = 18

    /**
     * Built on first use; onCreate adds to it straight away, and clear() in onDestroy disposes
     * every subscription it holds.
     */
    private val disposablesLazy = lazy { CompositeDisposable() }
    private val disposables: CompositeDisposable get() = disposablesLazy.value

    fun addDisposable(d: Disposable?) {
        d?.let {
            disposables.add(it)
        }
    }

    private val analyticsLazy = lazy {
        FirebaseAnalytics.getInstance(applicationContext)
    }
    protected val analytics: FirebaseAnalytics
        get() = analyticsLazy.value

    /**
     * Opens the add event screen; finishes this activity unless [keepOpen] is set.
     */
    fun showAddEvent(source: String, keepOpen: Boolean) {
        // Once the activity is finishing, no new screen is started and finish is not repeated.
        if (!isFinishing) {
            val intent = Intent(applicationContext, AddEventActivity::class.java)
            intent.putExtra("source", source)
            startActivity(intent)
            if (!keepOpen) finish()
        }
    }

    /**
     * Opens the edit screen for the given event; finishes this activity unless [showAddButton] is set.
     */
    open fun openEditEvent(eventId: Long, source: String, showAddButton: Boolean) {
        if (!isFinishing) {
            val intent = Intent(applicationContext, EditEventActivity::class.java)
            intent.putExtra("event_id", eventId)
            intent.putExtra("source", source)
            startActivity(intent)
            if (!showAddButton) finish()
        }
    }

    /**
     * Adds rather than replaces, so each call stacks another fragment in fragmentContainer; the
     * activity's intent extras become its arguments.
     */
    fun showListFragment(): SecondaryTabsFragment {
        val newFragment = SecondaryTabsFragment()

        listFragment = newFragment
        val args = intent.extras
        newFragment.arguments = args
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(IdIds.fragmentContainer, newFragment)
        transaction.commit()

        return newFragment
    }

    /**
     * Same steps as showListFragment, for PrimaryTabsFragment.
     */
    fun showEventFragment(): PrimaryTabsFragment {
        val newFragment = PrimaryTabsFragment()
        eventFragment = newFragment
        val args = intent.extras
        newFragment.arguments = args
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(IdIds.fragmentContainer, newFragment)
        transaction.commit()

        return newFragment
    }

    /**
     * Returns the top-left offset that centres the view on the display. For example, a 1080×1920
     * screen and a 168 px fab give x = 540 − 84 = 456 and y = 960 − 84 = 876.
     */
    fun computeFabCenter(fab: View): Point {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val yOffset = metrics.heightPixels / 2 - fab.height / 2
        val xOffset = metrics.widthPixels / 2 - fab.width / 2
        return Point(xOffset, yOffset)
    }

    /**
     * openExactAlarmSettings checks this because its delayed runnable may fire after the activity
     * is finishing or destroyed.
     */
    val isActive: Boolean
        get() = !isDestroyed() && !isFinishing()

    /**
     * Called when the activity's resume() phase occurs.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Called when the activity is about to be destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Release the subscriptions held by this activity.
        disposables.clear()
        EventRepository.closeRealm()
    }

    fun logEvent(eventName: String, name: String?, category: String?) {
        val params = Bundle()
        params.putString("item_name", name)
        params.putString("content_type", category)
        analytics.logEvent(eventName, params)
    }

    fun scheduleExactAlarmCheck() {
        // The Handler keeps a reference to the activity until the 500 ms delay passes.
        Handler(Looper.getMainLooper()).postDelayed({
            openExactAlarmSettings()
        }, 500L)
    }


    private fun openExactAlarmSettings() {
        if (isActive) {
            val alarmManager =
                getSystemService(Context.ALARM_SERVICE) as AlarmManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The grant is only checked on API 31+. When it is missing, the settings page for
                // this package opens; failures are logged, not thrown.
                if (!alarmManager.canScheduleExactAlarms()) {
                    try {
                        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                            data = Uri.fromParts("package", packageName, null)
                        }
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("AlarmPermission", "Settings activity not found", e)
                    } catch (e: Exception) {
                        Log.e("AlarmPermission", "Unexpected error while opening settings", e)
                    }
                }
            }
        }
    }


    companion object

    protected open fun hasPermission(permission: String?): Boolean {
        // The !! throws for a null permission; a grant to either the calling process or this app
        // counts.
        return applicationContext.checkCallingOrSelfPermission(permission!!) ==
                PackageManager.PERMISSION_GRANTED
    }


    private var notificationPermissionGranted = false

    /**
     * There are three outcomes: the permission is held, the system advises a rationale (the UI
     * explains through ShowRationalSnackBarForQuotes), or the dialog is requested.
     */
    protected open fun requestNotificationPermission() {
        if (hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            notificationPermissionGranted = true
            EventBus.post(PostPermsProceedToCountdownPage(true))
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            EventBus.post(ShowRationalSnackBarForQuotes(true))

        } else {
            requestPostNotifications(permissionRequestCode)
        }
    }


    protected open fun requestPostNotifications(permissionRequestCode: Int) {
        val notificationBroadcastPermission = Manifest.permission.POST_NOTIFICATIONS
        // Asks only when the permission is not held, so a call with the grant already in place
        // does nothing.
        if (ContextCompat.checkSelfPermission(this, notificationBroadcastPermission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(notificationBroadcastPermission),
                permissionRequestCode
            )
        }
    }


    /**
     * The answer to the system dialog of requestPostNotifications: a grant continues like an
     * earlier grant.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, matching the single permission requested. A denial, or an
        // empty result from a cancelled dialog, ends the flow with no event posted.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            requestNotificationPermission()
        }
    }

    /*
     * events catch on here
     */
    private fun handleEventMessage(event: Any) {
        // Other event types on the bus are ignored; the !! on eventName throws for a report
        // without a name.
        if (event is OnReportEvent) {
            val report = event

            logEvent(report.eventName!!, report.itemName, report.contentType)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed on an io thread and observed on the main thread, so handleEventMessage and
        // logEvent run on the UI thread until onDestroy.
        val o =
            EventBus.events()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    handleEventMessage(event)
                }
        addDisposable(o)
    }
}
