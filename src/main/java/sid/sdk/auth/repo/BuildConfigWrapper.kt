/*
 * Exposes a fixed SDK version string and a mutable debug version name.
 */
package sid.sdk.auth.repo

object BuildConfigWrapper {
    val versionSDK: String
        get() = "1.8.3"
    var debugVersionName = ""
}
