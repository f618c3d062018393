/*
 * Returns a loader that reads the pay-loading text from the current config, throwing
 * ConfigNotInitializedException when none is set.
 */
package app.payment

import npi.spay.ConfigNotInitializedException

internal fun payLoadingTextLoader(stateHolder: SdkStateHolder): suspend (LoadingState) -> String? = {
    val config = (stateHolder as SdkState).config ?: throw ConfigNotInitializedException
    config.localization.payLoading
}
