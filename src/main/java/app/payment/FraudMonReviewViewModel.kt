/*
 * Backs the FraudMon deny screen. On creation it reads the FraudMon review outcome from storage
 * and turns its form parameters into a FraudMonFormState for the UI. Screen events become
 * analytics calls and, for one event, back navigation through the reducer.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel экрана отказа FraudMon (DENY_VIEW)
 *
 * @property metricFacade фасад аналитики
 */

class FraudMonReviewViewModel(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: ClearSdkUtil,
    private val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
) : BaseViewModel(metricFacade, sPayDataContract, clearSdkUtil, sPaySdkReducer) {

    /**
     * The cast throws ClassCastException if the stored outcome is any other state, so this view
     * model must only be created while the outcome is FraudMonReview.
     */
    val fraudMonCheckResult: OutcomeState.FraudMonReview =
        sPayStorage.state.value.outcomeState as OutcomeState.FraudMonReview

    /**
     * Stays null until loading finishes, and stays null if the check result or its form parameters
     * are absent. Missing texts become empty strings.
     */
    val formState = MutableStateFlow<FraudMonFormState?>(null)

    init {
        viewModelScope.launch {
            loadFormParameters()
        }
    }

    suspend fun loadFormParameters() {
        fraudMonCheckResult.checkResult.getResult()?.formParameters?.let {
            formState.emit(
                FraudMonFormState(
                    header = it.header.orEmpty(),
                    textDecline = it.textDecline.orEmpty(),
                    buttonDeclineText = it.buttonDeclineText.orEmpty(),
                )
            )
        }
    }

    /**
     * Обработчик событий экрана
     */
    fun handleFraudMonReviewEvent(event: FraudMonReviewEvent) {
        // The cast assumes each event is a FraudMonReviewAction. Only the payment-methods touch
        // navigates back; the appear and disappear events only track.
        when (event as FraudMonReviewAction) {
            FraudMonTouchPaymentMethods -> {
                metricFacade.track(MetricEvent(FraudMonMetric.TOUCH_TO_PAYMENT_METHODS_BUTTON, ScreenView.DENY_VIEW, EventType.TOUCH))
                sPaySdkReducer.dispatch(NavigateBackEffect)
            }

            FraudMonDenyAppeared -> {
                metricFacade.track(MetricEvent(FraudMonMetric.LC_DENY_VIEW_APPEARED, ScreenView.DENY_VIEW, EventType.LCStart))
            }

            FraudMonDenyDisappeared -> {
                metricFacade.track(MetricEvent(FraudMonMetric.LC_DENY_VIEW_DISAPPEARED, ScreenView.DENY_VIEW, EventType.LCEnd))
            }
        }
    }
}
