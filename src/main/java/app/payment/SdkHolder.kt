package app.payment

import androidx.lifecycle.ViewModelProvider

/**
 * Holds what the running pay SDK hands its screens. [session] stays null while no SDK session is
 * running (the pay service is a stand-in that never opens one), and the screens then keep their
 * defaults.
 */
object SdkHolder {

    val reducer = SPaySdkReducer()

    @Volatile
    var session: SdkSession? = null

    val config: SdkSession?
        get() = session

    val shellConfig: SdkSession?
        get() = session

    val instance: SdkSession?
        get() = session
}

/**
 * One running SDK session: the view-model factory of its DI component and the payment state the
 * screens start from.
 */
class SdkSession(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val paymentState: PaymentState,
) {
    val component: SdkSession get() = this
    val dependencies: SdkSession get() = this
    val config: SdkSession get() = this
    val storage: SdkSession get() = this

    fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun sharedState(): PaymentState = paymentState

    fun state(): PaymentState = paymentState

    fun currentState(): PaymentState = paymentState
}
