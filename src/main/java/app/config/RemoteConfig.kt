package app.config

/**
 * The app's remote config and feature toggles: each [RemoteConfigKey] answers from the enabled
 * toggle sources, the reserve config, the test config (secret menu) or its built-in default.
 */
interface RemoteConfig {

    /** True when at least one toggle source is enabled. */
    fun isEnabled(): Boolean

    suspend fun fetchReserveConfig(version: Int?, segment: Int, fetchIfNotShowed: Boolean, geor: String?)

    fun getTestConfig(): ReserveConfig

    fun isTestMode(): Boolean

    fun setTestModeEnabled(isEnabled: Boolean)

    fun setTestFeatureToggle(featureToggleName: String, featureToggleValue: String)

    fun removeTestFeatureToggle(featureToggleName: String)

    fun setTestDevice(isTestDevice: Boolean)

    fun isTestDevice(): Boolean

    /** Every key with its current value. */
    fun getAllConfigs(): Map<String, Any>

    fun getBooleanConfig(configKey: RemoteConfigKey): Boolean

    fun getStringConfig(configKey: RemoteConfigKey): String

    fun getLongConfig(configKey: RemoteConfigKey): Long

    /** A boolean key read as a feature flag (some flags also need their parent flag on). */
    fun getConfigFlag(configKey: RemoteConfigKey): Boolean

    fun getReserveConfig(withTestValues: Boolean = false): ReserveConfig

    fun setRemoteConfigVersion(version: Int)

    fun getRemoteConfigVersion(): Int

    /** Syncs every toggle source; true when one of them reported a change. */
    suspend fun syncToggleStates(isAutoTest: Boolean): Boolean

    // The forms the callers read keys in.
    fun getBoolean(key: RemoteConfigKey): Boolean = getBooleanConfig(key)

    fun getString(key: RemoteConfigKey): String = getStringConfig(key)

    fun getLong(key: RemoteConfigKey): Long = getLongConfig(key)

    fun isEnabled(key: RemoteConfigKey): Boolean = getConfigFlag(key)

    fun isFeatureEnabled(key: RemoteConfigKey): Boolean = getConfigFlag(key)

    fun isFeatureHidden(key: RemoteConfigKey): Boolean = getConfigFlag(key)

    fun getValue(key: RemoteConfigKey): Boolean = getConfigFlag(key)

    operator fun get(key: RemoteConfigKey): Boolean = getConfigFlag(key)

    suspend fun fetch(force: Boolean): Boolean = syncToggleStates(force)
}
