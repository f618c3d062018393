/*
 * Fetches the sticky battery-change broadcast once at construction; a null receiver registers
 * nothing, and the result may be null.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryStatusReceiver(context: Context) : Tagged {
    val batteryStatus: Intent? = context.registerReceiver(
        null,
        IntentFilter(
            Intent.ACTION_BATTERY_CHANGED,
        ),
    )
}
