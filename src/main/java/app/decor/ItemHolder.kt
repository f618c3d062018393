package app.decor

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 *  Holder for block items
 */
open class ItemHolder(
    private val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Returns the binding the holder was built with; its root is itemView.
     */
    fun getBinding(): ViewBinding {
        return binding
    }
}
