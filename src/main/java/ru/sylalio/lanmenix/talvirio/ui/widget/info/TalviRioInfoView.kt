/*
 * Shows an offers counter driven by a view model's state. setViewModel collects that state while
 * the surrounding view tree's lifecycle owner is resumed, and bindState maps each emitted state
 * onto this view's visibility and the price text.
 */
package ru.sylalio.lanmenix.talvirio.ui.widget.info

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import ui.subscription.OffersCounterState
import ui.subscription.OffersViewModel
import app.binding.TwoTextImageBinding
import kotlinx.coroutines.launch

class TalviRioInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int=0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TwoTextImageBinding =
        TwoTextImageBinding.inflate(LayoutInflater.from(context), this)

    fun setViewModel(viewModel: OffersViewModel) {
        // If the view tree has no lifecycle owner, for example before the view is attached,
        // nothing is collected.
        findViewTreeLifecycleOwner()?.apply {
            val stateFlow = viewModel.state
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    stateFlow.collect { bindState(it) }
                }
            }
        }
    }

    private fun bindState(state: OffersCounterState) {
        this.isVisible = state.isEnabled
        binding.priceText.text = state.count.toString()
        // A count of zero hides the price text, while a count of 3 shows "3".
        binding.priceText.isVisible = state.count != 0
    }
}
