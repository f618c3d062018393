package updater

import android.content.Context
import android.content.pm.PackageManager
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import updatebanner.UpdateBannerState

/**
 * Reads from the remote config whether an app update is offered (banner) or demanded (dialog), and
 * whether a store app is there to take it from.
 */
class AppUpdateChecker(private val remoteConfig: RemoteConfig) {

    fun isStoreAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isUpdateRequired(): Boolean =
        remoteConfig.isEnabled(RemoteConfigKey.RC_IS_RUSTORE_UPDATE_ENABLED) &&
            remoteConfig.isEnabled(RemoteConfigKey.RC_IS_RUSTORE_IMMEDIATE_UPDATE_AVAILABLE)

    fun getBannerState(): UpdateBannerState = UpdateBannerState(
        isVisible = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_RUSTORE_UPDATE_ENABLED) && !isUpdateRequired()
    )

    private companion object {
        const val STORE_PACKAGE = "ru.vk.store"
    }
}
