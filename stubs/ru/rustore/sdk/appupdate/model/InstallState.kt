// Stand-in for the RuStore app-update SDK's InstallState (ru.rustore.sdk:appupdate, not served by the registry).
package ru.rustore.sdk.appupdate.model

import android.os.Bundle

class InstallState(
    val installStatus: Int,
    val installErrorCode: Int = 0,
    val bytesDownloaded: Long = 0L,
    val totalBytesToDownload: Long = 0L,
) {
    companion object {
        /** Reads the state a RuStore status broadcast carries; null when the status is absent. */
        fun of(extras: Bundle): InstallState? {
            if (!extras.containsKey("installStatus")) return null
            return InstallState(
                extras.getInt("installStatus"),
                extras.getInt("installErrorCode"),
                extras.getLong("bytesDownloaded"),
                extras.getLong("totalBytesToDownload"),
            )
        }
    }
}
