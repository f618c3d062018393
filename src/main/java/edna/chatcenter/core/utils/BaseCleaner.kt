/*
 * Wipes the SDK's stored business data. cleanAll empties the database, resets the unread and push
 * counters, drops the prefill-message dependency, optionally removes the user and auth services,
 * and clears preferences last. The isPartialClean flag is passed from cleanAll into
 * clearPreferences, so one partial call keeps both the user services and the device address.
 */
package edna.chatcenter.core.utils

import android.annotation.SuppressLint
import com.google.gson.Gson
import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.ServiceLocator

public class BaseCleaner(
    val database: DatabaseHolder,
    val preferences: Preferences,
) {
    companion object {
        private const val DEVICE_ADDRESS_KEY = "DEVICE_ADDRESS"
    }

    /**
     * The suppression covers commit(), which writes synchronously, so the cleared state is on disk
     * before the method returns.
     */
    @SuppressLint("ApplySharedPref")
    private fun clearPreferences(isPartialClean: Boolean = false) {
        try {
            // The address is read first because the clear below erases it, and it is written back
            // only on a partial clean.
            val oldDeviceAddress: String? = preferences.get(DEVICE_ADDRESS_KEY)
            Preferences.clearRamPreferences()
            preferences.sharedPreferences.edit().clear().commit()

            // При частичной очистке deviceAddress сохраняется
            if (isPartialClean) {
                preferences.savePreference(
                    type = Preferences.PreferencesType.MAIN,
                    key = DEVICE_ADDRESS_KEY,
                    value = oldDeviceAddress,
                )
            }
        } catch (e: Exception) {
            // If any step above throws, the shared preferences files are deleted instead.
            preferences.removeSharedPreferencesFiles()
        }
    }

    fun cleanAll(isPartialClean: Boolean = false) {
        LoggerEdna.info("Очистка всех данных на бизнес слое")
        database.cleanDatabase()
        UnreadMessagesController.clearPushesCount()
        UnreadMessagesController.refreshUnreadMessagesCount()

        ServiceLocator.removeDependencyByKey(DIKeys.PREFILL_MESSAGE)

        // Only a full clean removes the ChatUser and ChatAuth services from the locator.
        if (!isPartialClean) {
            val locator = LocatorContext.locator
            locator.removeService(ChatUser::class)
            locator.removeService(ChatAuth::class)
        } else {
            LoggerEdna.info("Пропуск удаления данных пользователя и deviceAddress при очистке")
        }

        clearPreferences(isPartialClean)
    }
}
