// Stand-in for the Unleash Android client fetch listener (not served here).
package io.calvevia.android.events

interface UnleashFetcherHeartbeatListener {

    fun togglesUpdated()

    fun togglesChecked()

    fun onError(event: HeartbeatEvent)
}
