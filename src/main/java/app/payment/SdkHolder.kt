package app.payment

import androidx.lifecycle.ViewModelProvider
import spay.sdk.api.PaymentResult

/**
 * Holds what the running pay SDK hands its screens. [session] stays null while no SDK session is
 * running, and the screens then keep their defaults. A payment the merchant app starts sets the
 * payment's [dataContract] and [storage] and the [paymentResultCallback] its result goes to.
 */
object SdkHolder {

    val reducer = SPaySdkReducer()

    @Volatile
    var session: SdkSession? = null

    /** The running payment's data. */
    @Volatile
    var dataContract: SPayDataContract = SPayDataContract()

    /** The running payment's screen and outcomes. */
    @Volatile
    var storage: SPayStorage = SPayStorage()

    /** Where the payment's result goes: the merchant app's callback. */
    @Volatile
    var paymentResultCallback: ((PaymentResult) -> Unit)? = null

    val config: SdkSession?
        get() = session

    val shellConfig: SdkSession?
        get() = session

    val instance: SdkSession?
        get() = session

    val sdkComponentHolder: SdkSession?
        get() = session

    val component: SdkSession?
        get() = session
}

/**
 * One running SDK session: the view-model factory of its DI component, the shell's config and the
 * payment state the screens start from.
 */
class SdkSession(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val paymentState: PaymentState,
    private val shellConfig: ShellConfig = ShellConfig(),
) {
    val component: SdkSession get() = this
    val dependencies: SdkSession get() = this
    val config: SdkSession get() = this
    val storage: SdkSession get() = this
    val stateStore: SdkSession get() = this
    val shellPresenterApi: SdkSession get() = this

    fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun config(): ShellConfig = shellConfig

    fun sharedState(): PaymentState = paymentState

    fun state(): PaymentState = paymentState

    fun currentState(): PaymentState = paymentState
}

/** The SDK shell's (the sheet hosting the pay screens) config: whether a touch outside it cancels the payment. */
class ShellConfig(val cancelOnOutsideTouch: Boolean = false)
