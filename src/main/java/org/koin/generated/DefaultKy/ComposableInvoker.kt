package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

// Повторный вызов отрисовки лицевой стороны предложения при рекомпозиции.
internal class ComposableInvoker(
    private val offer: ELKOfferMedium,
    private val modifier: Modifier,
    private val objectContent: ((ELKData, CardItem?) -> Unit)?,
    private val showFullDetails: () -> Unit,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * The changedFlags argument is ignored. The flags captured at construction, with bit 1 set,
     * drive the restarted call; every argument is passed, so defaults is not needed.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        val content: @Composable () -> Unit = {
            showFrontSide(offer, modifier, objectContent, showFullDetails)
        }
        composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
    }
}
