// Stand-in for the pay SDK's public API types (spay.sdk.api): the pay service itself is not part of this build.
package spay.sdk.api

/** Which pay environment the SDK talks to. */
enum class SPayStage { Prod, SandboxRealBankApp, SandBoxWithoutBankApp }

class SPayHelperConfig(val isEnabled: Boolean, val helpers: List<Any>)

class SPaySdkInitConfig(
    val staticSdk: Boolean,
    val oauthStage: SPayStage,
    val spayHelperConfig: SPayHelperConfig,
    val enableTip: Boolean,
    val enableLogging: Boolean,
    val initializationCallback: (InitializationResult) -> Unit,
    val enableOutsideTouchCancelling: Boolean = false,
) {
    /** The environment the SDK was initialized for (other versions' name of [oauthStage]). */
    val stage: SPayStage
        get() = oauthStage
}

sealed class InitializationResult {
    object Success : InitializationResult()
    class ConfigError(val message: String?) : InitializationResult()
}

sealed class SdkReadyCheckResult {
    object Ready : SdkReadyCheckResult()
    object NotReady : SdkReadyCheckResult()
}

class MerchantError(val description: String?)

sealed class PaymentResult {
    object Success : PaymentResult()
    class Error(val merchantError: MerchantError?) : PaymentResult()
    object Processing : PaymentResult()
    class Cancel(val userId: String? = null, val message: String? = null) : PaymentResult()
}

/** The helpers the SDK offers when no card fits a payment. */
enum class SPayHelpers { DEBIT_CARD, CREDIT_CARD, SBP }