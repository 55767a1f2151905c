/*
 * Hosts the home screen as the EventView for an EventPresenter, which pushes header, title, tab
 * badge and button state back through the overridden callbacks. User input goes out two ways: as
 * EventBus posts (EventLogEvent carrying a tab index 0–3, HideHistoryFromSnackBar, EventSearch,
 * OnReportEvent) and as direct presenter calls such as setQuery and onPageScrolled. onCreate must
 * inflate the binding and build the presenter before setupViews, because setupViews and most
 * callbacks dereference both. The presenter's scrollY is the shared scroll state: it is reset in
 * setupViews, saved and restored with the instance state, and read when docking the floating
 * button. The tab indicator's geometry uses the dp widths 60, 120, 120 and 90 in resizeTabs,
 * computeTabOffset and onTabChanged, so those three must change together.
 */
package com.dallatro.app.todo.ui.home

import android.app.Activity
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import events.EventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView
import com.dallatro.app.R
import com.dallatro.app.todo.ui.AddEventActivity
import com.dallatro.app.todo.ui.BaseEventActivity
import com.dallatro.app.todo.ui.countdown.CountDownActivity
import app.todo.binding.DrawerContentBinding
import app.todo.binding.FabBinding
import app.event.state.EventLogEvent
import app.event.state.EventSearch
import app.event.state.HideHistoryFromSnackBar
import app.event.state.OnReportEvent
import image.TodoStoreAdapter
import resources.ResourceManager
import listener.TabController
import app.budget.timeline.BudgetTimelineFragment
import app.budget.timeline.PrimaryTabsFragment
import app.tracker.EventPresenter
import app.tracker.EventView
import transform.BlurTransformation
import app.util2.StorageHelper
import app.util2.ThemeHelper

