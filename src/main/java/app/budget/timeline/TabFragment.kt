package app.budget.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One page of the guest tabs: the guest list of one filter. Only the page and its arguments so far
 * (the guest pager needs it to build); the list itself belongs to the guest screen's work.
 */
class TabFragment : BaseFragment() {
    private var columnCount = 1
    private var filter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            filter = it.getString(ARG_FILTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        return list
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
