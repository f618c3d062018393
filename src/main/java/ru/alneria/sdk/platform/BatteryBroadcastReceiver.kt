/*
 * Reports battery state to a BatteryChangedListener in two ways. At construction it reads the
 * current sticky battery-changed intent once and sends the charging status and a low-battery flag.
 * After that, as a registered receiver, it turns power connected/disconnected and battery low/okay
 * broadcasts into flag pairs for the listener.
 */
package ru.alneria.sdk.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat

class BatteryBroadcastReceiver(
    applicationContext: Context,
    private val listener: BatteryChangedListener
) : BroadcastReceiver() {

    private val batteryManager =
        applicationContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    private val BATTERY_LOW_LEVEL = 15

    init {
        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering with a null receiver does not subscribe; it only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        val state = ContextCompat.registerReceiver(
            applicationContext,
            null,
            iFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )!!
        // When the extra is missing, the default 1 is BatteryManager.BATTERY_STATUS_UNKNOWN.
        val chargingStatus = state.getIntExtra(BatteryManager.EXTRA_STATUS, 1)
        listener.onBatteryChargingStatusChanged(chargingStatus)

        // The percentage uses integer division, so level 14 on scale 100 gives 1400 / 100 = 14,
        // below 15, and counts as low, while level 15 gives 15 and does not.
        listener.onBatteryModeChanged(
            chargingStatus,
            state.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 /
                state.getIntExtra(BatteryManager.EXTRA_SCALE, -1) < BATTERY_LOW_LEVEL
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The flags come from substring checks on the action, and both pairs go to the listener on
        // every broadcast, even when none matched.
        val batteryLow = intent.action.contains(Intent.ACTION_BATTERY_LOW)
        val batteryOkay = intent.action.contains(Intent.ACTION_BATTERY_OKAY)
        val chargingConnected = intent.action.contains(Intent.ACTION_POWER_CONNECTED)
        val chargingDisconnected = intent.action.contains(Intent.ACTION_POWER_DISCONNECTED)

        listener.onBatteryChargingStatusChanged(
            chargingConnected,
            chargingDisconnected
        )

        listener.onBatteryModeChanged(
            batteryLow,
            batteryOkay
        )
    }
}