class HomeActivity : BaseEventActivity(), EventView, ResourceManager, FragmentManager.OnBackStackChangedListener,
  View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
  /**
   * Makes trackScreenView post the stored selected tab once per activity instance, even though
   * onResume calls it on every resume.
   */
  private var tracked = false
  /**
   * Receives presenter-driven tab selections in onEventLogged; stays null when there is no
   * fragment container or the restored fragment is not a PrimaryTabsFragment.
   */
  private var tabListener: TabController? = null
  private var listFragment2: PrimaryTabsFragment? = null
  private lateinit var mAppBarLayout: AppBarLayout
  private lateinit var _binding: DrawerContentBinding
  private var dialog: AlertDialog? = null
  /**
   * Created lazily by animateTransition; both handlers have their pending posts removed in
   * onDestroy.
   */
  private var delayHandler: Handler? = null
  private val handler = Handler()
  /**
   * menu and searchView stay null until onCreateOptionsMenu runs, so every callback that touches
   * them checks for null first.
   */
  private var menu: Menu? = null
  private var searchView: SearchView? = null
  private var presenter: EventPresenter? = null
  private lateinit var contentView: FabBinding

  /**
   * Scrolls the tab strip to one end once the indicator has moved: positions 0, 1 and 2 go to the
   * left end and every other position goes to the right end.
   */
  class ScrollToTabRunnable(
    private val tabScrollerWrapper: HorizontalScrollView,
    private val tabPosition: Int
  ) : Runnable {
    override fun run() {
      if (tabPosition <= 2) {
        tabScrollerWrapper.fullScroll(View.FOCUS_LEFT)
      } else {
        tabScrollerWrapper.fullScroll(View.FOCUS_RIGHT)
      }
    }
  }

  /**
   * At the start of the indicator animation, resets all four tab buttons to the default color and
   * then highlights the one at tabIndex. Indexes 0–2 map to the three filter buttons, and any
   * other value highlights sortButton.
   */
  inner class TabAnimationListener(private val tabIndex: Int) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
      val btnColor = contentView
      val defColor = ContextCompat.getColor(applicationContext, R.color.material_deep_teal_50)
      btnColor.filterAllButton.setTextColor(defColor)
      btnColor.filterDoneButton.setTextColor(defColor)
      btnColor.filterPendingButton.setTextColor(defColor)
      btnColor.sortButton.setTextColor(defColor)
      val activeColor = ContextCompat.getColor(applicationContext, R.color.textColorLightGrey)
      when (tabIndex) {
        0 -> btnColor.filterAllButton.setTextColor(activeColor)
        1 -> btnColor.filterDoneButton.setTextColor(activeColor)
        2 -> btnColor.filterPendingButton.setTextColor(activeColor)
        else -> btnColor.sortButton.setTextColor(activeColor)
      }
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
  }

  private fun navigateBack() {
    onBackPressed()
  }

  // Horizontal offset of the tab indicator for the given tab index.
  private fun computeTabOffset(count: Int): Int {
    var computed = ThemeHelper.dpToPx(90f, applicationContext) * count
    if (count >= 3) {
      val wideWidth = (count - 2) * ThemeHelper.dpToPx(60f, applicationContext)
      computed = wideWidth + ThemeHelper.dpToPx(120f, applicationContext) * 2
    }
    if (count == 2) {
      val mediumWidth = (count - 1) * ThemeHelper.dpToPx(60f, applicationContext)
      computed = mediumWidth + ThemeHelper.dpToPx(120f, applicationContext)
    }
    if (count == 1) {
      computed = count * ThemeHelper.dpToPx(60f, applicationContext)
    }
    return computed
  }

  /**
   * On a fresh start this creates the list fragment through showEventFragment. After recreation it
   * reuses the fragment the manager restored, but only if that fragment is a PrimaryTabsFragment.
   * The presenter must already exist because of the non-null assertion below.
   */
  private fun setupViews(bundle: Bundle?) {
    if (findViewById<View>(R.id.fragmentContainer) != null) {
      if (bundle == null) {
        listFragment2 = showEventFragment()
      } else {
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (restoredFragment != null && restoredFragment is PrimaryTabsFragment) {
          listFragment2 = restoredFragment
        }
      }
      tabListener = listFragment2
    }
    // Stores the 180dp header height in the presenter, then reads it back so the app bar and the
    // presenter agree on one value.
    presenter?.position = ThemeHelper.dpToPx(180f, applicationContext)
    contentView.appBar.layoutParams.height = presenter!!.position
    resizeTabs()
    // Starts from the top; after onCreate the framework's onRestoreInstanceState overwrites this
    // with any saved offset.
    presenter?.scrollY = 0
    contentView.fabView.setView(this)
    contentView.fabView.setPresenter(presenter)
    contentView.fabView.setOnClickListener(this)
    contentView.backButton.setOnClickListener(this)
    contentView.addButton.setOnClickListener(this)
    // mAppBarLayout is lateinit, so getHeaderHeight and other uses must wait until this line has
    // run.
    mAppBarLayout = findViewById<AppBarLayout>(R.id.appBar)!!
    mAppBarLayout.addOnOffsetChangedListener(this)
    bindTabClicks()
  }

  /**
   * The one-time post uses the index saved by StorageHelper, while the total count is refreshed on
   * every resume.
   */
  private fun trackScreenView() {
    if (!tracked) {
      tracked = true
      EventBus.post(EventLogEvent(StorageHelper.findSelectedIndex(this)))
    }
    presenter!!.showTotalCount()
  }

  /**
   * Passes the presenter's selected index as "tab_selected", so the add screen opens on the
   * current tab. The extra is null if the presenter is missing.
   */
  private fun openAddEvent() {
    if (isActive) {
      val intent = Intent(applicationContext, AddEventActivity::class.java)
      intent.putExtra("tab_selected", presenter?.selectedIndex)
      this@HomeActivity.startActivity(intent)
    }
  }

  private fun startVoiceSearch() {
    try {
      val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
      intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
      // ActivityNotFoundException is thrown when no speech recognizer can handle the intent.
      this.startActivityForResult(intent, 1234)
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(
        this@HomeActivity.applicationContext,
        this@HomeActivity.getString(R.string.voice_search_unavailable),
        Toast.LENGTH_SHORT
      ).show()
    }
  }

  /**
   * These widths must match the dp values in computeTabOffset and onTabChanged. The divider starts
   * at 90dp until the first tab change resizes it.
   */
  private fun resizeTabs() {
    contentView.filterAllButton.layoutParams.width = ThemeHelper.dpToPx(60f, applicationContext)
    contentView.filterDoneButton.layoutParams.width =
      ThemeHelper.dpToPx(120f, applicationContext)
    contentView.filterPendingButton.layoutParams.width = ThemeHelper.dpToPx(120f, applicationContext)
    contentView.sortButton.layoutParams.width = ThemeHelper.dpToPx(90f, applicationContext)
    contentView.divider.layoutParams.width = ThemeHelper.dpToPx(90f, applicationContext)
  }

  override fun showFilterLabel(text: SpannableString) {
    contentView.titleText.setText(text)
  }

  /**
   * Hides the text and voice search items; onFilterShown makes them visible again. Both do nothing
   * before the menu exists.
   */
  override fun clearEventList() {
    if (this.menu != null) {
      this.menu!!.findItem(R.id.action_search)?.setVisible(false)
      this.menu!!.findItem(R.id.action_voice_search)?.setVisible(false)
    }
  }

  /**
   * Showing the header also rebuilds its title through refreshTabs, so the event count is current
   * when it appears.
   */
  override fun setHeaderVisible(show: Boolean) {
    if (show) {
      this.refreshTabs()
      contentView.emptyStateLayout!!.setVisibility(View.VISIBLE)
    } else {
      contentView.emptyStateLayout!!.setVisibility(View.GONE)
    }
  }

  override fun setTotalCount(message: String) {
    val label = _binding.root
    label.findViewById<MaterialTextView>(R.id.filters_total_textview)!!.setText(message)
  }

  override fun hideTodayList() {
    if (isActive) {
      if (contentView.fabView != null) {
        contentView.fabView.hide()
        contentView.fabView.setVisibility(View.GONE)
        contentView.fabView.setClickable(false)
      }
    }
  }

  override fun getFavouriteTitle(): String = this.resources.getString(R.string.OH_ITEM)

  override fun onEventLogged(tabId: Int) {
    if (tabListener != null) {
      tabListener!!.onPageSelected(tabId)
    }
  }

  override fun clearTabBadges() {
    contentView.filterAllButton.setText(this.getString(R.string.filter_all))
    contentView.filterDoneButton.setText(this.getString(R.string.filter_completed))
    contentView.filterPendingButton.setText(this.getString(R.string.filter_pending))
    contentView.sortButton.setText(this.getString(R.string.filter_sort))
  }

  /**
   * Appends a dot marker to the current label and ignores message. Each call adds another dot, so
   * labels are restored by clearTabBadges or onFourthTabLeft.
   */
  override fun setFourthTabBadge(message: String) {
    contentView.sortButton.setText(contentView.sortButton.getText().toString() + " \u25CF")
  }

  override fun setTitle(message: String) {
    if (isActive) {
      val spannable = SpannableString(message)
      contentView.subtitleText.setText(spannable)
    }
  }

  override fun showPastEmpty() {
    contentView.titleText.setText(this.getString(R.string.past_events_title))
  }

  override fun onFirstTabLeft() {
    contentView.filterAllButton.setText(this.getString(R.string.filter_all))
  }

  /**
   * With a count of 3, the text becomes home_title + "  \n 3 " + events_suffix + " ", and every
   * character after home_title is drawn at 0.6 size. A count of 0 or less shows home_title alone.
   */
  override fun refreshTabs() {
    val noEventsText = getString(R.string.home_title)
    var title = SpannableString(noEventsText)
    if (presenter!!.count > 0) {
      val suffix =
        noEventsText + "  \n " + presenter?.count + " " + getString(R.string.events_suffix) + " "
      title = SpannableString(suffix)
      title.setSpan(RelativeSizeSpan(0.6f), noEventsText.length, suffix.length, 0)
    }
    setHeaderSpannable(title)
  }

  /**
   * Writes to the same total view as setTotalCount and showCountBadge, but leaves it hidden.
   */
  override fun hideCountBadge(message: String) {
    val layout = _binding.root
    val emptyTextView = layout.findViewById<MaterialTextView>(R.id.filters_total_textview)!!
    emptyTextView.setVisibility(View.GONE)
    emptyTextView.setText(message)
  }

  /**
   * Loads the stored background image into the header only when the value, trimmed of spaces and
   * control characters, is neither empty nor the literal text "null". The image is blurred and
   * tinted. Memory and disk caching are both off, so each call fetches it again.
   */
  override fun onUnreadCountShown() {
    val imageUrl = StorageHelper.getBackgroundImageUri(applicationContext)
    if (imageUrl.trim { it <= ' ' } != "") {
      if (imageUrl.trim { it <= ' ' } != "null") {
        val myPic = findViewById<ImageView>(R.id.headerImage)!!
        val tintColor = Color.parseColor("#66000000")
        val options = RequestOptions()
          .transform(BlurTransformation(tintColor)) as RequestOptions
        Glide.with(this).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(
          DiskCacheStrategy.NONE
        ).apply(options).into(myPic)
      }
    }
  }

  /**
   * The tab buttons accept clicks only while the header is expanded; collapseHeader turns clicks
   * off again.
   */
  override fun expandHeader() {
    contentView.filterAllButton.setClickable(true)
    contentView.filterDoneButton.setClickable(true)
    contentView.filterPendingButton.setClickable(true)
    contentView.sortButton.setClickable(true)
  }

  override fun collapseHeader() {
    contentView.filterAllButton.setClickable(false)
    contentView.filterDoneButton.setClickable(false)
    contentView.filterPendingButton.setClickable(false)
    contentView.sortButton.setClickable(false)
  }

  /**
   * scrollOffset is used as a delay in milliseconds before the floating button recomputes its
   * position. Pending posts are dropped in onDestroy.
   */
  override fun animateTransition(scrollOffset: Int) {
    if (delayHandler == null) {
      delayHandler = Handler()
    }
    if (delayHandler != null) {
      delayHandler!!.postDelayed(
        Runnable { contentView.fabView.updatePosition() },
        scrollOffset.toLong()
      )
    }
  }

  /**
   * Returns the app bar's total scroll range, or 0 when the empty-state layout is absent.
   */
  override fun getHeaderHeight(): Float =
    if (contentView.emptyStateLayout != null) mAppBarLayout.getTotalScrollRange()
      .toFloat() else 0f

  override fun setFirstTabBadge(message: String) {
    contentView.filterAllButton.setText(contentView.filterAllButton.getText().toString() + " \u25CF")
  }

  /**
   * Sizes the divider to the width of currentTab: 60dp for 0, 120dp for 1 or 2, 90dp otherwise. It
   * then slides the divider from the targetTab offset to the currentTab offset. For example,
   * currentTab 2 and targetTab 0 give a 120dp divider moving from 0 to 180dp.
   */
  override fun onTabChanged(currentTab: Int, targetTab: Int) {
    var targetWidth = 90f
    when (currentTab) {
      0 -> {
        targetWidth = 60f
      }
      1 -> {
        targetWidth = 120f
      }
      2 -> {
        targetWidth = 120f
      }
    }
    // Waits 400 ms, longer than the 300 ms slide below, before scrolling the strip.
    Handler().postDelayed(ScrollToTabRunnable(contentView.tabScrollerWrapper, currentTab), 400L)
    val startOffset = computeTabOffset(currentTab)
    contentView.divider.layoutParams.width = ThemeHelper.dpToPx(targetWidth, applicationContext)
    contentView.divider.requestLayout()
    val endOffset = computeTabOffset(targetTab)
    @Suppress("DEPRECATION")
    val translate = TranslateAnimation(
      endOffset.toFloat(),
      startOffset.toFloat(),
      0f,
      0f
    )
    translate.duration = 300L
    // Keeps the divider drawn at the final translation after the animation ends; its laid-out
    // position does not change.
    translate.fillAfter = true
    translate.interpolator = OvershootInterpolator()
    translate.setAnimationListener(TabAnimationListener(currentTab))
    contentView.divider.startAnimation(translate)
  }

  override fun clearFilterView() {
    contentView.titleText.setVisibility(View.VISIBLE)
  }

  override fun onSecondTabLeft() {
    contentView.filterDoneButton.setText(this.getString(R.string.filter_completed))
  }

  override fun getCompletedTitle(): String = this.resources.getString(R.string.SEARCHVIEW_HINT)

  /**
   * Collapses the search view and clears its text.
   */
  override fun clearSearchQuery() {
    searchView?.setIconified(true)
    searchView?.setQuery(null, true)
  }

  override fun setPresenter(homePresenter: EventPresenter) {
    this.presenter = homePresenter
  }

  override fun openEventDetail(schedule: Long, source: String, mBoolean: Boolean) {
    openEditEvent(schedule, source, mBoolean)
  }

  /**
   * Forwards the app bar's vertical offset to the presenter only while the activity is active.
   */
  override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
    if (isActive) {
      presenter?.onPageScrolled(offset)
    }
  }

  override fun onFourthTabLeft() {
    contentView.sortButton.setText(this.getString(R.string.filter_sort))
  }

  override fun hideHistory() {
    contentView.contentLayout?.setVisibility(View.GONE)
  }

  override fun setThirdTabBadge(message: String) {
    contentView.filterPendingButton.setText(contentView.filterPendingButton.getText().toString() + " \u25CF")
  }

  override fun setHeaderAlpha(f: Float) {
    if (contentView.emptyStateLayout != null) {
      contentView.emptyStateLayout.setAlpha(f)
    }
  }

  override fun onFilterShown() {
    if (this.menu != null) {
      this.menu!!.findItem(R.id.action_search)?.setVisible(true)
      this.menu!!.findItem(R.id.action_voice_search)?.setVisible(true)
    }
  }

  /**
   * Broadcasts the query only when the container holds a BudgetTimelineFragment or
   * PrimaryTabsFragment, but always hands it to the presenter. A null query comes from the close
   * listener.
   */
  fun search(str: String?) {
    val t = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    if (t != null) {
      val tasks = t is PrimaryTabsFragment
      if (t is BudgetTimelineFragment || tasks) {
        EventBus.post(EventSearch(str))
      }
    }
    presenter?.setQuery(str)
  }

  override fun onLabelUpdated() {
    // Only a query with non-blank text replaces the title, giving search_results_for followed by
    // the query in quotes.
    if (searchView?.query != null && searchView?.query!!.trim { it <= ' ' }.length > 0) {
      contentView.titleText.setText(
        this.getString(R.string.search_results_for) + " \"" + searchView?.query + '"'
      )
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // 1234 is the request code used by startVoiceSearch. The recognized text is submitted as a
    // query, which runs search() through the query listener.
    if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
      val features = data.getStringArrayListExtra("android.speech.extra.RESULTS")
      if (features != null) {
        // Uses the first recognition result. Expanding the view first makes the query visible, and
        // submitting it reaches search through onQueryTextSubmit.
        val voiceQuery = features[0]
        searchView?.setIconified(false)
        searchView?.setQuery(voiceQuery, true)
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Tab buttons post their index 0–3 for the presenter to act on. Any id not listed, such as the
   * toolbar navigation button wired in onCreate, falls through to navigateBack. Nothing happens
   * while the activity is inactive.
   */
  override fun onClick(view: View?) {
    if (isActive) {
      when (view?.id) {
        R.id.fabView -> {
          openAddEvent()
          EventBus.post(
            OnReportEvent(
              "fab_add_event_click", "Fab Button Add Click",
              "Fab Button Add Click"
            )
          )
        }
        R.id.filterAllButton -> EventBus.post(EventLogEvent(0))
        R.id.filterDoneButton -> EventBus.post(EventLogEvent(1))
        R.id.filterPendingButton -> EventBus.post(EventLogEvent(2))
        R.id.trailingButton -> EventBus.post(EventLogEvent(3))
        R.id.addButton -> {
          EventBus.post(EventLogEvent(3))
          EventBus.post(HideHistoryFromSnackBar(true))
        }
        R.id.backButton -> EventBus.post(HideHistoryFromSnackBar(true))
        else -> this@HomeActivity.navigateBack()
      }
    }
  }

  /**
   * The order matters. The binding and contentView are set before any view access. The presenter
   * is built and registered on the bus before setupViews, which dereferences it. A deep-link uri
   * goes to extractHostName. Returning from the add or edit screens, marked by the "source" extra,
   * triggers scheduleExactAlarmCheck.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    _binding = DrawerContentBinding.inflate(layoutInflater)
    setContentView(_binding.root)
    contentView = _binding.contentView
    val intent = this@HomeActivity.intent
    val uri = intent.data
    presenter = EventPresenter(
      this,
      TodoStoreAdapter(applicationContext),
      EventBus,
      this@HomeActivity,
      this@HomeActivity.getString(R.string.home_presenter_text)
    )
    if (uri != null) {
      presenter!!.extractHostName(uri.toString())
    }
    val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
    this@HomeActivity.setSupportActionBar(toolbar)
    this@HomeActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
    toolbar.setTitle("")
    toolbar.setSubtitle("")
    toolbar.setNavigationIcon(R.drawable.ic_action_back)
    toolbar.setNavigationOnClickListener(this@HomeActivity)
    presenter?.registerBus()
    supportFragmentManager.addOnBackStackChangedListener(this@HomeActivity)
    setupViews(savedInstanceState)
    val source = getIntent().getStringExtra("source")
    if (source == "AddEventActivity" || source == "EditEventActivity") {
      scheduleExactAlarmCheck()
    }
  }

  override fun getPastTitle(): String = this.resources.getString(R.string.ADD_ITEM)

  /**
   * Keeps the menu so presenter callbacks can toggle the search items. Both text listeners return
   * false, so SearchView still runs its default handling, and closing the view clears the search
   * with null.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    this.menu = menu
    this@HomeActivity.menuInflater.inflate(R.menu.home_menu, menu)
    val searchManager =
      this@HomeActivity.getSystemService("search") as SearchManager
    val searchItem = menu.findItem(R.id.action_search)
    searchView = searchItem.actionView as SearchView
    searchView?.setSearchableInfo(
      searchManager.getSearchableInfo(this@HomeActivity.componentName)
    )
    searchView?.setOnCloseListener {
      search(null)
      false
    }
    searchView?.setOnQueryTextListener(
      object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(str: String): Boolean {
          search(str)
          return false
        }

        override fun onQueryTextChange(str: String): Boolean {
          search(str)
          return false
        }
      })
    return true
  }

  override fun onStateReset() {
    setTitle("")
    hideFilterLabel()
  }

  /**
   * Dismisses an open dialog and removes queued posts before calling super, so no delayed runnable
   * touches views afterwards. The presenter then releases its disposables.
   */
  override fun onDestroy() {
    if (dialog != null && dialog!!.isShowing) {
      dialog?.dismiss()
    }
    if (delayHandler != null) {
      delayHandler!!.removeCallbacksAndMessages(null)
    }
    handler.removeCallbacksAndMessages(null)
    super.onDestroy()
    presenter?.clearDisposables()
  }

  /**
   * setIntent makes later getIntent calls see the new intent, and its uri is passed to the
   * presenter just as in onCreate.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    this.setIntent(intent)
    val data = intent.data
    if (data != null) {
      presenter?.extractHostName(data.toString())
    }
  }

  /**
   * Voice search consumes the event. The guests item starts GuestActivity and still passes the
   * item on to super.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_voice_search) {
      startVoiceSearch()
      EventBus.post(
        OnReportEvent(
          "menu_by_voice", "Menu Voice Search",
          "Menu Voice Search"
        )
      )
      return true
    }
    if (item.itemId == R.id.action_guests) startActivity(Intent(this, com.dallatro.app.todo.ui.guest.GuestActivity::class.java))
    return super.onOptionsItemSelected(item)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Restores the scroll offset written by onSaveInstanceState under the same key.
    presenter?.scrollY = savedInstanceState.getInt("mAppBarVerticalOffset")
  }

  /**
   * Logs a screen view to analytics, refreshes the current time, and then runs trackScreenView on
   * every resume.
   */
  override fun onResume() {
    super.onResume()
    val params = Bundle()
    params.putString("screen_name", "Home Page")
    analytics.logEvent("screen_view", params)
    presenter?.showCurrentTime()
    trackScreenView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saves the presenter's scroll offset; this requires a non-null presenter.
    outState.putInt("mAppBarVerticalOffset", presenter!!.scrollY)
  }

  override fun openEvent(id: Long) {
    if (isActive) {
      val intent = Intent(applicationContext, CountDownActivity::class.java)
      intent.putExtra("event_id", id)
      this@HomeActivity.startActivity(intent)
    }
  }

  override fun getFilterLabelFormat(): String = this.resources.getString(R.string.EMPTY_MESSAGE)

  /**
   * Routes the four tab buttons to onClick, which turns each into an EventLogEvent.
   */
  fun bindTabClicks() {
    contentView.filterAllButton.setOnClickListener(this)
    contentView.filterDoneButton.setOnClickListener(this)
    contentView.filterPendingButton.setOnClickListener(this)
    contentView.sortButton.setOnClickListener(this)
  }

  override fun showTodayList() {
    if (isActive) {
      if (contentView.fabView != null) {
        contentView.fabView.show()
        contentView.fabView.setVisibility(View.VISIBLE)
        contentView.fabView.setClickable(true)
      }
    }
  }

  override fun onThirdTabLeft() {
    contentView.filterPendingButton.setText(this.getString(R.string.filter_pending))
  }

  fun setHeaderSpannable(title: SpannableString) {
    if (isActive) {
      contentView.subtitleText.setText(title)
    }
  }

  override fun showFavouriteEmpty() {
    contentView.titleText.setText(this.getString(R.string.favourite_events_title))
  }

  override fun showCountBadge(message: String) {
    val layout = _binding.root
    val filterTitle = layout.findViewById<MaterialTextView>(R.id.filters_total_textview)!!
    filterTitle.setVisibility(View.VISIBLE)
    filterTitle.setText(message)
  }

  /**
   * Resets presenter state after any back-stack change that leaves a fragment in the container.
   */
  override fun onBackStackChanged() {
    if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
      presenter?.resetState()
    }
  }

  override fun setSecondTabBadge(key: String) {
    contentView.filterDoneButton.setText(contentView.filterDoneButton.getText().toString() + " \u25CF")
  }

  /**
   * Shows the count only for a positive diff; a zero or negative diff leaves the views unchanged.
   */
  override fun showUnreadCount(diff: Long) {
    if (diff > 0) {
      contentView.countText.setText(String.format(getString(R.string.count_format), diff))
      contentView.contentLayout.setVisibility(View.VISIBLE)
    }
  }

  override fun setOffset(margin: Float) {
    contentView.titleText.setY(margin)
  }

  /**
   * Records the progress in the presenter, then docks the floating button at the edge only while
   * scrollY is 0.
   */
  override fun setTimelineX(factor: Float) {
    presenter?.progress = factor
    if (presenter!!.scrollY != 0) {
      contentView.fabView.placeAtEdge(false)
    } else {
      contentView.fabView.placeAtEdge(true)
    }
  }

  override fun hideFilterLabel() {
    contentView.titleText.setVisibility(View.GONE)
  }

  companion object
}
