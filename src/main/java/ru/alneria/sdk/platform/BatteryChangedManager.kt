/*
 * Wires the battery and power-save receivers to one listener. Activation first tears down any
 * earlier registration. It then creates a BatteryBroadcastReceiver, which sends the current
 * battery state as soon as it is constructed, and registers it for power and battery-level
 * broadcasts. A PowerSaveModeReceiver is registered the same way for power-save changes.
 * Deactivation drops the listener and unregisters both receivers.
 */
package ru.alneria.sdk.platform

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat

class BatteryChangedManager(private val applicationContext: Context) {
    private var listener: BatteryChangedListener? = null
    private var batteryReceiver: BatteryBroadcastReceiver? = null
    private var powerSaveModeReceiver: PowerSaveModeReceiver? = null

    private fun activate(listener: BatteryChangedListener) {
        // Only one listener is served at a time, so a new activation unregisters the receivers of
        // the previous one.
        if (this.listener != null) {
            deactivate()
        }

        this.listener = listener
        // Constructing the receiver already delivers the current charging status and low flag to
        // the listener, before registration.
        this.batteryReceiver = BatteryBroadcastReceiver(applicationContext, listener)

        val batteryMonitorFilter = IntentFilter()
        batteryMonitorFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        batteryMonitorFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        batteryMonitorFilter.addAction(Intent.ACTION_BATTERY_LOW)
        batteryMonitorFilter.addAction(Intent.ACTION_BATTERY_OKAY)

        // Not exported, so only system or same-app broadcasts reach these receivers.
        ContextCompat.registerReceiver(
            applicationContext,
            batteryReceiver!!,
            batteryMonitorFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        this.powerSaveModeReceiver = PowerSaveModeReceiver(applicationContext, listener)

        val saveModeMonitorFilter = IntentFilter()
        saveModeMonitorFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        // A vendor-specific power-mode action string is listened for alongside the platform's
        // power-save change.
        saveModeMonitorFilter.addAction("huawei.intent.action.POWER_MODE_CHANGED_ACTION")
        saveModeMonitorFilter.addAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)

        ContextCompat.registerReceiver(
            applicationContext,
            powerSaveModeReceiver!!,
            saveModeMonitorFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun deactivate() {
        // Both receivers are unregistered through the same context that registered them.
        listener = null
        batteryReceiver?.let { applicationContext.unregisterReceiver(it) }
        powerSaveModeReceiver?.let { applicationContext.unregisterReceiver(it) }
    }
}
