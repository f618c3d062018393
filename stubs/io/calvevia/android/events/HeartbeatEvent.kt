// Stand-in for the Unleash Android client fetch event (not served here).
package io.calvevia.android.events

class HeartbeatEvent(val status: String, val message: String?)
