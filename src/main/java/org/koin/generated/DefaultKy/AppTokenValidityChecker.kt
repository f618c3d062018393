/*
 * Signals an app token reset when tokens are turned off: if the store config's appTokenEnabled
 * toggle is false, resetAppTokenIfNeeded posts DisabledAppToken and returns true, otherwise false.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job

class AppTokenValidityChecker(
  val checkAppTokenUseCase: ConfigDependencies,
  val updateAppTokenUseCase: AppTokenHandler,
  val deleteAppTokenUseCase: StorageHolder2,
  val appTokenToTransitUseCase: LinkOpener,
  val configInteractor: ConfigInitializer,
  val appTokenRamStorage: RamStorage,
  val ramStorage: RamStorage
) {
  var job: Job? = null

  public fun resetAppTokenIfNeeded(): Boolean {
    return if (!configInteractor.storeConfig.toggles.appTokenEnabled) {
      (appTokenRamStorage as WebLinkEventBus).post(DisabledAppToken)
      true
    } else {
      false
    }
  }
}
