package usecase

import app.config.RemoteConfig
import app.config.RemoteConfigKey

/** Whether the checkout checks the cart for electronic prescriptions before offering payment (a remote switch). */
class ERecipeEnabledUseCase(
    private val frc: RemoteConfig,
) {
    fun isEnabled(): Boolean = frc.getBoolean(RemoteConfigKey.RC_ER_MO_DELIVERY_CHECK_ENABLED)
}
