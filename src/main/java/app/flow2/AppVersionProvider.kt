/*
 * Builds the displayed version name from a fixed version string, adding the active config's domain
 * unless it is "api" and an R8 marker when the build type mentions R8.
 */
package app.flow2

import app.support.LogSink
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager

class AppVersionProvider(
    private val networkConfigManager: NetworkConfigManager
) : VersionProvider {

    override fun getVersionName(): String {
        val environment = networkConfigManager.activeConfig
        val suffix = if (environment.domain == "api") "" else " ${environment.domain}"
        val versionName = "26.4.30$suffix"

        // Builds whose name mentions R8 get an extra marker.
        return if (LogSink.buildType.contains("R8")) "$versionName R8" else versionName
    }
}
