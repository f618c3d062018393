package os

/** The remote config as the city list fetches and reads it. */
interface RemoteConfig {
    fun isFetched(forceFetched: Boolean): Boolean
    fun fetchConfig(regionId: Int?, userId: String?, force: Boolean = false, deviceId: String?)
    fun getLong(flag: RemoteFlag): Long
    /** Fetches the config anew for the region the user has just chosen. */
    fun updateRegion(regionId: Int, cityId: Int, forceUpdate: Boolean, token: String?)
}

/** The remote flags the city list reads. */
enum class RemoteFlag {
    FRC_FEATURE_CHOOSE_ADDRESS,
}
