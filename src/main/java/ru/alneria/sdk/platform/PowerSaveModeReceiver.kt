package ru.alneria.sdk.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/** Tells the listener whether power-save mode is on, whenever the system says it changed. */
class PowerSaveModeReceiver(
    private val applicationContext: Context,
    private val listener: BatteryChangedListener,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val saving = powerManager.isPowerSaveMode
        listener.onBatteryModeChanged(saving, !saving)
    }
}
