/*
 * Shows GuestGroup items in a spinner, labelled by each group's name, through one binder shared by
 * the closed view and the drop-down list. Rows are inflated only when no recycled view is given,
 * with the ViewHolder kept in the view's tag. The icon only gets a color tint, and no image is set
 * here.
 */
package app.picker

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.DimenIds
import app.res.IdIds
import app.res.MenuIds
import guest.GuestGroup

class GuestGroupSpinnerAdapter(context: Context?, resource: Int, eventTypeArray: List<GuestGroup>) :

    ArrayAdapter<GuestGroup>(context!!, resource, eventTypeArray) {

    private fun bindView(position: Int, view: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val holder: ViewHolder
        val rowView: View

        // A recycled view is assumed to carry the ViewHolder set in this branch, because the else
        // branch casts its tag without checking.
        if (view == null) {
            holder = ViewHolder()
            rowView = LayoutInflater.from(context)
                .inflate(MenuIds.guestSpinnerItem, parent, false)
            holder.label = rowView.findViewById(IdIds.spinnerItemText)
            holder.icon = rowView.findViewById<View>(IdIds.spinnerItemIcon) as ImageView
            rowView.tag = holder
        } else {
            rowView = view
            holder = rowView.tag as ViewHolder
        }

        // Only the tint is applied. The icon's image comes from the inflated row layout.
        holder.icon?.setColorFilter(
            ContextCompat.getColor(context, DimenIds.spinnerIconTint),
            PorterDuff.Mode.SRC_IN
        )

        // A null item sets the label text to null, which a TextView shows as empty.
        holder.label?.text = item?.name
        return rowView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    private class ViewHolder {
        var label: TextView? = null
        var icon: ImageView? = null
    }
}
