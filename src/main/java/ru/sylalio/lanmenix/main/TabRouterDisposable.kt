/*
 * Cleanup for a DisposableEffect: when the effect is disposed, it calls onCleared on the main
 * screen's promo screen model.
 */
package ru.sylalio.lanmenix.main

import androidx.compose.runtime.DisposableEffectResult
import main.screen.MainScreen as MainScreenModel

internal class TabRouterDisposable(
    private val mainScreen: MainScreenModel
) : DisposableEffectResult {
    override fun dispose() {
        mainScreen.promoScreenModel.onCleared()
    }
}
