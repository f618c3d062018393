/*
 * Builds and holds the current session settings as a state flow, gathered from stored preferences,
 * device configuration, telephony, build metadata and the push service. The backing flow is made
 * lazily, so the first read of `stateFlow`, `state` or `update` pulls `Context` and
 * `PreferencesClient` from `ServiceLocator2`, and both must be registered by then. A country code
 * received from `PushTokenObserver` is kept in a volatile field and merged into the state only
 * when it differs from the last one seen. All later changes go through `update`, which swaps in a
 * new immutable copy.
 */
package app.config3

import android.content.Context
import android.telephony.TelephonyManager
import app.di2.ServiceLocator2
import app.prefs.PreferencesClient
import app.ui.getFontScale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import push.PushTokenObserver
import app.support.LogSink
import app.support.NetworkConfigHolder
import java.util.Date
import java.util.concurrent.TimeUnit
import app.hms.HmsCapability
import session.SessionSettings
import session.SessionSettingsProvider

internal class AppInfoProvider : SessionSettingsProvider {
    override val stateFlow by lazy { stateHolder.asStateFlow() }

    private val stateHolder by lazy { createStateHolder() }

    /**
     * Starts as null and is written only from the observer callback. `createStateHolder` copies
     * whatever value it holds at that moment.
     */
    @Volatile
    private var countryCode: String? = null

    override val state: SessionSettings
        get() = stateFlow.value

    init {
        PushTokenObserver.observe { result ->
            if (result.isSuccess) {
                val code = result.getOrThrow()
                // Repeats of the same code are skipped, so an unchanged value emits nothing.
                if (code != countryCode) {
                    countryCode = code
                    update { withCountryCode(code) }
                }
            }
        }
    }

    private fun SessionSettings.withCountryCode(code: String) = copy(
        countryCode = code
    )

    private fun createStateHolder(): MutableStateFlow<SessionSettings> {
        val context = ServiceLocator2.get(Context::class.java) as Context
        val settings = ServiceLocator2.get(PreferencesClient::class.java) as PreferencesClient

        // Whole days since the epoch, not milliseconds.
        val timestamp = TimeUnit.MILLISECONDS.toDays(Date().time)
        val authToken = settings.authToken
        val launchCount = settings.launchCount
        val isFirstLaunch = settings.isFirstLaunch
        // A missing stored version code becomes 0.
        val appVersionCode = settings.lastVersionCode ?: 0
        val appVersionName = settings.appVersion
        val deviceId = settings.deviceId
        val deviceCountry = context.countryCode()
        val language = context.language()
        // `locale` and `userLocale` are both read from `settings.locale`.
        val locale = settings.locale
        val userLocale = settings.locale
        val fontScale = context.getFontScale()
        val density = context.resources.displayMetrics.density
        val densityDpi = context.resources.displayMetrics.densityDpi
        val isDebug = NetworkConfigHolder.isDebugBuild
        val channel = LogSink.getMetaDataString(context, "CHANNEL", "default")
        val networkHost = NetworkConfigHolder.baseUrl(context)
        val pushToken = HmsCapability.pushToken()
        return MutableStateFlow(
            SessionSettings(
                appVersionCode,
                appVersionName,
                deviceId,
                timestamp,
                authToken,
                locale,
                launchCount,
                isFirstLaunch,
                fontScale,
                density,
                densityDpi,
                isDebug,
                channel,
                networkHost,
                pushToken,
                deviceCountry,
                language,
                countryCode,
                userLocale
            )
        )
    }

    /**
     * Returns the three-letter language of the first configured locale, or an empty string on any
     * error.
     */
    private fun Context.language() = try {
        resources.configuration.locales[0].isO3Language ?: ""
    } catch (ex: Throwable) {
        ""
    }

    /**
     * Prefers the network country from `TelephonyManager`. Only a null result (no service or an
     * exception) falls back to the first locale's country in lower case, and then to an empty
     * string. An empty network value is returned unchanged.
     */
    private fun Context.countryCode(): String {
        val code = try {
            val telephonyManager =
                getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.networkCountryIso
        } catch (ex: Throwable) {
            null
        }

        if (code == null) {
            return try {
                resources.configuration.locales[0].country?.lowercase() ?: ""
            } catch (ex: Throwable) {
                ""
            }
        }

        return code
    }

    /**
     * `MutableStateFlow.update` retries on concurrent changes, so the lambda can run more than
     * once and should have no side effects.
     */
    override fun update(update: SessionSettings.() -> SessionSettings) {
        stateHolder.update {
            update(it)
        }
    }
}
