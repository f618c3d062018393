/*
 * Represents one popular search suggestion in a list. It inflates a frame holding an image and
 * text, then fills it with a fixed search icon and the suggestion's text.
 */
package ui.searchpopular

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.DrawableIds
import app.resources2.ViewIds as Ids
import searchpopular.SearchPopularItemData
import app.ui.binding.FrameImageTextBinding

class SearchPopularItem(val searchPopular: SearchPopularItemData) : BaseItem() {

    /**
     * Same id as the delegate's layoutId, used here as this item's view type.
     */
    private val viewType: Int = Ids.searchPopularItem
    /**
     * Derived from the suggestion text through computeHash, so suggestions with equal text give it
     * the same input.
     */
    override val itemId: Long = computeHash(searchPopular.text)

    override val itemType: Int
        get() = viewType

    override fun createItemView(parent: ViewGroup): FrameImageTextBinding {
        return FrameImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindViewHolder(holder: ItemHolder) {
        with(holder.binding as FrameImageTextBinding) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, DrawableIds.searchPopularIcon))
            textView.setText(searchPopular.text)
        }
    }
}
