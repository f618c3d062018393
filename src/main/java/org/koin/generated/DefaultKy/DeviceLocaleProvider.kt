package org.koin.generated.DefaultKy

import android.content.Context

class DeviceLocaleProvider(
    private val appContext: Context,
    private val deviceIdProvider: DeviceIdProvider,
    sessionProvider: DeviceIdHolder
) : LanguageProvider {

    /**
     * The constructor parameter is stored under the DeviceIdSource type, which DeviceIdHolder
     * implements.
     */
    private val sessionProvider: DeviceIdSource = sessionProvider

    private var cachedLanguage: String = ""

    /**
     * The language is computed once on first access. Later configuration changes are not picked
     * up.
     */
    private val languageLazy: Lazy<String> = lazy { resolveLanguage() }

    // Язык первой локали из конфигурации приложения или "UNKNOWN", если локалей нет
    private fun resolveLanguage(): String {
        val locales = appContext.resources.configuration.locales
        return if (locales.isEmpty) {
            "UNKNOWN"
        } else {
            val primaryLocale = locales.get(0)
            primaryLocale.language
        }
    }
}
