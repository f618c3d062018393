// Stand-in for the AppMetrica Push SDK (not served by the registry): activation registers nothing.
package io.appmetrica.analytics.push

import android.content.Context

object AppMetricaPush {
    @JvmStatic
    fun activate(context: Context) {
    }
}
