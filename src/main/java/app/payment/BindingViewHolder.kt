/*
 * Generic RecyclerView holder that keeps a view binding, uses its root as the item view and leaves
 * filling the views to subclasses.
 */
package app.payment

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

// base viewBinding ViewHolder
abstract class BindingViewHolder<T>(val itemViewBinding: ViewBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {

    abstract fun bind(item: T)
}
