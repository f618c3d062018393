/*
 * Invoking it calls perform on the held ScreenState and suspends until that call returns.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import kotlinx.coroutines.CoroutineScope
import state.ScreenState

class BduiScreenEffect(
    private val state: ScreenState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.perform()
    }
}
