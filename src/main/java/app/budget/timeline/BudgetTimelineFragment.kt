package app.budget.timeline

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallatro.app.R
import app.event.state.AfterTimeLineDrawn
import app.event.state.CompletedEvent
import app.event.state.CountEvent
import app.event.state.EventEdited
import app.event.state.EventCreated
import app.event.state.EventQueryResult
import app.event.state.EventSearch
import app.event.state.FavouriteEmptyEvent
import app.event.state.HasSearchResult
import app.event.state.NoSearchResult
import app.event.state.OnPageChanged
import app.event.state.PastEmptyEvent
import filters.FilterConstants
import app.picker.EventListAdapter
import app.util2.EventRepository
import app.util2.PreferenceHelper
import com.google.android.material.textview.MaterialTextView
import guest.Event
import image.TodoStore
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Fragment showing a list of events together with a budget summary.
 */
class BudgetTimelineFragment : BaseFragment() {
    /**
     * Read from the arguments in onCreate; 1 or less gives a linear list, and larger values give a
     * grid with that many columns.
     */
    private var columnCount = 1
    /**
     * Last event list accepted by updateSummary, replaced whole each time; its size feeds
     * CountEvent, CompletedEvent and OnPageChanged.
     */
    private var items: List<Event> = ArrayList()
    /**
     * False until an init_ result for this sortBy is handled; decides whether onResume requests
     * with the init_ or the search_ code.
     */
    private var initialized = false
    /**
     * Rebuilt from zero on each updateSummary; events whose spent or budget is null add nothing.
     */
    private var spent = 0.0
    private var budget = 0.0
    private var summaryView: View? = null
    private var adapter: EventListAdapter? = null
    /**
     * Current search keyword; loadData stores a blank or whitespace-only keyword as null, so it is
     * sent as no filter.
     */
    private var query: String? = null
    private var timeLineX = 0f
    private var timeLineY = 0f
    /**
     * Suffix of every request code this instance sends and accepts; it becomes null if the
     * argument is missing.
     */
    private var sortBy: String? = "all"
    private val helper by lazy { TodoStore(context) }
    private var busDisposable: Disposable? = null
    /**
     * Captured before any red override, so the spent text can go back to its default colours when
     * spending drops within budget.
     */
    private lateinit var spentDefaultColors: ColorStateList

    lateinit var timeLineView: View
    lateinit var progressView: ProgressBar
    lateinit var budgetView: MaterialTextView
    lateinit var budgetSpentView: MaterialTextView

    /**
     * Must run before any bus event reaches handleEvent, because updateSummary writes to the
     * lateinit views set here.
     */
    private fun bindViews(view: View) {
        timeLineView = view.findViewById(R.id.timeLine)!!
        progressView = view.findViewById(R.id.progress)!!

        budgetView = view.findViewById(R.id.budget)!!
        budgetSpentView = view.findViewById(R.id.budget_spent)!!
        spentDefaultColors = budgetSpentView.textColors
        summaryView = view.findViewById(R.id.summary)

        // Repeats the timeline bitmap vertically, so the line covers any list height.
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.timeline) as BitmapDrawable
        drawable.setTileModeY(Shader.TileMode.REPEAT)
        timeLineView.background = drawable


        val rvView = view.findViewById<View>(R.id.rv) as RecyclerView

        if (columnCount <= 1) {
            rvView.layoutManager = LinearLayoutManager(activity?.applicationContext)
        } else {
            rvView.layoutManager = GridLayoutManager(activity?.applicationContext,columnCount)
        }

        // Labels are resolved once here and passed to the adapter.
        val completed = getString(R.string.completed)
        val incomplete = getString(R.string.todo)
        val daysToGo = getString(R.string.days_to_go)
        val daysLate = getString(R.string.days_early)
        val daysLeft = getString(R.string.days_left)
        val today = getString(R.string.today)
        val tomorrow = getString(R.string.tomorrow)
        val earlier = getString(R.string.earlier)
        val later = getString(R.string.later)

