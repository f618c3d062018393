package app.calvoza.ui

import android.view.View
import app.list.ItemDelegate
import app.resources2.ViewIds as Ids
import searchsuggests.SuggestionClick
import app.ui.binding.FrameImageTextBinding

/**
 * Binds rows of the suggestion item layout and forwards row taps as SuggestionClick events.
 */
class SuggestionAdapterDelegate() : ItemDelegate<FrameImageTextBinding>() {
    
    override val layoutId: Int = Ids.suggestionItem
    
    override fun bind(binding: FrameImageTextBinding) {
        bindClickListener(binding)
    }
    
    fun bindClickListener(binding: FrameImageTextBinding) {
        binding.root.setOnClickListener {
            onItemClick(binding = binding, view = it)
        }
    }
    
    private fun onItemClick(binding: FrameImageTextBinding, view: View) {
        // The adapter item may be missing here; a tap is then dropped without an event. Rows of
        // this type hold only SuggestionItems (the adapter keys holders by item type).
        val item = findItem(binding) as SuggestionItem?
        if (item != null) {
            emit(
                binding = binding,
                event = SuggestionClick(item),
            )
        }
    }
}
