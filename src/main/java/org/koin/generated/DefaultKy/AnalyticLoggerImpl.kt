/*
 * Sends analytic messages to DiLogger2, and to Log.e if that throws.
 */
package org.koin.generated.DefaultKy

import android.util.Log

object AnalyticLoggerImpl : StringCallback {
  override fun onValue(message: String) {
    try {
      DiLogger2.log("SID_ANALYTIC_LOGGER", message)
    } catch (e: Exception) {
      Log.e("SID_ANALYTIC_LOGGER", message)
    }
  }
}
