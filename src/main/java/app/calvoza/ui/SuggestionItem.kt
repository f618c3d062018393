/*
 * List row showing a fixed suggestion icon beside the suggestion text; its view type is the
 * suggestion layout id and its id comes from the text.
 */
package app.calvoza.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resources2.DrawableIds
import app.resources2.ViewIds as Ids
import searchsuggests.SuggestionItemData
import app.decor.BaseItem
import app.decor.ItemHolder
import app.ui.binding.FrameImageTextBinding

internal class SuggestionItem(
    val calvoZa: SuggestionItemData,
) : BaseItem() {
    
    override val itemType: Int = Ids.suggestionItem
    
    /**
     * Id derives only from the text, so two suggestions with equal text get the same id.
     */
    override val itemId: Long = computeHash(calvoZa.text)
    
    override fun createItemView(parent: ViewGroup): FrameImageTextBinding {
        // Inflated without attaching; the list attaches the row itself.
        return FrameImageTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }
    
    override fun bindViewHolder(
        holder: ItemHolder
    ) {
        val binding = (holder.binding as FrameImageTextBinding)
        
        binding.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                binding.imageView.context,
                DrawableIds.suggestIcon
            )
        )
        binding.textView.text = calvoZa.text
    }
}
