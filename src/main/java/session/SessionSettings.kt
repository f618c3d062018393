package session

/**
 * What the app knows about the current session: app and device data (AppInfoProvider fills them
 * in this order) and the user's region and segment that the trackers and the remote config read.
 */
data class SessionSettings(
    val appVersionCode: Int = 0,
    val appVersionName: String = "",
    val deviceId: String = "",
    val timestamp: Long = 0L,
    val authToken: String? = null,
    val locale: String = "",
    val launchCount: Int = 0,
    val isFirstLaunch: Boolean = false,
    val systemFontSize: Float = 1f,
    val density: Float = 0f,
    val densityDpi: Int = 0,
    val isDebug: Boolean = false,
    val buildAttribution: String = "",
    val networkHost: String = "",
    val pushToken: String? = null,
    val country: String = "",
    val language: String = "",
    val countryCode: String? = null,
    val userLocale: String = "",
    val userId: String = "",
    val regionId: Int = 0,
    val lastOpen: Long = 0L,
    val segment: Int = 0,
    val isFirstStart: Boolean = false,
    val isTestDevice: Boolean = false,
    val mobileServices: String = "",
    val defaultMarket: String = "",
    val appToken: String = "",
    val sbUuid: String = "",
    val region: String = "",
    val appId: String = "",
)
