/*
 * Shows each string of the array as a spinner row with the string as its label beside a tinted
 * category icon. Both the closed spinner and its drop-down list are drawn by one private binder.
 * It inflates a row only when no recycled view is passed, and otherwise reuses the ViewHolder
 * stored in the row's tag.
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
import app.util2.ThemeHelper

class CustomSpinnerAdapter(context: Context, resource: Int, eventTypeArray: Array<String>) :

    ArrayAdapter<String>(context, resource, eventTypeArray) {

    private fun bindView(position: Int, view: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val holder: ViewHolder
        val rowView: View

        // With no recycled view, the row is inflated and its holder is stored in the tag. The else
        // branch casts that tag back, so a passed-in view must be a row this adapter built.
        if (view == null) {
            holder = ViewHolder()
            rowView = LayoutInflater.from(context)
                .inflate(MenuIds.iconSpinnerItem, parent, false)
            holder.label = rowView.findViewById(IdIds.spinnerItemText)
            holder.icon = rowView.findViewById<View>(IdIds.spinnerItemIcon) as ImageView
            rowView.tag = holder
        } else {
            rowView = view
            holder = rowView.tag as ViewHolder
        }

        // The icon resource is chosen from the item's own text. A null item, or a null result from
        // the lookup, throws here.
        holder.icon?.setImageResource(
            ThemeHelper.getCategoryIconRes(item!!)!!
        )

        holder.icon?.setColorFilter(
            ContextCompat.getColor(context, DimenIds.spinnerIconTint),
            PorterDuff.Mode.SRC_IN
        )

        holder.label?.text = item
        return rowView
    }

    /**
     * The drop-down rows and the closed spinner's row share one binder, so both look the same.
     */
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
