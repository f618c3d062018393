/*
 * Suspends the caller until awaitReady() on this ReadinessSignal returns.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import signal.ReadinessSignal

private suspend inline fun ReadinessSignal.awaitReadySecond() {
    awaitReady()
}
