package app.calvoza.ui

import android.view.View
import app.layouts.Ids
import app.list.delegate.BindingDelegate
import app.ui.binding.FrameImageTextBinding

/**
 * Binds rows of the suggestion item layout and forwards row taps as SuggestionClick events.
 */
class SuggestionAdapterDelegate() : BindingDelegate<FrameImageTextBinding>() {
    
    override val layoutRes: Int = Ids.suggestionItem
    
    override fun bind(viewBinding: c7.a_2) {
        bindClickListener(viewBinding as FrameImageTextBinding)
    }
    
    fun bindClickListener(binding: FrameImageTextBinding) {
        binding.root.setOnClickListener {
            onItemClick(binding = binding, view = it)
        }
    }
    
    private fun onItemClick(binding: FrameImageTextBinding, view: View) {
        // The adapter item may be missing or not a SuggestionItem here; a tap is then dropped
        // without an event.
        val item = bindingAdapterItem(binding) as SuggestionItem?
        if (item != null) {
            eventFlowSubmit(
                binding = binding,
                event = SuggestionClick(item),
            )
        }
    }
}
