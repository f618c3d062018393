/*
 * Binds click handling for popular search rows: a tap looks up the row's item and emits a
 * SearchPopularSelect carrying it.
 */
package ui.searchpopular

import app.list.ItemDelegate
import app.resources2.ViewIds as Ids
import searchpopular.SearchPopularSelect
import app.ui.binding.FrameImageTextBinding

class SearchPopularBindingItem : ItemDelegate<FrameImageTextBinding>() {

    override val layoutId: Int = Ids.searchPopularItem

    override fun bind(binding: FrameImageTextBinding) {
        bindClickListener(binding)
    }

    fun bindClickListener(binding: FrameImageTextBinding) {
        binding.root.setOnClickListener {
            // The nullable cast lets a lookup that finds no item pass as null, and then nothing is
            // emitted.
            val item = findItem(binding) as SearchPopularItem?
            item?.let { emit(binding, SearchPopularSelect(item)) }
        }
    }
}
