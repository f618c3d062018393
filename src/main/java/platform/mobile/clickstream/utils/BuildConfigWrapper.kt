package platform.mobile.clickstream.utils

/**
 * Обертка для получения версии SDK
 * */
internal object BuildConfigWrapper {

    /**
     * Returned as a fixed literal, so the reported version changes only when this string is
     * edited.
     */
    val sdkVersion: String
        get() = "2.5.0"
}
