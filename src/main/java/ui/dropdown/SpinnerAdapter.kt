/*
 * Binds each string of the list to a row whose root is a TextView and reports the tapped row's
 * string through onItemClick.
 */
package ui.dropdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds

internal class SpinnerAdapter(
    private val items: List<String>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<SpinnerAdapter.ItemViewHolder>() {

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The item layout's root view is the TextView itself
        val textView: TextView = view.rootView as TextView
    }

    /**
     * Inflates with the parent for layout params but without attaching, as RecyclerView adds the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.spinnerItem, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.textView.text = items[position]
        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        holder.textView.setOnClickListener { notifyItemClick(position, it) }
    }

    override fun getItemCount() = items.size

    private fun notifyItemClick(position: Int, view: View) {
        onItemClick(items[position])
    }
}
