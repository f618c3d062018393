package security.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import timber.log.Timber

object EncryptedPreferencesProvider {
    private fun buildMasterKey(context: Context): MasterKey =
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

    private fun createEncryptedPrefs(
        context: Context,
        name: String,
        masterKey: MasterKey
    ): Result<SharedPreferences> {
        return runCatching {
            EncryptedSharedPreferences.create(
                context,
                name,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }
    }

    /**
     * Stored in commonPrefs per name, so each encrypted store falls back independently.
     */
    private fun reservedFlagKey(name: String): String = "${name}_use_reserved"

    private fun getReservedPrefs(context: Context, name: String): SharedPreferences = context.getSharedPreferences("${name}_reserved", Context.MODE_PRIVATE)

    /**
     * Получает [SharedPreferences], защищённые с помощью [EncryptedSharedPreferences].
     *
     * - Если создать [EncryptedSharedPreferences] не удалось, хранилище удаляется и создаётся
     *   заново. Пересоздание хранилища приведёт к потере зашифрованных данных.
     * - Для случаев невозможности работы с [EncryptedSharedPreferences] внедрена логика
     *   использования обычного [SharedPreferences]. Переключение на него запоминается в [commonPrefs].
     *
     * Возможны два пути:
     *   - Шифрование работает -> всё в порядке
     *   - Шифрование недоступно -> будет использоваться обычный [SharedPreferences], а ошибка
     *     залогируется
     */
    @Synchronized
    fun getEncryptedPreferences(
        context: Context,
        name: String,
        commonPrefs: SharedPreferences
    ): SharedPreferences {
        // Once set the flag is never cleared here, so a store stays on plain prefs after the first
        // failure.
        val useReserved = commonPrefs.getBoolean(reservedFlagKey(name), false)

        val result = if (useReserved) {
            Result.success(getReservedPrefs(context, name))
        } else {
            runCatching {
                val masterKey = buildMasterKey(context)

                val encryptedPrefsResult = createEncryptedPrefs(context, name, masterKey)
                    .recover {
                        Timber.tag("AppSharedPreferences").e(it, "Failed to obtain EncryptedSharedPreferences $name")

                        // Удаляем повреждённое хранилище и создаём его заново
                        val deleted = context.deleteSharedPreferences(name)
                        Timber.tag("AppSharedPreferences").w("Broken EncryptedSharedPreferences$name ${if (deleted) "successfully deleted" else "not deleted"}")

                        // A second failure escapes recover and reaches onFailure below.
                        createEncryptedPrefs(context, name, masterKey).getOrThrow()
                    }
                    .getOrThrow()

                encryptedPrefsResult
            }.onFailure {
                // Remembered so later calls skip key creation and go straight to the reserved
                // store.
                commonPrefs.edit().putBoolean(reservedFlagKey(name), true).apply()
            }.recover {
                // The reserved file uses a different name from the encrypted one, so the two never
                // share a file.
                getReservedPrefs(context, name)
            }
        }

        // Both branches end in success, so this does not throw.
        return result.getOrThrow()
    }
}
