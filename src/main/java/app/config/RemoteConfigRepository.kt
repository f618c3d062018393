/*
 * Resolves typed remote config values by layering several sources: config sources taken from the
 * Koin container and sorted by priority, a reserve config cached in prefs and refreshed from the
 * network, a test config in prefs, and the bundled defaults. The init block collects session
 * settings. Each emission pushes client features to Varioqub, sets the Unleash context, re-syncs
 * the sources when the region changes, and remembers the settings for later reserve requests.
 * Every typed getter checks the same layers in the same order, which is described on
 * getBooleanValue. The test-mode setters edit only the test config stored in prefs.
 */
package app.config

import com.yandex.varioqub.config.Varioqub
import io.calvevia.android.DefaultUnleash
import java.util.Date
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import app.unleash.UnleashInitializer
import session.SessionSettings
import session.SessionSettingsProvider
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigParams

internal class RemoteConfigRepository(
    private val networkClient: api.models.NetworkClient,
    private val prefsClient: app.prefs.PrefsClient,
    private val appCoroutineScope: CoroutineScope,
    private val sessionSettingProvider: SessionSettingsProvider
) : RemoteConfig {

    /**
     * The last fallback of every getter, keyed by key name; each getter casts the stored default
     * to its own type.
     */
    private val defaultValues = ConfigValues.values

    /**
     * The collector coroutine writes this and the launched reserve fetch reads it; it stays null
     * until the first emission.
     */
    @Volatile
    private var lastSettings: SessionSettings? = null

    /**
     * Resolved from Koin on first use, which only happens when a stored reserve config arrives
     * while no source is enabled.
     */
    private val analyticsService by lazy {
        GlobalContext.get().get<analytics4.AnalyticsService>()
    }

    init {
        appCoroutineScope.launch {
            // Null on the first emission, so the first settings never count as a region change.
            // For example, regions 5 then 7 give true on the second emission, while a first
            // emission of 5 gives false.
            var oldSettings: SessionSettings? = null
            sessionSettingProvider.stateFlow.collect { newSettings ->
                val previous = oldSettings
                putClientFeatures(
                    newSettings,
                    previous != null && previous.regionId != newSettings.regionId
                )
                oldSettings = newSettings
                lastSettings = newSettings
            }
        }
    }

    /**
     * Resolved once on first access, so sources registered in Koin later are never seen; after
     * sorting, the lowest priority value is checked first.
     */
    private val toggleProviders by lazy {
        GlobalContext.get().getAll<config.source.ConfigSource>().sortedWith(PriorityComparator())
    }

    /**
     * True as soon as any source reports enabled; an empty list gives false.
     */
    override fun isEnabled(): Boolean {
        val providers = toggleProviders
        if (providers.isNotEmpty()) {
            for (provider in providers) {
                if (provider.isEnabled) return true
            }
        }
        return false
    }

    override suspend fun fetchReserveConfig(
        version: Int?,
        segment: Int,
        fetchIfNotShowed: Boolean,
        geor: String?
    ) {
        val reserveConfigHours = 1
        // Refetch when the stored copy is older than reserveConfigHours (1 h = 3,600,000 ms) or
        // the caller forces it. An empty default copy fails this check unless its timestamp is
        // recent.
        if (getReserveConfig().timestamp.time < Date().time - 3600000 *
            reserveConfigHours || fetchIfNotShowed
        ) {
            // The fetch is launched and not awaited, so this function returns before anything is
            // stored; a failed request (getOrNull gives null) stores nothing and logs nothing.
            appCoroutineScope.launch {
                networkClient.loadReserveConfig(
                    buildReserveParams(version, segment, geor)
                ).getOrNull()?.let {
                    val config = ReserveConfigMapper.toDomain(it)
                    // Stamping the time after mapping lets the one-hour check skip refetching for
                    // the next hour.
                    config.timestamp = Date()
                    prefsClient.putObject(
                        config,
                        "pref_reserve_firebase_config",
                        typeOf<ReserveConfig>(),
                        false
                    )
                    // The event is sent only when no source is enabled, that is, when the reserve
                    // copy is the one the getters will read.
                    if (!isEnabled()) {
                        analyticsService.trackCategoryEvent(
                            "frc_reserve_channel",
                            isImmediate = true
                        )
                    }
                }
            }
        }
    }

    /**
     * If no test config is stored yet, an empty one is created and saved, so later calls find it.
     */
    override fun getTestConfig() =
        prefsClient.getObject(
            "pref_test_firebase_config",
            typeOf<ReserveConfig>(),
            true
        ) as ReserveConfig? ?: run {
            ReserveConfig().also {
                prefsClient.putObject(
                    it,
                    "pref_test_firebase_config",
                    typeOf<ReserveConfig>(),
                    false
                )
            }
        }

    override fun isTestMode(): Boolean = prefsClient.isTestMode()
    override fun setTestModeEnabled(isEnabled: Boolean) =
        prefsClient.setTestMode(isEnabled)

    override fun setTestFeatureToggle(
        featureToggleName: String,
        featureToggleValue: String
    ) {
        getTestConfig().also {
            // Adding the pair replaces any existing value for that name, and the result is written
            // back at once.
            it.values = it.values + (featureToggleName to featureToggleValue)
            prefsClient.putObject(it, "pref_test_firebase_config", typeOf<ReserveConfig>(), true)
        }
    }

    override fun removeTestFeatureToggle(featureToggleName: String) {
        getTestConfig().also {
            // Removing a name that is not present leaves the values unchanged, but the config is
            // still written back.
            it.values = it.values - featureToggleName
            prefsClient.putObject(it, "pref_test_firebase_config", typeOf<ReserveConfig>(), true)
        }
    }

    override fun setTestDevice(isTestDevice: Boolean) {
        prefsClient.setTestDevice(isTestDevice)
    }

    override fun isTestDevice(): Boolean = prefsClient.isTestDevice()
    /**
     * Reads every default key with test mode off, so test overrides never show here.
     * keysByName().getValue throws if a default key has no matching RemoteConfigKey.
     */
    override fun getAllConfigs(): Map<String, Any> {
        val currentValues: MutableMap<String, Any> = LinkedHashMap(defaultValues.size)
        for ((key, value) in defaultValues) {
            val configKey = RemoteConfigKey.keysByName().getValue(key)
            val currentValue: Any = when (value) {
                is Boolean -> getBooleanValue(configKey, false)
                is String -> getStringValue(configKey, false)
                is Double -> getDoubleValue(configKey, false)
                is Long -> getLongValue(configKey, false)
                else -> value // Значения с другими типами не меняем
            }
            currentValues[key] = currentValue
        }
        // A copy is logged, so the logger does not hold the map that is returned.
        app.analytics.EventLogger.log("ActualConfig", "getActualConfigSync", HashMap(currentValues))
        return currentValues
    }

    override fun getBooleanConfig(configKey: RemoteConfigKey): Boolean {
        // Test mode is read once and passed down, so every layer of one lookup sees the same mode.
        val testMode = isTestMode()
        return getBooleanValue(configKey, testMode)
    }

    override fun getStringConfig(configKey: RemoteConfigKey): String {
        val testMode = isTestMode()
        return getStringValue(configKey, testMode)
    }

    override fun getLongConfig(configKey: RemoteConfigKey): Long {
        val testMode = isTestMode()
        return getLongValue(configKey, testMode)
    }

    fun isAllEnabled(vararg configKey: RemoteConfigKey): Boolean {
        val testMode = isTestMode()
        // With no keys this returns true; otherwise it stops at the first false.
        return configKey.all { getBooleanValue(it, testMode) }
    }

    override fun getConfigFlag(configKey: RemoteConfigKey): Boolean {
        return when (configKey) {
            // These keys are also gated by RC_IS_SB_SPASIBO_VIEW_VISIBLE. If that flag is false,
            // each of them reads false whatever its own value is.
            RemoteConfigKey.FRC_MAIN_SBER_SPASIBO_BONUS_ENABLED,
            RemoteConfigKey.RC_OFFER_SPASIBO_EARN_SHOW,
            RemoteConfigKey.RC_SBER_BONUSES_ENABLED,
            RemoteConfigKey.RC_IS_SBERPRIME_CASHBACK_SHOWN,
            RemoteConfigKey.RC_IS_SID_ELK_ENABLED,
            RemoteConfigKey.RC_IS_SBERPRIME_BLIND_SHOWN -> isAllEnabled(
                RemoteConfigKey.RC_IS_SB_SPASIBO_VIEW_VISIBLE,
                configKey
            )

            else -> getBooleanConfig(configKey)
        }
    }

    override fun getReserveConfig(withTestValues: Boolean): ReserveConfig {
        val config = prefsClient.getObject(
            "pref_reserve_firebase_config",
            typeOf<ReserveConfig>(),
            false
        ) as ReserveConfig? ?: run {
            // The same lazy creation happens for the reserve config; its timestamp is what the
            // staleness check in fetchReserveConfig compares.
            ReserveConfig().also {
                prefsClient.putObject(
                    it,
                    "pref_reserve_firebase_config",
                    typeOf<ReserveConfig>(),
                    false
                )
            }
        }
        // В тестовом режиме тестовые значения перекрывают уже имеющиеся ключи резервного конфига
        if (withTestValues && prefsClient.isTestMode()) {
            for ((key, value) in getTestConfig().values) {
                if (key in config.values) config.values = config.values + (key to value)
            }
        }
        return config
    }

    override fun setRemoteConfigVersion(version: Int) {
        prefsClient.setRemoteConfigVersion(version)
    }

    override fun getRemoteConfigVersion(): Int = prefsClient.getRemoteConfigVersion()

    override suspend fun syncToggleStates(isAutoTest: Boolean): Boolean {
        return toggleProviders.map {
            // coroutineScope returns only after its async child finishes, so the sources are
            // fetched one after another in priority order. The result is true if any fetch
            // returned true, and false when there are no sources.
            coroutineScope {
                async {
                    it.fetch(isAutoTest)
                }
            }
        }.awaitAll().contains(true)
    }

    /**
     * Lookup order: if no enabled source holds the key, the reserve value is used; in test mode
     * the test config comes next; then the first matching source; then the default.
     * String.toBoolean is true only for "true" ignoring case, so a reserve value like "yes"
     * returns false and does not fall through.
     */
    private fun getBooleanValue(
        configKey: RemoteConfigKey,
        testMode: Boolean
    ): Boolean {
        val name: String = configKey.key
        if (!hasToggleProvider(name)) {
            // testMode is passed as withTestValues, so test overrides for keys the reserve already
            // has apply at this step.
            val value = getReserveConfig(testMode).getValue(configKey.key)?.toBoolean()
            if (value != null) {
                return value
            }
        }
        if (testMode) {
            val value = getTestConfig().getValue(name)
            if (value != null) {
                return value.toBoolean()
            }
        }
        // A source that returns null for the key falls back to the bundled default.
        return findToggleProvider(name)?.getBoolean(name)
            ?: (defaultValues[name] as Boolean)
    }

    /**
     * Stored strings are returned without parsing. A key with no default yields the text "null",
     * because toString is called on a null map value.
     */
    private fun getStringValue(configKey: RemoteConfigKey, testMode: Boolean): String {
        val name: String = configKey.key
        if (!hasToggleProvider(name)) {
            val value = getReserveConfig(testMode).getValue(configKey.key)
            if (value != null) {
                return value
            }
        }
        if (testMode) {
            val value = getTestConfig().getValue(name)
            if (value != null) {
                return value
            }
        }
        return findToggleProvider(name)?.getString(name)
            ?: defaultValues[name]
                .toString()
    }

    private fun getLongValue(configKey: RemoteConfigKey, testMode: Boolean): Long {
        val name: String = configKey.key
        if (!hasToggleProvider(name)) {
            // An unparsable value such as "1.5" gives null here, so the lookup goes on to the next
            // layer and does not fail.
            val value = getReserveConfig(testMode).getValue(configKey.key)?.toLongOrNull()
            if (value != null) {
                return value
            }
        }
        if (testMode) {
            val value = getTestConfig().getValue(name)?.toLongOrNull()
            if (value != null) {
                return value
            }
        }
        return findToggleProvider(name)?.getLong(name)
            ?: (defaultValues[name] as Number).toLong()
    }

    /**
     * Works like getLongValue, but the default must be stored as a Double for the cast to succeed.
     */
    private fun getDoubleValue(configKey: RemoteConfigKey, testMode: Boolean): Double {
        val name: String = configKey.key
        if (!hasToggleProvider(name)) {
            val value = getReserveConfig(testMode).getValue(configKey.key)?.toDoubleOrNull()
            if (value != null) {
                return value
            }
        }
        if (testMode) {
            val value = getTestConfig().getValue(name)?.toDoubleOrNull()
            if (value != null) {
                return value
            }
        }
        return findToggleProvider(name)?.getDouble(name)
            ?: (defaultValues[name] as Double)
    }

    private fun hasToggleProvider(key: String) = findToggleProvider(key) != null
    /**
     * Picks the first source in priority order that is enabled and contains the key; a disabled
     * source is skipped even if it holds the key.
     */
    private fun findToggleProvider(key: String): config.source.ConfigSource? {
        return toggleProviders.firstOrNull { provider ->
            provider.isEnabled && provider.contains(key)
        }
    }

    private fun putClientFeatures(sessionSettings: SessionSettings, isSettingsChanged: Boolean) {
        Varioqub.putClientFeature(
            "region_id",
            sessionSettings.regionId.toString()
        )
        Varioqub.putClientFeature(
            "last_open",
            sessionSettings.lastOpen.toString()
        )
        // With segment 0 or below, neither segment nor is_first_start is sent, so any earlier
        // values for them stay as they were.
        if (sessionSettings.segment > 0) {
            Varioqub.putClientFeature(
                "segment",
                sessionSettings.segment.toString()
            )
            Varioqub.putClientFeature(
                "is_first_start",
                sessionSettings.isFirstStart.toString()
            )
        }
        Varioqub.putClientFeature(
            "is_test_device",
            sessionSettings.isTestDevice.toString()
        )
        Varioqub.putClientFeature(
            "mobile_services",
            sessionSettings.mobileServices
        )
        Varioqub.putClientFeature(
            "default_market",
            sessionSettings.defaultMarket
        )
        // The sync is launched and not awaited, so activateConfig below can run before the sources
        // finish fetching.
        if (isSettingsChanged) {
            appCoroutineScope.launch {
                syncToggleStates(true)
            }
        }
        // Activation runs after all features for this emission are set; the Unleash context is
        // then rebuilt from the same settings.
        Varioqub.activateConfig()
        GlobalContext.get().get<DefaultUnleash>().setContext(
            UnleashInitializer.createContext(
                sessionSettings.regionId,
                sessionSettings.userId
            )
        )
    }

    private fun buildReserveParams(
        version: Int?,
        segment: Int,
        geor: String?
    ): ReserveRemoteConfigDataParams {
        // The request carries the last session's region and market; version and geor have no field in it.
        val settings = lastSettings ?: SessionSettings()
        // The segment argument is sent as the A/B test number, and the test-device flag comes from
        // prefs, not from the session settings.
        return ReserveRemoteConfigDataParams(
            ReserveRemoteConfigParams(
                regionId = settings.regionId,
                abTestNumber = segment,
                isFirstStart = settings.isFirstStart,
                isTestDevice = isTestDevice().toString(),
                mobileServices = settings.mobileServices,
                defaultMarket = settings.defaultMarket,
            )
        )
    }
}
