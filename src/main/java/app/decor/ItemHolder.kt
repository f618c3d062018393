package app.decor

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 *  Holder for block items
 */
open class ItemHolder(
    /** The binding the holder was built with; its root is itemView. */
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
