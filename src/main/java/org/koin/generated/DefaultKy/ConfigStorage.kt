/*
 * Keeps a single config as JSON under one key in private shared preferences and reads it back as a
 * partner's ConfigModel. Saving turns the response into a stored entity stamped with the current
 * time and the stand. Loading decodes that entity and rebuilds the model for the given partner ID.
 * A read-write lock guards each preference read and write, and any failure to open the preferences
 * or decode the JSON ends in null rather than an exception.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import sid.sdk.global.models.StandName

internal class ConfigStorage(val context: Context) : ConfigInternalStorage, PreferencesProvider {

    /**
     * Null when opening the preferences throws; every load then returns null and every save writes
     * nothing.
     */
    private val preferences: SharedPreferences? =
        runCatching { context.getSharedPreferences(context.packageName + "sid_config", Context.MODE_PRIVATE) }.getOrNull()
    /**
     * Loads share the read lock and saves take the write lock, so a load never runs during a
     * store.
     */
    private val lock = ReentrantReadWriteLock()

    fun loadConfig(partnerID: String): ConfigModel? {
        // A stored value that fails to decode becomes null, so a corrupt entry reads like no
        // config.
        val config = lock.read {
            preferences?.getString("sid_config", "")
        }?.let { runCatching { JsonConfig.getClient().decodeFromString(ConfigEntity.serializer(), it) }.getOrNull() }

        // Both the decoded entity and the converted model are logged, so a failed conversion shows
        // as a non-null entity beside a null model.
        return config?.let { it.toModel(partnerID) }.also {
            DiLogger2.log("CONFIG_STORAGE", "Запрошен - $config")
            DiLogger2.log("CONFIG_STORAGE", "Преобразован - $it")
        }
    }

    fun saveConfig(config: ConfigResponse2, stand: StandName) {
        val entity = config.toEntity(stand)
        // Encoding happens before the lock is taken, so only the preference write is held under
        // it.
        val content = JsonConfig.getClient().encodeToString(ConfigEntity.serializer(), entity)
        lock.write {
            // apply() commits asynchronously, so a failed write is not reported to the caller.
            preferences?.edit()?.putString("sid_config", content)?.apply()
        }
        DiLogger2.log("CONFIG_STORAGE", "Сохранен - $entity")
    }
}

/** The stored form of a loaded config: the payload's fields, the stand it was loaded for and when. */
private fun ConfigResponse2.toEntity(stand: StandName): ConfigEntity = ConfigEntity(
    blackList = blackList,
    sidOidcWebUrl = sidOidcWebUrl,
    oidcUrlMap = oidcUrlMap,
    toggles = toggles,
    versionData = versionData,
    ssoOpenIn = ssoOpenIn,
    defaults = defaults ?: ConfigDefaults(ssoOpenIn),
    hostWhiteList = hostWhiteList,
    app2appDialogList = app2appDialogList,
    updateTimeAppToken = updateTimeAppToken,
    updateTimeAppTokenMap = updateTimeAppTokenMap,
    sidWebViewEnabledMap = sidWebViewEnabledMap,
    cacheTime = java.util.Calendar.getInstance().timeInMillis,
    stand = stand,
)

/** The stored config as the partner's model (the same rules as a freshly loaded one), keeping its load time. */
private fun ConfigEntity.toModel(partnerID: String): ConfigModel = ConfigResponse2(
    blackList = blackList.orEmpty(),
    sidOidcWebUrl = sidOidcWebUrl,
    oidcUrlMap = oidcUrlMap,
    toggles = toggles,
    versionData = versionData ?: VersionSdkData(),
    ssoOpenIn = defaults?.ssoOpenIn ?: "browser",
    defaults = defaults,
    hostWhiteList = hostWhiteList.orEmpty(),
    app2appDialogList = app2appDialogList.orEmpty(),
    updateTimeAppToken = updateTimeAppToken,
    updateTimeAppTokenMap = updateTimeAppTokenMap,
    sidWebViewEnabledMap = sidWebViewEnabledMap,
).createConfigModel(partnerID, stand ?: StandName.PROM).copy(cacheTime = cacheTime ?: -1L)
