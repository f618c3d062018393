/*
 * Suspends the caller until this signal's awaitReady() returns, adding nothing else.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import signal.ReadinessSignal

private suspend inline fun ReadinessSignal.awaitReadyFirst() {
    awaitReady()
}
