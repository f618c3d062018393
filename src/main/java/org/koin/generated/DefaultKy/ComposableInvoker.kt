package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Повторный вызов отрисовки лицевой стороны предложения при рекомпозиции.
internal class ComposableInvoker(
    private val offer: ELKOfferMedium,
    private val modifier: Modifier,
    private val objectContent: @Composable () -> Unit,
    private val showFullDetails: () -> Unit,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * The changedFlags argument is ignored. The flags captured at construction, with bit 1 set,
     * drive the restarted call.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        OfferMediumElements.showFrontSide(
            offer,
            modifier,
            objectContent,
            showFullDetails,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
