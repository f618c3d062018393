/*
 * Writes a message through OkHttp's platform logger only when all three conditions hold: the SDK
 * settings do not suppress logging, the init config enables logging, and the stage is one of the
 * two sandbox stages.
 */
package app.payment

import okhttp3.internal.platform.Platform
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SPayStage

internal class SdkLoggingAction(
    private val sdkHolder: SdkComponent,
    private val config: SPaySdkInitConfig,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        val logable = with(sdkHolder) {
            // The cast throws if settings is not a DefaultSdkSettings.
            !(settings as DefaultSdkSettings).isLoggingSuppressed
        }
        // Messages are only written for sandbox stages with logging enabled
        if (logable &&
            config.enableLogging &&
            (config.stage == SPayStage.SandboxRealBankApp || config.stage == SPayStage.SandBoxWithoutBankApp)
        ) {
            Platform.get().log(message)
        }
    }
}
