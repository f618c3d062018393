/*
 * Lets callers finish a screen monitor's trace by name through its finish.
 */
package monitorscope

import monitoring.ScreenMonitor

fun ScreenMonitor.finishTrace(traceName: String) = finish(traceName)
