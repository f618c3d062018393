package app.payment

import androidx.lifecycle.ViewModel

/**
 * Base of the pay screens' view models: the screen's events go to the SDK's reducer, its metrics to the metric
 * facade; [state] is the running payment's data contract. The screens built without arguments take the SDK
 * session's (the [SdkHolder]'s) reducer and contract.
 */
abstract class BaseViewModel(
    val metricFacade: MetricFacade = MetricFacade(),
    val sPayDataContract: SPayDataContract = SdkHolder.dataContract,
    private val sdkReducer: SPaySdkReducer = SdkHolder.reducer,
) : ViewModel() {

    constructor(
        metricFacade: MetricFacade,
        sPayDataContract: SPayDataContract,
        @Suppress("UNUSED_PARAMETER") clearSdkUtil: ClearSdkUtil,
        sPaySdkReducer: SPaySdkReducer,
    ) : this(metricFacade, sPayDataContract, sPaySdkReducer)

    open val reducer: SPaySdkReducer
        get() = sdkReducer

    /** The running payment's data. */
    val state: SPayDataContract
        get() = sPayDataContract

    /** Called when the screen closes the SDK. */
    var closeListener: (() -> Unit)? = null

    open fun handleEvent(event: SdkAction) {
        reducer.dispatch(event)
    }

    /** A life-cycle or close event of the screen; it goes to the reducer like the screen's actions. */
    open fun onEvent(event: ScreenEvent) {
        reducer.dispatch(event)
    }

    fun track(event: AnalyticsEvent) = metricFacade.track(event)
}
