/*
 * A list item that shows one search history entry with the history icon and its text, in an
 * inflated FrameImageTextBinding. Its itemType is the same id that SearchHistoryDelegate uses as
 * its layoutId, which ties the two together.
 */
package search.history.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.ui.binding.FrameImageTextBinding

import app.resources2.DrawableIds

import app.decor.BaseItem
import app.decor.ItemHolder

import app.resources2.ViewIds as Ids
import searchhistory.SearchHistoryItemData

class SearchHistoryItem(
    val searchHistory: SearchHistoryItemData,
) : BaseItem() {
    override val itemType: Int = Ids.item_search_history
    /**
     * The id comes only from the entry text, so two entries with the same text get the same
     * itemId.
     */
    override val itemId: Long = computeHash(searchHistory.text)

    override fun bindViewHolder(holder: ItemHolder) {
        with(holder.binding as FrameImageTextBinding) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    DrawableIds.ic_search_history,
                ),
            )
            textView.text = searchHistory.text
        }
    }

    override fun createItemView(parent: ViewGroup): FrameImageTextBinding =
        FrameImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
