/*
 * Turns the installer package that PackageManager reports for an app into a display label by
 * looking it up among the InstallerSource entries.
 */
package installer

import android.content.pm.PackageManager
import logging.ErrorLogger

class InstallerResolver(private val packageManager: PackageManager) {

    fun resolveSource(packageName: String): String {
        // PackageManager throws IllegalArgumentException when the package is not installed; that
        // error is logged rather than propagated.
        val installerPackageName = try {
            packageManager.getInstallerPackageName(packageName)
        } catch (e: IllegalArgumentException) {
            ErrorLogger.logError(e)
            ""
        }
        return InstallerSource.fromPackageName(installerPackageName).displayName
    }

    enum class InstallerSource(val packageName: String, val displayName: String) {
        GOOGLE_PLAY("com.android.vending", "Google Play"),
        APP_GALLERY("com.huawei.appmarket", "App Gallery"),
        RUSTORE("ru.vk.store", "Rustore"),
        UNKNOWN("", "Unknown");

        companion object {
            /**
             * A null or unlisted installer name matches no entry and falls back to UNKNOWN.
             */
            fun fromPackageName(packageName: String?): InstallerSource =
                entries.find { it.packageName == packageName } ?: UNKNOWN
        }
    }
}
