package com.dallatro.app.todo.ui.guest

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import events.EventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dallatro.app.todo.ui.BaseEventActivity
import com.dallatro.app.todo.ui.countdown.CountDownActivity
import guest.contract.MainPresenter
import guest.contract.MainView
import image.TodoStoreAdapter
import app.todo.binding.GuestAddBinding
import app.todo.binding.NavDrawerBinding
import app.event.state.EventLogEvent
import app.event.state.GuestItemClicked
import app.event.state.HideHistoryFromSnackBar
import app.event.state.OnReportEvent
import app.budget.timeline.AddGuestFragment
import app.budget.timeline.EditGuestFragment
import app.budget.timeline.SecondaryTabsFragment
import transform.BlurTransformation
import app.res.DimenIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import resources.ResourceManager
import listener.TabController
import app.util2.StorageHelper
import app.util2.ThemeHelper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.HorizontalScrollView
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Registers itself as the back stack, click and app bar offset listener, so one onClick handles
 * every button and the toolbar navigation.
 */
class GuestActivity :
    BaseEventActivity(),
    MainView,
    ResourceManager,
    FragmentManager.OnBackStackChangedListener,
    View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener {

    private var resumed = false
    /**
     * Set in onCreate and replaceable through attachPresenter; setupViews, setScrollOffset,
     * hideProgressBar and onSaveInstanceState dereference it with !!, so it must be non-null by
     * then.
     */
    private var mPresenter: MainPresenter? = null
    private var dialog: AlertDialog? = null
    /**
     * Holds the same object as saveFragment, seen as a TabController; stays null when the layout
     * has no fragment container, which makes setCount a no-op.
     */
    private var saveListener: TabController? = null
    private lateinit var mAppBarLayout: AppBarLayout
    private lateinit var binding: NavDrawerBinding
    private lateinit var content: GuestAddBinding
    private var saveFragment: SecondaryTabsFragment? = null
    /**
     * Created lazily by scrollToTop and reused for every later call; its pending callbacks are
     * dropped in onDestroy.
     */
    private var mScrollHandler: Handler? = null
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = NavDrawerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        content = binding.guestAdd

        // A deep link in the launching intent is handed to the presenter as a string; onNewIntent
        // does the same for intents that arrive later.
        val deepLink = intent.data

        val store = TodoStoreAdapter(applicationContext)
        val countLabel = getString(StringIds.count_label)
        // The presenter exists before any view callback can run; the count label is resolved here
        // once and passed in.
        mPresenter = MainPresenter(this, store, EventBus, this, countLabel)
        if (deepLink != null) {
            mPresenter?.checkUrl(deepLink.toString())
        }
        // The layout must contain this toolbar, or the !! throws during creation.
        val toolbar = findViewById<Toolbar>(IdIds.toolbar)!!

        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            // The built-in title is disabled and the toolbar text is blanked, so only the back
            // icon shows; the screen titles live in titleText and subtitleText instead.
            supportActionBar.setDisplayShowTitleEnabled(false)
        }
        toolbar.setTitle("")
        toolbar.setSubtitle("")
        toolbar.setNavigationIcon(DrawableIds.ic_back)
        // Navigation clicks reach onClick, where an id matching none of the listed buttons falls
        // through to goBack.
        toolbar.setNavigationOnClickListener(this)

        // Four secondary labels (done, pending, clear, sort) and three primary labels are passed
        // to start in this order.
        val secondaryItems = ArrayList<String>()
        val primaryItems = ArrayList<String>()
        secondaryItems.add(getString(StringIds.tab_done))
        secondaryItems.add(getString(StringIds.tab_pending))
        secondaryItems.add(getString(StringIds.tab_clear))
        secondaryItems.add(getString(StringIds.tab_sort))
        primaryItems.add(getString(StringIds.primary_tab_first))
        primaryItems.add(getString(StringIds.primary_tab_second))
        primaryItems.add(getString(StringIds.primary_tab_third))

        // start runs before setupViews, so any view calls it makes happen before the fragment, the
        // app bar listener and the button listeners exist, and before totalCount is set.
        mPresenter?.start(secondaryItems, primaryItems)

        // Registers this activity with supportFragmentManager through the
        // OnBackStackChangedListener interface it implements.
        supportFragmentManager.addOnBackStackChangedListener(this)
        // The saved state decides whether a new list fragment is created or the one the
        // FragmentManager restored is reused.
        setupViews(savedInstanceState)
        // Events are delivered on the main thread so the dialog can be shown from the callback;
        // every event type except GuestItemClicked is ignored.
        addDisposable(
            EventBus
                .events()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event is GuestItemClicked) {
                        showEditGuestDialog(event.guestId)
                    }
                },
        )
    }

    /**
     * Does nothing once the activity is no longer active, so a late click cannot show a dialog on
     * a finishing screen.
     */
    private fun showAddGuestDialog() {
        if (!isActive) return
        val dialog = AddGuestFragment.Companion.newInstance()
        dialog.isCancelable = true
        dialog.show(supportFragmentManager, "add_guest_dialog")
    }

    private fun showEditGuestDialog(guestId: Long?) {
        // A null guestId from the event is dropped silently.
        if (!isActive || guestId == null) return
        val dialog = EditGuestFragment.newInstance(guestId)
        dialog.isCancelable = true
        dialog.show(supportFragmentManager, "edit_guest_dialog")
    }

    /**
     * After any back stack change, the presenter is reset whenever a fragment sits in the
     * container, not only when one was just added.
     */
    override fun onBackStackChanged() {
        if (supportFragmentManager.findFragmentById(IdIds.fragment_container) != null) {
            mPresenter?.reset()
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    /**
     * Each resume logs a screen_view with the screen name, refreshes the badge through the
     * presenter and then hides progress.
     */
    public override fun onResume() {

        super.onResume()
        val params = Bundle()
        params.putString("screen_name", "Guest Page")
        analytics.logEvent("screen_view", params)
        mPresenter?.updateBadge()
        markResumed()
    }

    /**
     * The flag only goes from false to true, but hideProgress runs on every resume.
     */
    private fun markResumed() {
        if (!resumed) {
            resumed = true
        }
        mPresenter?.hideProgress()
    }

    /**
     * Delayed fab updates are cancelled before teardown so they cannot touch views after destroy;
     * the presenter is disposed last, after super.onDestroy.
     */
    public override fun onDestroy() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (mScrollHandler != null) {
            mScrollHandler!!.removeCallbacksAndMessages(null)
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        mPresenter?.dispose()
    }

    /**
     * With no fragment container in the layout, no fragment or tab listener is set, but the app
     * bar, fab and buttons are still wired.
     */
    private fun setupViews(savedInstanceState: Bundle?) {
        val container = findViewById<View?>(IdIds.fragment_container)
        if (container != null) {
            if (savedInstanceState == null) {
                // A fresh start creates the list fragment; on recreation the restored fragment
                // found in the container is reused so that two are not stacked.
                saveFragment = showListFragment()
            } else {
                val found = supportFragmentManager.findFragmentById(IdIds.fragment_container)
                if (found is SecondaryTabsFragment) {
                    saveFragment = found
                }
            }
            saveListener = saveFragment
        }
        // The app bar height comes from the presenter's totalCount, 180dp converted to pixels for
        // this device.
        mPresenter?.totalCount = ThemeHelper.dpToPx(180f, applicationContext)
        val params = content.appBar.layoutParams
        params.height = mPresenter!!.totalCount
        updateButtonWidths()
        // The scroll position starts at 0 here; onRestoreInstanceState runs after onCreate and
        // overwrites it with the saved value when there is one.
        if (mPresenter != null) mPresenter!!.scrollPosition = 0

        // The fab receives this view and the presenter so it can place itself; its clicks go to
        // onClick.
        content.fabAddGuest.setView(this)
        content.fabAddGuest.setPresenter(mPresenter)
        content.fabAddGuest.setOnClickListener(this)

        content.backButton.setOnClickListener(this)
        content.addButton.setOnClickListener(this)

        // Must be assigned before getScrollRange is called, since it is lateinit.
        mAppBarLayout = findViewById(IdIds.app_bar)!!
        mAppBarLayout.addOnOffsetChangedListener(this)
        setClickListeners()
    }

    /**
     * The widths 60, 90, 90, 120 and 90dp must match the per-tab widths in notifyTabChanged and
     * the sums in computeTabOffset, or the indicator will not line up with the buttons.
     */
    private fun updateButtonWidths() {
        // Set widths for all filter buttons
        (content.filterAllButton.layoutParams).width =
            ThemeHelper.dpToPx(
                60f,
                applicationContext,
            )
        (content.filterDoneButton.layoutParams).width =
            ThemeHelper.dpToPx(
                90f,
                applicationContext,
            )
        (content.filterPendingButton.layoutParams).width =
            ThemeHelper.dpToPx(
                90f,
                applicationContext,
            )
        (content.clearButton.layoutParams).width =
            ThemeHelper.dpToPx(
                120f,
                applicationContext,
            )
        (content.sortButton.layoutParams).width =
            ThemeHelper.dpToPx(
                90f,
                applicationContext,
            )

        (content.divider.layoutParams).width =
            ThemeHelper.dpToPx(
                120f,
                applicationContext,
            )
    }

    /**
     * The argument is ignored; each call appends " ●" to the current clear-button text, so
     * repeated calls stack bullets until showEmpty or showProgress restores the plain label.
     */
    override fun appendSuffix(suffix: String) {
        content.clearButton.setText(
            StringBuilder()
                .append(
                    content.clearButton.text,
                ).append(" \u25cf")
                .toString(),
        )
    }

    override fun attachPresenter(presenter: MainPresenter) {
        mPresenter = presenter
    }

    /**
     * All five filter buttons share onClick, which tells them apart by view id.
     */
    fun setClickListeners() {
        content.filterAllButton.setOnClickListener(this)
        content.filterDoneButton.setOnClickListener(this)
        content.filterPendingButton.setOnClickListener(this)
        content.clearButton.setOnClickListener(this)
        content.sortButton.setOnClickListener(this)
    }

    /**
     * The argument is ignored, and calls stack the same way as appendSuffix. selectFourthTab and
     * showProgress restore the plain text.
     */
    override fun setSuffix(suffix: String) {
        val current = content.sortButton.text
        content.sortButton.setText(current.toString() + " \u25cf")
    }

    /**
     * The argument is ignored and bullets stack on the pending button; showMonthView or
     * showProgress puts back the plain label.
     */
    override fun setBadgeSuffix(badgeVisible: String) {
        content.filterPendingButton.setText(
            StringBuilder()
                .append(
                    content.filterPendingButton.text,
                ).append(" \u25cf")
                .toString(),
        )
    }

    override fun showMonthView() {
        content.filterPendingButton.setText(getString(StringIds.tab_pending))
    }

    /**
     * Hides the fab and makes it unclickable; showSelected reverses all three steps.
     */
    override fun collapse() {
        if (!isActive) return
        if (content.fabAddGuest != null) {
            content.fabAddGuest.hide()
            content.fabAddGuest.setVisibility(View.GONE)
            content.fabAddGuest.setClickable(false)
        }
    }

    override fun showEmpty() {
        content.clearButton.setText(getString(StringIds.tab_clear))
    }

    /**
     * The text is wrapped in a span without styles and shown in subtitleText, unlike
     * hideProgressBar, which may add a smaller count line.
     */
    override fun setHeaderText(titleStr: String) {
        if (!isActive) return
        val title = SpannableString(titleStr)
        setTitleSpan(title)
    }

    fun setTitleSpan(title: SpannableString) {
        if (!isActive) return
        content.subtitleText.setText(title)
    }

    /**
     * The fab sits at the edge only while scrollPosition is 0; any other position moves it off the
     * edge.
     */
    override fun setScrollOffset(offset: Float) {
        if (mPresenter != null) mPresenter!!.offset = offset

        if (mPresenter!!.scrollPosition == 0) {
            content.fabAddGuest.placeAtEdge(true)
        } else {
            content.fabAddGuest.placeAtEdge(false)
        }
    }

    /**
     * Forwards the value to the list fragment as a page selection.
     */
    override fun setCount(count: Int) {
        if (saveListener != null) saveListener!!.onPageSelected(count)
    }

    /**
     * Returns the same string the second filter button shows.
     */
    override fun getFavouriteTitle(): String {
        val s = resources.getString(StringIds.tab_done)
        return s
    }

    /**
     * Returns the same string the third filter button shows.
     */
    override fun getCompletedTitle(): String {
        val s = resources.getString(StringIds.tab_pending)
        return s
    }

    /**
     * Returns the same string the fourth filter button shows.
     */
    override fun getPastTitle(): String {
        val s = resources.getString(StringIds.tab_clear)
        return s
    }

    /**
     * Restores the done button label, removing any bullets added by setBullet.
     */
    override fun showFiltered() {
        content.filterDoneButton.setText(getString(StringIds.tab_done))
    }

    override fun selectFourthTab() {
        content.sortButton.setText(getString(StringIds.tab_sort))
    }

    override fun showPastEvents() {
        content.titleText.setText(getString(StringIds.past_events_title))
    }

    /**
     * Clears the subtitle and then hides titleText through expand.
     */
    override fun resetView() {
        setHeaderText("")
        expand()
    }

    override fun expand() {
        content.titleText.setVisibility(View.GONE)
    }

    /**
     * Ignored when inactive; the id travels as the event_id extra to CountDownActivity.
     */
    override fun openEvent(id: Long) {
        if (!isActive) return
        val intent = Intent(applicationContext, CountDownActivity::class.java)
        intent.putExtra("event_id", id)
        startActivity(intent)
    }

    /**
     * Restores the all button label, removing any bullets added by setTabBullet.
     */
    override fun resetTabs() {
        content.filterAllButton.setText(getString(StringIds.tab_all))
    }

    override fun showFavourites() {
        content.titleText.setText(getString(StringIds.favourites_title))
    }

    /**
     * Widths per index are 0→60, 1→90, 2→90, 3→120, 4→90dp, and any other index keeps 120dp. For a
     * move from tab 0 to tab 3, the divider becomes 120dp wide and slides from 0 to 240dp (60 + 90
     * + 90).
     */
    override fun notifyTabChanged(index: Int, startIndex: Int) {
        var fixedWidth = 120f
        when (index) {
            0 -> fixedWidth = 60f

            1 -> fixedWidth = 90f

            2 -> fixedWidth = 90f

            3 -> fixedWidth = 120f

            4 -> fixedWidth = 90f
        }
        // The strip scrolls 400ms after the call, after the 300ms indicator slide has finished;
        // this Handler is created per call and is not the one cleared in onDestroy.
        Handler()
            .postDelayed(
                ScrollRunnable(
                    content.chipScroll,
                    index,
                ),
                400L,
            )

        val pixelsMoved = computeTabOffset(index).toFloat()

        val startOffsetPx = computeTabOffset(startIndex).toFloat()

        // Only x changes; the start is the previous tab's offset, so the indicator appears to
        // travel from its old spot.
        val anim = TranslateAnimation(startOffsetPx, pixelsMoved, 0f, 0f)

        anim.setDuration(300L)
        // fillAfter keeps the divider drawn at the end position; the view's layout position itself
        // stays put.
        anim.setFillAfter(true)
        anim.setInterpolator(OvershootInterpolator())
        anim.setAnimationListener(TabAnimationListener(index))
        // The width is applied and laid out before the animation starts, so the indicator already
        // has the target tab's width while it slides.
        content.divider.layoutParams.width =
            ThemeHelper.dpToPx(
                fixedWidth,
                applicationContext,
            )
        content.divider.requestLayout()
        content.divider.startAnimation(anim)
    }

    // Highlights the selected tab's label when the indicator starts moving
    inner class TabAnimationListener(
        private val tabIndex: Int,
    ) : Animation.AnimationListener {
        /**
         * All five labels are first set to the inactive color and then one to the active color, so
         * exactly one stays highlighted; index 4 and any index outside 0–3 highlight the sort
         * button.
         */
        override fun onAnimationStart(animation: Animation?) {
            content.filterAllButton
                ?.setTextColor(
                    ContextCompat.getColor(
                        this@GuestActivity.applicationContext,
                        DimenIds.tab_text_inactive,
                    ),
                )
            content.filterDoneButton
                ?.setTextColor(
                    ContextCompat.getColor(
                        this@GuestActivity.applicationContext,
                        DimenIds.tab_text_inactive,
                    ),
                )
            content.filterPendingButton
                ?.setTextColor(
                    ContextCompat.getColor(
                        this@GuestActivity.applicationContext,
                        DimenIds.tab_text_inactive,
                    ),
                )
            content.clearButton
                ?.setTextColor(
                    ContextCompat.getColor(
                        this@GuestActivity.applicationContext,
                        DimenIds.tab_text_inactive,
                    ),
                )
            content.sortButton
                ?.setTextColor(
                    ContextCompat.getColor(
                        this@GuestActivity.applicationContext,
                        DimenIds.tab_text_inactive,
                    ),
                )
            when (tabIndex) {
                0 -> content.filterAllButton
                    ?.setTextColor(
                        ContextCompat.getColor(
                            this@GuestActivity.applicationContext,
                            DimenIds.tab_text_active,
                        ),
                    )

                1 -> content.filterDoneButton
                    ?.setTextColor(
                        ContextCompat.getColor(
                            this@GuestActivity.applicationContext,
                            DimenIds.tab_text_active,
                        ),
                    )

                2 -> content.filterPendingButton
                    ?.setTextColor(ContextCompat.getColor(this@GuestActivity.applicationContext, DimenIds.tab_text_active))

                3 -> content.clearButton
                    ?.setTextColor(
                        ContextCompat.getColor(
                            this@GuestActivity.applicationContext,
                            DimenIds.tab_text_active,
                        ),
                    )

                else -> content.sortButton
                    ?.setTextColor(
                        ContextCompat.getColor(
                            this@GuestActivity.applicationContext,
                            DimenIds.tab_text_active,
                        ),
                    )
            }
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    // Scrolls the tab strip to the start for the first tabs and to the end for the rest
    class ScrollRunnable(
        private val tabScrollerWrapper: HorizontalScrollView,
        private val tabIndex: Int,
    ) : Runnable {
        override fun run() {
            // Indexes 0 to 2 scroll to the left end of the strip and 3 and above to the right end,
            // keeping the wider last buttons in view.
            if (tabIndex <= 2) {
                tabScrollerWrapper.fullScroll(View.FOCUS_LEFT)
            } else {
                tabScrollerWrapper.fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    // Horizontal position of the tab indicator for the given tab
    private fun computeTabOffset(tabIndex: Int): Int {
        // Each offset is the sum of the widths before the tab: tab 0 gives 0, tab 1 60dp, tab 2 60
        // + 90 = 150dp, tab 3 60 + 90 + 90 = 240dp and tab 4 60 + 180 + 120 = 360dp; each part is
        // converted to pixels separately before summing.
        var px = ThemeHelper.dpToPx(90f, applicationContext) * tabIndex
        // Covers 4 and above; each index past 3 adds another 60dp, so index 5 would give 420dp.
        if (tabIndex >= 4) {
            px =
                ThemeHelper.dpToPx(
                    60f,
                    applicationContext,
                ) * (tabIndex - 3) + ThemeHelper.dpToPx(90f, applicationContext) * 2 + ThemeHelper
                    .dpToPx(
                        120f,
                        applicationContext,
                    )
        }
        if (tabIndex == 3) {
            px =
                ThemeHelper.dpToPx(
                    60f,
                    applicationContext,
                ) * (tabIndex - 2) + ThemeHelper.dpToPx(90f, applicationContext) * 2
        }
        if (tabIndex == 2) {
            px =
                ThemeHelper.dpToPx(
                    60f,
                    applicationContext,
                ) * (tabIndex - 1) + ThemeHelper.dpToPx(90f, applicationContext)
        }
        if (tabIndex == 1) px = ThemeHelper.dpToPx(60f, applicationContext) * tabIndex
        return px
    }

    /**
     * Supplies the guest screen title string to the presenter.
     */
    override fun getFilterLabelFormat(): String = getString(StringIds.guest_screen_title)

    /**
     * Puts back all five plain labels at once, clearing any bullets stacked by the suffix and
     * bullet methods.
     */
    override fun showProgress() {
        content.filterAllButton.setText(getString(StringIds.tab_all))
        content.filterDoneButton.setText(getString(StringIds.tab_done))
        content.filterPendingButton.setText(getString(StringIds.tab_pending))
        content.clearButton.setText(getString(StringIds.tab_clear))
        content.sortButton.setText(getString(StringIds.tab_sort))
    }

    /**
     * With currentCount above 0 the title becomes "<title>  \n <count> <label> " and everything
     * after the title is drawn at 60%; for a 6-character title the span starts at index 6. With a
     * count of 0 or less only the plain title is shown.
     */
    override fun hideProgressBar() {
        val title = getString(StringIds.guest_list_title)
        val span = SpannableString(title)
        if (mPresenter!!.currentCount > 0) {
            val label =
                StringBuilder()
                    .append(title)
                    .append("  \n ")
                    .append(mPresenter?.currentCount)
                    .append(' ')
                    .append(getString(StringIds.guests_label))
                    .append(' ')
                    .toString()
            val styled = SpannableString(label)
            styled.setSpan(
                RelativeSizeSpan(0.6f),
                title.length,
                label.length,
                0,
            )
            setTitleSpan(styled)
        } else {
            setTitleSpan(span)
        }
    }

    /**
     * Makes all five filter buttons unclickable; showSearchIcon turns them back on.
     */
    override fun showMenuIcon() {
        content.filterAllButton.setClickable(false)
        content.filterDoneButton.setClickable(false)
        content.filterPendingButton.setClickable(false)
        content.clearButton.setClickable(false)
        content.sortButton.setClickable(false)
    }

    /**
     * The badge is looked up in the root on each call and must exist, or the !! throws.
     */
    override fun showBadge(count: String) {
        val actionView: View = binding.root
        val alertTextView =
            actionView.findViewById<MaterialTextView>(
                IdIds.badge_count,
            )!!
        alertTextView.setVisibility(View.VISIBLE)
        alertTextView.setText(count)
    }

    /**
     * Hides the badge but still writes the given text into it.
     */
    override fun hideBadge(count: String) {
        val actionView: View = binding.root
        val alertTextView =
            actionView.findViewById<MaterialTextView>(
                IdIds.badge_count,
            )!!
        alertTextView.setVisibility(View.GONE)
        alertTextView.setText(count)
    }

    /**
     * The argument is ignored; bullets stack on the done button until showFiltered or showProgress
     * restores it.
     */
    override fun setBullet(bullet: String) {
        content.filterDoneButton.setText(
            StringBuilder()
                .append(
                    content.filterDoneButton.text,
                ).append(" \u25cf")
                .toString(),
        )
    }

    /**
     * The argument is ignored; bullets stack on the all button until resetTabs or showProgress
     * restores it.
     */
    override fun setTabBullet(bulletAll: String) {
        content.filterAllButton.setText(
            StringBuilder()
                .append(
                    content.filterAllButton.text,
                ).append(" \u25cf")
                .toString(),
        )
    }

    /**
     * Runs after onCreate, so it replaces the 0 set in setupViews with the saved scroll position.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (mPresenter != null) {
            mPresenter!!.scrollPosition =
                savedInstanceState.getInt("mAppBarVerticalOffset")
        }
    }

    /**
     * Uses the same key that onRestoreInstanceState reads; the presenter must already be set here.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mAppBarVerticalOffset", mPresenter!!.scrollPosition)
    }

    override fun setAlpha(alpha: Float) {
        if (content.emptyStateLayout != null) {
            content.emptyStateLayout.setAlpha(alpha)
        }
    }

    /**
     * Does not scroll anything itself; after the delay in milliseconds it asks the fab to
     * recompute its position.
     */
    override fun scrollToTop(delay: Int) {
        if (mScrollHandler == null) {
            mScrollHandler = Handler()
        }
        if (mScrollHandler != null) {
            mScrollHandler!!.postDelayed(
                {
                    content.fabAddGuest.updatePosition()
                },
                delay.toLong(),
            )
        }
    }

    /**
     * Reports the app bar's full collapse distance in pixels, or 0 when the empty state layout is
     * absent.
     */
    override fun getScrollRange(): Float {
        if (content.emptyStateLayout != null) {
            return mAppBarLayout.getTotalScrollRange().toFloat()
        }
        return 0f
    }

    /**
     * Enabling refreshes the title and count through hideProgressBar and shows the empty state
     * layout; disabling only hides it, and button clickability is left alone.
     */
    override fun setTabsEnabled(enabled: Boolean) {
        if (enabled) {
            hideProgressBar()
            if (content.emptyStateLayout != null) {
                content.emptyStateLayout.setVisibility(View.VISIBLE)
            }
        } else {
            if (content.emptyStateLayout != null) {
                content.emptyStateLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Shows titleText again after expand or resetView hid it.
     */
    override fun clearFilters() {
        content.titleText.setVisibility(View.VISIBLE)
    }

    override fun showSearchIcon() {
        content.filterAllButton.setClickable(true)
        content.filterDoneButton.setClickable(true)
        content.filterPendingButton.setClickable(true)
        content.clearButton.setClickable(true)
        content.sortButton.setClickable(true)
    }

    override fun showSelected() {
        if (!isActive) return
        if (content.fabAddGuest != null) {
            content.fabAddGuest.show()
            content.fabAddGuest.setVisibility(View.VISIBLE)
            content.fabAddGuest.setClickable(true)
        }
    }

    /**
     * Moves titleText to the given Y position, in pixels, without changing its layout.
     */
    override fun setOffset(translation: Float) {
        content.titleText.setY(translation)
    }

    /**
     * Changes only the badge text; its visibility stays as showBadge or hideBadge left it.
     */
    override fun setCountText(contentDescription: String) {
        val dialogView = binding.root
        val tvCount = dialogView.findViewById<MaterialTextView>(IdIds.badge_count)!!
        tvCount.setText(contentDescription)
    }

    override fun showSummary() {
        if (content.contentLayout != null) {
            content.contentLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Loads nothing when the stored URI is blank or the literal text "null" after trimming spaces
     * and control characters. Otherwise the image is blurred with a color argument, faded in and
     * fetched without memory or disk caching, so each call loads it again.
     */
    override fun hideLoading() {
        val urlToUse: String =
            StorageHelper.getBackgroundImageUri(applicationContext)
        if (urlToUse.trim { it <= ' ' } != "") {
            if (urlToUse.trim { it <= ' ' } != "null") {
                val imageView = findViewById<ImageView>(IdIds.background_image)!!
                val parsedColor = Color.parseColor("#66000000")
                val options =
                    RequestOptions().transform(
                        BlurTransformation(
                            parsedColor,
                        ),
                    )
                Glide
                    .with(this)
                    .load(urlToUse)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(options)
                    .into(imageView)
            }
        }
    }

    override fun showStyledLabel(append: SpannableString) {
        content.titleText.setText(append)
    }

    /**
     * Offsets are ignored once the activity is inactive; otherwise the raw vertical offset goes to
     * the presenter.
     */
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout?,
        verticalOffset: Int,
    ) {
        if (!isActive) return
        mPresenter?.onOffsetChanged(verticalOffset)
    }

    override fun openEditEvent(
        id: Long,
        name: String,
        expire: Boolean,
    ) {
        super.openEditEvent(id, name, expire)
    }

    /**
     * setIntent makes later reads of intent return this one, and its deep link is checked just as
     * in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val data = intent.data
        if (data != null) {
            mPresenter?.checkUrl(data.toString())
        }
    }

    /**
     * Filter clicks post EventLogEvent with indexes 0 to 4 in the same order as the buttons and
     * tab offsets. btn_show_all posts index 3 and then hides history, btn_hide_history only hides
     * history, and anything else, including a null view, goes back.
     */
    override fun onClick(view: View?) {
        if (!isActive) return
        val id = view?.id
        if (id == IdIds.fab_add_guest) {
            showAddGuestDialog()
            EventBus.post(
                OnReportEvent(
                    "fab_add_guest_click",
                    "Fab_Button_Add_Guest_Click",
                    "Fab_Button_Add_Guest_Click",
                ),
            )
        } else if (id == IdIds.filter_all_button) {
            EventBus.post(
                EventLogEvent(0),
            )
        } else if (id == IdIds.filter_done_button) {
            EventBus.post(
                EventLogEvent(
                    1,
                ),
            )
        } else if (id == IdIds.filter_pending_button) {
            EventBus.post(
                EventLogEvent(
                    2,
                ),
            )
        } else if (id == IdIds.clear_button) {
            EventBus.post(
                EventLogEvent(
                    3,
                ),
            )
        } else if (id == IdIds.sort_button) {
            EventBus.post(
                EventLogEvent(
                    4,
                ),
            )
        } else if (id == IdIds.btn_show_all) {
            EventBus.post(EventLogEvent(3))
            EventBus.post(HideHistoryFromSnackBar(true))
        } else if (id == IdIds.btn_hide_history) {
            EventBus.post(HideHistoryFromSnackBar(true))
        } else {
            goBack()
        }
    }

    companion object
}
