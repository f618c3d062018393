package ru.alneria.sdk.platform

/** Told of the battery's charging status and low-battery mode. */
interface BatteryChangedListener {
    fun onBatteryChargingStatusChanged(status: Int)
    fun onBatteryChargingStatusChanged(connected: Boolean, disconnected: Boolean)
    fun onBatteryModeChanged(status: Int, isLow: Boolean)
    fun onBatteryModeChanged(isLow: Boolean, isOkay: Boolean)
}
