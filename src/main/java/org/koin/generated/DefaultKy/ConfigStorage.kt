package org.koin.generated.DefaultKy

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import sid.sdk.global.models.StandName

internal class ConfigStorage(val context: Context) : ConfigInternalStorage, PreferencesProvider {

    /**
     * A null preferences object turns every load into null and every save into a no-op.
     */
    private val preferences: SharedPreferences? = createSharedPreferences(context) { context }
    private val lock = ReentrantReadWriteLock()

    fun loadConfig(partnerID: String): ConfigModel? {
        // Reads share the lock and writes are exclusive, so a load never sees a half-written
        // entry.
        val config = lock.read {
            preferences?.getString("sid_config", "")
        }?.deserialize<ConfigEntity>()

        // Absent or undeserializable content yields null rather than a default config.
        return config?.let { it.toModel(partnerID) }.also {
            logDebug("CONFIG_STORAGE", "Запрошен - $config")
            logDebug("CONFIG_STORAGE", "Преобразован - $it")
        }
    }

    fun saveConfig(config: ConfigResponse, stand: StandName) {
        val entity = config.toEntity(stand)
        val content = entity.serialize()
        // Serialization happens outside the lock so the write section stays short.
        lock.write {
            preferences?.edit()?.putString("sid_config", content)?.apply()
        }
        logDebug("CONFIG_STORAGE", "Сохранен - $entity")
    }
}