        adapter = EventListAdapter(items,sortBy,context,daysToGo,earlier,daysLate,daysLeft,later,today,tomorrow,completed,incomplete)


        rvView.adapter = adapter

        // Fires after the first layout, when the timeline has real coordinates, then removes
        // itself so later layouts do not post AfterTimeLineDrawn again.
        timeLineView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                timeLineView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                appSession.post(AfterTimeLineDrawn(timeLineView.x, timeLineView.y))
            }
        })
        // Disposes any earlier subscription, so a recreated view does not leave two handlers
        // receiving each bus event.
        busDisposable?.dispose()
        // Events are observed on the main thread because handleEvent touches views.
        val disposable = appSession
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread())
                .subscribe { o: Any -> handleEvent(o) }
        busDisposable = disposable
        addSubscription(
            disposable
                )
    }

    /**
     * Drops the bus subscription together with the view, so no event updates views from a
     * destroyed layout.
     */
    override fun onDestroyView() {
        busDisposable?.dispose()
        busDisposable = null
        super.onDestroyView()
    }

    /**
     * Created and edited events rerun the current search with the search code. Results carrying
     * another code are ignored, e.g. init_past when sortBy is all.
     */
    private fun handleEvent(o: Any) {
        when (o) {
            is EventSearch -> {
                query = o.keyWord
                loadData(query, "search_" + sortBy)
            }
            is EventCreated,is EventEdited ->
                loadData(query, "search_" + sortBy)
            is EventQueryResult ->
                if (o.requestCode == "init_" + sortBy||o.requestCode == "search_" + sortBy) {
                    updateSummary(o.events, o.keyword, o.requestCode)
                }
        }
    }

    /**
     * Skips the request when the fragment is detached or being removed. Example: keyword "  "
     * trims to empty, so query becomes null and requestSync gets no keyword.
     */
    private fun loadData(keyword: String?, requestCode: String) {
        if (isAdded&&!isRemoving&&activity != null) {
            query = keyword
            val trimmed = keyword?.trim { it <= ' ' }
            if (trimmed == "") {
                query = null
            }
            EventRepository.refresh()
            helper.requestSync(query, sortBy,appSession, requestCode)
        }
    }

    /**
     * Example: budgets 200 and 300 with spent 120 give totals 500 and 120 and progress 24, shown
     * as 500.00 and 120.00 after the currency prefix.
     */
    private fun updateSummary(events: List<Event>, keyword: String?, requestCode: String?) {
        items = events
        spent = 0.0
        budget = 0.0
        for(event:Event in events) {
            val eventSpent = event.spent
            if(eventSpent != null) {
                spent += eventSpent.toDouble()
            }
            val eventBudget = event.budget
            if(eventBudget != null) {
                budget += eventBudget.toDouble()
            }
        }
        // The summary is hidden only when both totals are zero.
        if(spent==0.0&&budget==0.0) {
            summaryView?.visibility = View.GONE
        }
        else{
            summaryView?.visibility = View.VISIBLE
        }

        // Worked cases: spent 600 of 500 gives 120, clamped to 100; spent 2 of 1000 gives 0.2,
        // raised to 1 below; both zero gives NaN, which passes no comparison and converts to 0.
        var progress = spent / budget * 100
        if(progress <= 0.0) {
            progress = 0.0
        }
        if(progress >= 100.0) {
            progress = 100.0
        }
        // A ratio below 1, such as 0.4 or 0 after the lower clamp, is raised so it does not
        // truncate to 0.
        if(spent > 0.0 && progress < 1.0) {
            //at least 1%
            progress = 1.0
        }
        progressView.progress = progress.toInt()

        // Groups thousands and forces two decimals, e.g. 1234.5 becomes 1,234.50.
        val formatter: NumberFormat = DecimalFormat("###,###,##0.00")
        // Falls back to "$" only when context is null. If the stored preference is null, the plain
        // numbers set just below stay shown.
        val ccode = if(context!=null) PreferenceHelper.getPreference("CURRENCY_CODE", context!!) else "$"
        val strBudget = formatter.format(budget)
        val strBudgetSpent= formatter.format(spent)

        budgetView.text = strBudget
        budgetSpentView.text = strBudgetSpent

        if(ccode!= null) {
            val budgetContent = ccode + strBudget
            val budgetSpentContent = ccode + strBudgetSpent

            // The currency prefix is drawn at 70 percent size; the span covers ccode.length
            // characters, so a multi-character code shrinks as a whole.
            val spannableBudget = SpannableString(budgetContent)
            spannableBudget.setSpan(RelativeSizeSpan(0.7f), 0, ccode.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val spannableSpentBudget = SpannableString(budgetSpentContent)
            spannableSpentBudget.setSpan(RelativeSizeSpan(0.7f), 0, ccode.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            budgetView.text = spannableBudget
            budgetSpentView.text = spannableSpentBudget
            // Spent text turns red only when spent is strictly greater than budget; equal totals
            // keep the default colours.
            if(spent>budget) {
                context?.let{
                    budgetSpentView.setTextColor(it.getColor(R.color.red))
                }
            } else {
                budgetSpentView.setTextColor(spentDefaultColors)
            }
        }

        // Init results carry the first-load signals. The last entry of FilterConstants.sortOptions
        // reports the count, and empty past or favourite lists post their empty events.
        if(requestCode == "init_" + sortBy) {
            initialized = true
            if(sortBy == FilterConstants.sortOptions[FilterConstants.sortOptions.size - 1]) {
                appSession.post(CountEvent(items.size))
            }
            if(items.size==0) {
                timeLineView.visibility = View.INVISIBLE
                if(sortBy == "past") {
                    appSession.post(PastEmptyEvent(0))
                }
                else if(sortBy == "favourite") {
                    appSession.post(FavouriteEmptyEvent(0))
                }
            }
            else{
                timeLineView.visibility = View.VISIBLE
                if(sortBy == "completed") {
                    appSession.post(CompletedEvent(items.size))
                }
            }
        }

        // Each search result posts either NoSearchResult with the keyword and sortBy, or
        // HasSearchResult; the timeline is hidden when the list is empty.
        if(requestCode == "search_" + sortBy) {
            if(items.size==0) {
                timeLineView.visibility = View.INVISIBLE
                appSession.post(NoSearchResult(keyword, sortBy))
            }
            else{
                appSession.post(HasSearchResult(keyword))
                timeLineView.visibility = View.VISIBLE
            }
        }
        // The symbol is set before the items, so the rebound rows use the current ccode.
        adapter?.setCurrencySymbol(ccode)
        adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Restores the timeline coordinates that onSaveInstanceState writes under the same keys.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            timeLineX = savedInstanceState.getFloat("mTimeLineX")
            timeLineY = savedInstanceState.getFloat("mTimeLineY")
        }
    }

    /**
     * Arguments come from newInstance; a missing column count reads as 0, which bindViews treats
     * as a linear list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            sortBy = it.getString(ARG_SORT_BY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_budget_timeline, container, false)
        bindViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        if (isAdded&&!isRemoving&&activity != null) {
            // The first resume sends the init code. After an init result has been handled, resumes
            // refresh with the search code and keep the current query.
            val requestCode = if (!initialized) "init_" + sortBy
            else "search_" + sortBy

            loadData(query, requestCode)

            // Posted only for sortBy values outside FilterConstants.sortOptions. items still holds
            // the previous result here, because results arrive later through the main-thread
            // scheduler.
            if(!FilterConstants.sortOptions.contains(sortBy)) {
                appSession.post(OnPageChanged(sortBy, items.size))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("mTimeLineX", timeLineX)
        outState.putFloat("mTimeLineY", timeLineY)
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_SORT_BY = "sortBy"

        /**
         * Puts the column count and sort key in the arguments, so they survive recreation and
         * onCreate reads them back.
         */
        fun newInstance(columnCount: Int, sortBy: String): BudgetTimelineFragment {
            val fragment = BudgetTimelineFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            args.putString(ARG_SORT_BY, sortBy)
            fragment.arguments = args
            return fragment
        }
    }
}
