/*
 * Holds an application id set at runtime, derives build-type flags from one fixed build-type
 * string, and reads string metadata from the app's manifest.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager


/**
 * Хранит applicationId и тип сборки.
 *
 * Читает метаданные через ApplicationInfo.
 */
object LogSink {
    /**
     * Call setApplicationId before getApplicationId, or reading this lateinit field throws.
     */
    private lateinit var applicationId: String

    fun getApplicationId(): String = applicationId

    /** Тип сборки. */
    val buildType: String
        get() = "release".removeSuffix("hgms").replaceFirstChar { it.lowercase() }

    /**
     * isRelease, isProduction, isDebug and isEnabled all derive from this one comparison.
     */
    val isReleaseBuild: Boolean
        get() = buildType == "release"

    fun setApplicationId(id: String) {
        applicationId = id
    }

    fun getMetaDataString(
        context: Context,
        key: String,
        default: String,
    ): String {
        val info =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA,
            )
        // A missing value and an empty value both fall back to default.
        return info.metaData.getString(key, default)?.takeIf { it.isNotEmpty() } ?: default
    }

    fun isRelease(): Boolean = isReleaseBuild

    fun isProduction(): Boolean = isReleaseBuild

    fun isDebug(): Boolean = !isReleaseBuild

    /** Developer tools (secret menu, environments) are on in every non-release build. */
    fun isEnabled(): Boolean = !isReleaseBuild
}
