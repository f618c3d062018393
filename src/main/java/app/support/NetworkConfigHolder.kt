package app.support

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import org.koin.mp.KoinPlatform
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager

/**
 * Настройки, зависящие от Android API и [Context]:
 * источник сборки, пакет магазина, причины завершения процесса и User-Agent.
 */
object NetworkConfigHolder {
    /**
     * Defaults to "api" until setSourceName runs; isApiSource matches that exact text.
     */
    var sourceName: String = "api"
        private set

    fun setSourceName(name: String) {
        sourceName = name
    }

    val isApiSource: Boolean
        get() = sourceName == "api"

    /** The API host the app's clients talk to now (the active server config), empty before DI is up. */
    fun baseUrl(context: Context): String =
        KoinPlatform.getKoinOrNull()?.getOrNull<NetworkConfigManager>()?.getBaseUrl().orEmpty()

    /** Сборка не-release. */
    val isDebugBuild: Boolean
        get() = !LogSink.isReleaseBuild

    /** Пакет приложения, открывающего ссылку market://; пустая строка, если такого нет. */
    fun getStorePackageName(context: Context?): String {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.storeapp"))
        // The first activity that resolves the market link wins; a null context or no match gives
        // "".
        return context?.packageManager?.queryIntentActivities(intent, 0)?.firstOrNull()?.activityInfo?.packageName
            ?: ""
    }

    fun getProcessExitReports(context: Context): List<ExitReport> {
        // Historical exit reasons need API 30; older devices get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
        val manager = context.getSystemService(ActivityManager::class.java)
        // Pid 0 and max 0 request all records. The filter keeps only main-process entries and
        // drops the package's other processes.
        return (manager?.getHistoricalProcessExitReasons(context.packageName, 0, 0) ?: emptyList())
            .filter { it.processName == context.packageName }
            .map { it.toReport() }
    }

    /**
     * Recomputed on each read; needs LogSink.setApplicationId first.
     */
    val userAgent: String
        get() = "StoreApp/26.4.30 (${LogSink.getApplicationId()}) " +
            "(Android); OS API ${Build.VERSION.SDK_INT}; ${Build.DEVICE} ${Build.MODEL} ${Build.PRODUCT}"

    /**
     * Same format, but the package comes from the context, so it does not depend on
     * setApplicationId.
     */
    fun getUserAgentWithPackage(context: Context): String =
        "StoreApp/26.4.30 (${context.packageName}) " +
            "(Android); OS API ${Build.VERSION.SDK_INT}; ${Build.DEVICE} ${Build.MODEL} ${Build.PRODUCT}"
}
