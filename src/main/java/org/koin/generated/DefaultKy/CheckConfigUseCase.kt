/*
 * Decides whether a link is blocked, using the config held in RAM. It first refreshes that config
 * through the caller's loadConfigs job when the config belongs to another stand, has no cache time
 * or was cached on an earlier calendar day. After a refresh, only the blacklist decides. With a
 * same-day cache, the SDK version is also graded against the config's version data, and an ERROR
 * grade also blocks.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.util.Log
import java.util.Calendar
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Date
import kotlinx.coroutines.Job
import sid.sdk.auth.repo.BuildConfigWrapper

class CheckConfigUseCase(
    private val coroutineScopes: CoroutineScopes2,
    private val generalRamStorage: GeneralRamStorage,
    private val configRamStorage: ConfigRamStorage,
    private val configInternalStorage: ConfigInternalStorage,
    private val globalAnalytic: AuthFeatureSet,
    private val appContext: Context
) {
    var isEnabled = false
        private set
    private var configSource: Job? = null

    /**
     * Returns true when the link is blocked. Each reload branch joins the job from loadConfigs,
     * then reads the config again through checkBlacklist, so that job must finish filling
     * configRamStorage.
     */
    suspend fun execute(link: String, loadConfigs: () -> Job): Boolean {
        // Starts as blocked, so the cached branch unblocks only when both the blacklist check and
        // the version check pass.
        var blocked = true

            val currentConfig = configRamStorage.loadConfig()
            val lastUpdated = currentConfig.cacheTime

            // A config loaded for a different stand than the current standFlow value is reloaded,
            // whatever its cache time.
            val sameConfig = configRamStorage.loadConfig().stand == generalRamStorage.standFlow.value

            val timestamp = Calendar.getInstance().timeInMillis
            val preparedLink = link.lowercase()
            if (!sameConfig) {
                DiLogger2.log(TAG, "Reload config cause config is not same")
                loadConfigs().join()
                blocked = checkBlacklist(preparedLink)
            } else if (lastUpdated == -1L) {
                DiLogger2.log(TAG, "Start loading config from network no cache")
                loadConfigs().join()
                blocked = checkBlacklist(preparedLink)
            } else {

                val dateWhenSomeConfigUpdated = Calendar.getInstance()
                dateWhenSomeConfigUpdated.time = Date(lastUpdated)

                val currentDateForSepc = Calendar.getInstance()
                currentDateForSepc.time = Date(timestamp)
                // Holds true only when the cache time and now share a day of year; the year test
                // below completes the check. A cache made at 23:50 and read at 00:10 the next day
                // goes to the network branch.
                val needToUpdateConfig =
                    currentDateForSepc[DAY_OF_YEAR] == dateWhenSomeConfigUpdated[DAY_OF_YEAR]

                // The cached config is used only on the day it was loaded
                if (needToUpdateConfig && currentDateForSepc[YEAR] == dateWhenSomeConfigUpdated[YEAR]) {
                    DiLogger2.log(TAG, "Start check by config from cache")
                    val config = configRamStorage.loadConfig()
                    val versionError = config.versionData.androidCheck
                    val currentVersion = BuildConfigWrapper.versionSDK

                    // The branches are tried in order, so a version listed in errorSet is ERROR
                    // even above warningVersion. With warningVersion 5 and currentVersion 8,
                    // version 5 gives WARNING, 6 gives INFO and 8 gives CURRENT.
                    val status = when {
                        versionError.errorSet.contains(currentVersion) -> VersionStatus.ERROR
                        currentVersion <= versionError.warningVersion -> VersionStatus.WARNING
                        currentVersion < versionError.currentVersion -> VersionStatus.INFO
                        else -> VersionStatus.CURRENT
                    }

                    if (status != VersionStatus.CURRENT) {
                        val message = appContext.getString(status.resId, currentVersion)
                        when (status) {
                            VersionStatus.ERROR -> Log.e(
                                "CONFIG",
                                message
                            )

                            VersionStatus.WARNING -> DiLogger2.log("CONFIG", message)
                            VersionStatus.INFO -> DiLogger2.log("CONFIG", message)
                            else -> {}
                        }
                    }

                    // checkBlacklist is evaluated first, so a blacklisted link is reported to
                    // analytics even when the version grade is ERROR.
                    if (!checkBlacklist(preparedLink) && status != VersionStatus.ERROR) {
                        blocked = false
                    }
                } else {
                    DiLogger2.log(
                        TAG,
                        "Start loading config from network expired cache"
                    )
                    loadConfigs().join()
                    blocked = checkBlacklist(preparedLink)
                }
            }

        return blocked
    }

    /**
     * The caller must pass an already lowercased link, because only the blacklist entries are
     * lowercased before the exact comparison.
     */
    fun checkBlacklist(link: String): Boolean {
        val isBlocked = configRamStorage.loadConfig().blackList
            .any { it.lowercase() == link }

        if (isBlocked) {
            val buttonBlockedEvent = ButtonBlocked(
                reason = "blocked",
                sdkVersion = "android_" + BuildConfigWrapper.versionSDK,
                clientId = globalAnalytic.authTypeStorage.getPartnerId(),
                partnerName = getAppVersion(),
                eventCategory = "BUTTON"
            )

            // An event is sent on every blocked check, so repeated calls for one link send
            // repeated events.
            globalAnalytic.eventTracker.trackEvent(buttonBlockedEvent)
        }
        return isBlocked
    }

    private companion object {
        const val TAG = "CheckConfigUseCase"
    }
}
