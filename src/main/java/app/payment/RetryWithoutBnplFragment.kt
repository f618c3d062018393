/*
 * Shows the offer to retry payment without BNPL. It inflates the layout into a binding, wires the
 * pay and leave buttons, and restores the current SDK state. The pay button tracks a touch and
 * launches the view model's topButtonCoroutine in its scope. The leave button tracks a touch and
 * dispatches ShowBottomSheet with the default target.
 */
package app.payment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import spay.sdk.R

/**
 * Экран с предложением повторить попытку оплаты БЕЗ долями.
 */
class RetryWithoutBnplFragment : BaseFragment<RetryWithoutBnplViewModel, RetryWithoutBnplBinding>() {

    override fun getViewModelClass(): Class<RetryWithoutBnplViewModel> = RetryWithoutBnplViewModel::class.java

    override fun createBinding(): RetryWithoutBnplBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_retry_without_bnpl, null, false)

        // все обязательные view разметки должны присутствовать
        var requiredId = R.id.spay_lrwb_actv_subtitle
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, requiredId) != null) {
            requiredId = R.id.spay_lrwb_actv_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, requiredId) != null) {
                requiredId = R.id.spay_lrwb_lottie_failure
                if (ViewBindings.findChildViewById<LottieAnimationView>(view, requiredId) != null) {
                    requiredId = R.id.spay_lrwb_mb_leave
                    val leaveButton = ViewBindings.findChildViewById<MaterialButton>(view, requiredId)
                    if (leaveButton != null) {
                        requiredId = R.id.spay_lrwb_mb_pay
                        val payButton = ViewBindings.findChildViewById<MaterialButton>(view, requiredId)
                        if (payButton != null) {
                            return RetryWithoutBnplBinding(
                                root = view as ConstraintLayout,
                                mbTopButton = payButton,
                                mbBottomButton = leaveButton,
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(requiredId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Only wires the listeners; no view content is set here.
     */
    override fun setupViews() {
        bindListeners()
    }

    fun bindListeners() = with(binding) {
        mbTopButton.setOnClickListener { v -> onTopButtonClick(v) }
        mbBottomButton.setOnClickListener { v -> onBottomButtonClick(v) }
    }

    override fun restoreState() {
        // With no SDK instance, restoredState is left as it was.
        SdkHolder.instance?.let {
            val payState = it.storage.currentState()
            restoredState = payState
        }
    }

    /**
     * Обработчик нажатия на кнопку оплаты.
     */
    private fun onTopButtonClick(view: View) {
        viewModel.apply {
            metricFacade.track(MetricEvent(ButtonEvent.TOUCH_TOP_BUTTON, ScreenView.STATUS_VIEW, EventType.TOUCH))
            // Runs in the view model's scope, so it is not tied to this fragment's view and is
            // cancelled only when the view model is cleared.
            viewModelScope.launch {
                topButtonCoroutine()
            }
        }
    }

    /**
     * Обработчик нажатия на кнопку выхода.
     */
    private fun onBottomButtonClick(view: View) {
        viewModel.apply {
            metricFacade.track(MetricEvent(ButtonEvent.TOUCH_BOTTOM_BUTTON, ScreenView.STATUS_VIEW, EventType.TOUCH))
            reducer.dispatch(ShowBottomSheet(ScreenTarget.DEFAULT, false))
        }
    }
}
