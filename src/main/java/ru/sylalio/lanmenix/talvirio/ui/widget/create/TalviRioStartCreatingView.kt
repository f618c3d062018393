/*
 * A custom layout that shows CreateSubscriptionViewModel state as a padded switch row and sends
 * switch toggles back to it. After setViewModel, states flow in through a lifecycle-bound
 * collector and user toggles flow out through the switch listener. The view model's state stays
 * the source that the switch follows.
 */
package ru.sylalio.lanmenix.talvirio.ui.widget.create

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.SwitcherFormBinding
import kotlinx.coroutines.launch
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Disabled
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Enabled
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Hidden
import app.ui.DimensionUtils

class TalviRioStartCreatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = SwitcherFormBinding.inflate(LayoutInflater.from(context), this)

    init {
        val padding = DimensionUtils.dpToPx(12f)
        setPadding(padding, padding, padding, padding)

        setBackgroundResource(DrawableIds.talviRioBackground)
    }

    /**
     * This reads the widget directly rather than the view model.
     */
    fun getSwitcherChecked(): Boolean = binding.switcher.isChecked

    fun setOnAboutClickListener(listener: () -> Unit) {
        binding.titleText.setOnClickListener { listener() }
    }

    fun setViewModel(viewModel: CreateSubscriptionViewModel) {
        // The view must already be attached under a lifecycle owner; otherwise nothing is
        // collected and no listener is set.
        findViewTreeLifecycleOwner()?.let { owner ->
            val stateFlow = viewModel.state
            owner.lifecycleScope.launch {
                // Collection stops below RESUMED and restarts on resume, and the StateFlow
                // reapplies its current value at once.
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    stateFlow.collect { applyState(it) }
                }
            }
            setListeners(viewModel)
        }
    }

    private fun applyState(state: StartCreatingViewState) {
        when (state) {
            // Both states look the same here: the whole form is hidden.
            Disabled,
            Hidden,
                -> {
                binding.root.isVisible = false
            }

            is Enabled -> {
                binding.root.isVisible = state.isVisible
                binding.switcher.isChecked = state.checked
                // The extra text shows only while the switch is on.
                binding.firstText.isVisible = state.checked
            }
        }
    }

    private fun setListeners(viewModel: CreateSubscriptionViewModel) {
        // Setting isChecked in applyState also fires this listener, and the view model ignores the
        // echoed unchanged value.
        binding.switcher.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setChecked(isChecked)
        }
    }
}
