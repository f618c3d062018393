/*
 * Restart lambda that re-runs ContentRendering.render with the arguments captured at construction
 * and ignores the changedFlags passed in.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Повторный вызов отрисовки при рекомпозиции.
internal class ContentRenderer(
    private val value: Int,
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val identifier: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Bit 1 is forced into the captured changed flags, which then pass through
        // updateChangedFlags; defaults is passed unchanged.
        ContentRendering.render(
            value,
            updateChangedFlags(changed or 1),
            defaults,
            composer,
            modifier,
            identifier
        )
    }
}
