/*
 * Collects the button's saved-flag flow from its config RAM storage, handing each emitted value to
 * a ButtonEnabledCollector built for the same button.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import sid.sdk.auth.view.SIDButton

class ButtonStateCollector(
    private val button: SIDButton
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val buttonState = button.configRamStorage.savedFlagReadOnly
        val collector = ButtonEnabledCollector(button)
        buttonState.collect(collector)
    }
}
