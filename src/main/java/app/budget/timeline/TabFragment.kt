/*
 * Shows one filtered page of guests in a list or grid and refreshes it from app session messages.
 * newInstance stores the column count and filter, and onCreate reads them back. onCreateView
 * builds an empty adapter and subscribes to the session. A load runs on each resume and on every
 * RefreshGuestList. The filter-based request code passed to the store is the one handleEvent
 * checks, so a reply replaces the adapter's data only when it belongs to this page.
 */
package app.budget.timeline

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.state.GuestQueryResult
import app.event.state.RefreshGuestList
import app.picker.GuestAdapter
import com.dallatro.app.R
import image.TodoStore

/**
 * One page of the guest list: the guests of its filter (all, or one group), loaded on resume and
 * again on RefreshGuestList. Group and menu names come from the stored groups and menus.
 */
class TabFragment : BaseFragment() {
    /**
     * Defaults to 1, which gives a single-column list when the argument is missing.
     */
    private var columnCount = 1
    private var filter: String? = null
    private var adapter: GuestAdapter? = null
    private var busDisposable: Disposable? = null
    /**
     * Created on first use in onCreateView, using the fragment's context at that moment.
     */
    private val store by lazy { TodoStore(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            filter = it.getString(ARG_FILTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_guest_list, container, false)
        val rvView = view.findViewById<View>(R.id.guest_list) as RecyclerView
        // A count of 0 or less also falls back to a linear list. A count of 3 gives a three-column
        // grid.
        if (columnCount <= 1) {
            rvView.layoutManager = LinearLayoutManager(context)
        } else {
            rvView.layoutManager = GridLayoutManager(context, columnCount)
        }
        adapter = GuestAdapter(
            ArrayList<Any>(), filter, context, store.archivedItems, store.allItems,
            getString(R.string.guest_vip_status), getString(R.string.guest_regular_status),
        )
        rvView.adapter = adapter
        // The work is subscribed on the io scheduler and handleEvent runs on the main thread,
        // where touching the adapter is allowed.
        val disposable = appSession
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { o: Any -> handleEvent(o) }
        busDisposable = disposable
        addSubscription(disposable)
        return view
    }

    override fun onDestroyView() {
        // Disposed with the view, so a recreated view's new subscription does not run beside the
        // old one and feed a stale adapter.
        busDisposable?.dispose()
        super.onDestroyView()
    }

    private fun handleEvent(o: Any) {
        when (o) {
            is RefreshGuestList -> loadGuests()
            is GuestQueryResult ->
                if (o.requestCode == requestCode()) {
                    adapter?.setGuests(o.guests)
                    adapter?.notifyDataSetChanged()
                }
        }
    }

    private fun requestCode() = "guests_" + filter

    private fun loadGuests() {
        // Skips the request when the fragment is detached or being removed.
        if (isAdded && !isRemoving && activity != null) {
            store.deleteItem(null, filter, appSession, requestCode())
        }
    }

    override fun onResume() {
        super.onResume()
        loadGuests()
    }

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_FILTER = "filter"

        fun newInstance(columnCount: Int, filter: String): TabFragment {
            val fragment = TabFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            args.putString(ARG_FILTER, filter)
            fragment.arguments = args
            return fragment
        }
    }
}
