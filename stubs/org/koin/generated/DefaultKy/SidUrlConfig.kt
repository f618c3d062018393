// Stand-in for the sign-in SDK's servers (not reachable here): their addresses are on the reserved .invalid domain, which never resolves, so each call fails like an unreachable service.
package org.koin.generated.DefaultKy

object SidUrlConfig {
    /** The base address of the SDK's API (no trailing slash). */
    const val apiBaseUrl = "https://sid.invalid"

    fun buildUrl(path: String): String = "$apiBaseUrl/$path"
}
