/*
 * Shows a padded card whose root layout is shown or hidden from an interactor's state flow, and
 * forwards tune period button clicks to a caller-supplied callback. setViewModel works only once
 * the view is attached, since it needs the view tree's lifecycle owner.
 */
package ru.sylalio.lanmenix.talvirio.ui.widget.tune

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.ViewOffersSubscriptionTunePeriodBinding
import kotlinx.coroutines.launch
import app.resources2.DrawableIds
import tuneperiod.CartItem
import tuneperiod.CommonInteractor
import app.ui.DimensionUtils

public class TalviRioTunePeriodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing true attaches the inflated views directly to this layout.
     */
    private val binding = ViewOffersSubscriptionTunePeriodBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setPadding(0, DimensionUtils.dpToPx(16f), 0, DimensionUtils.dpToPx(20f))
        setBackgroundResource(DrawableIds.widgetBackground)

        binding.rightIconTalviRioWidgetTunePeriodImageView.isVisible = false
    }

    public fun setOnButtonClickListener(onClick: () -> Unit) {
        binding.tunePeriodButton.setOnClickListener { onClick() }
    }

    public fun setViewModel(viewModel: CommonInteractor) {
        // Before attachment there is no owner, so the call returns and nothing is ever collected.
        val owner = findViewTreeLifecycleOwner() ?: return
        val stateFlow = viewModel.state
        // Collects state only while the view's lifecycle is at least RESUMED
        owner.lifecycleScope.launch {
            // Collection is cancelled on pause and restarts on resume, and each setViewModel call
            // launches another collector.
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stateFlow.collect { renderState(it) }
            }
        }
    }

    private fun renderState(state: CartItem) {
        // Any other state leaves the current visibility unchanged.
        if (state is CartItem.Shown) {
            binding.rootTalviRioWidgetTunePeriodLayout.isVisible = state.isVisible
        }
    }
}
