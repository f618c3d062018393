/*
 * Shows the delivery time and interval pickers and draws them from SettingPeriodState collected
 * from SettingPeriodViewModel. setViewModel starts the collection, and applyState shows or hides
 * the two child views for each state. Interval content and events go straight to the interval
 * child through setIntervalState and setOnViewEventListener.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.DeliveryScheduleBinding
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.IntervalViewState
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.PeriodEvent

internal class TalviRioSettingPeriodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DeliveryScheduleBinding.inflate(LayoutInflater.from(context), this, true)

    private fun hideIntervalView() = with(binding) {
        talviRioDeliveryIntervalView.isVisible = false
    }

    private fun hideTimeView() = with(binding) {
        talviRioDeliveryTimeView.isVisible = false
    }

    /**
     * Loading hides both children. A loaded state always shows the interval view, and shows the
     * time view only for home delivery.
     */
    private fun applyState(state: SettingPeriodState) {
        when (state) {
            SettingPeriodState.LoadingData -> {
                hideTimeView()
                hideIntervalView()
            }
            is SettingPeriodState.LoadComplete -> {
                // A pickup has no delivery time line, so the deliveryTime text is ignored here.
                if (state.isPickup) {
                    hideTimeView()
                } else {
                    showDeliveryTime(state.deliveryTime)
                }
                showIntervalView()
            }
        }
    }

    private fun showIntervalView() = with(binding) {
        talviRioDeliveryIntervalView.isVisible = true
    }

    private fun showDeliveryTime(deliveryTime: CharSequence) = with(binding.talviRioDeliveryTimeView) {
        setDescription(deliveryTime)
        isVisible = true
    }

    fun setIntervalState(viewState: IntervalViewState) {
        binding.talviRioDeliveryIntervalView.setState(viewState)
    }

    fun setOnViewEventListener(listener: (PeriodEvent) -> Unit) {
        binding.talviRioDeliveryIntervalView.setOnViewEventListener { listener(it) }
    }

    /**
     * Collection starts only if a lifecycle owner is found in the view tree; otherwise nothing is
     * collected. repeatOnLifecycle stops collecting below RESUMED and restarts on each resume, and
     * the StateFlow then re-delivers its latest value, so the current state is applied again.
     */
    fun setViewModel(viewModel: SettingPeriodViewModel) {
        val lifecycleOwner = this.findViewTreeLifecycleOwner()

        lifecycleOwner?.lifecycleScope?.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect { applyState(it) }
            }
        }
    }
}
