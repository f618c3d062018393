package app.calvoza.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resources2.DrawableIds
import app.layouts.Ids
import app.decor.BaseItem
import app.decor.ItemHolder
import app.ui.binding.FrameImageTextBinding

/**
 * A single text suggestion row in the suggestion list.
 */
internal class SuggestionItem(
    val calvoZa: ComposableType,
) : BaseItem() {
    
    private val viewType = Ids.suggestionItem
    
    /**
     * The stable id comes from the text alone, so two suggestions with equal text share one id.
     */
    private val itemId = computeHash(calvoZa.text)
    
    override fun createItemView(parent: ViewGroup): FrameImageTextBinding {
        // attachToRoot is false because the list attaches the row view itself.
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
        
        // The icon is set on every bind, so a recycled row never keeps another row's image.
        binding.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                binding.imageView.context,
                DrawableIds.suggestIcon
            )
        )
        binding.textView.text = calvoZa.text
    }
    
    override fun getItemType(): Int = viewType
    
    override fun getItemId(): Long = itemId
}
