package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

// Re-invokes showBackSide with the captured arguments and the given composer.
class ComposeBlockLambda(
    val data: ELKOfferMedium,
    val modifier: Modifier,
    val content: ((ELKData, CardItem?) -> Unit)?,
    val onClick: () -> Unit,
    val onClose: () -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * The incoming flags are ignored. The captured changed value is ORed with 1 before the call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        val block: @Composable () -> Unit = { showBackSide(data, modifier, content, onClick, onClose) }
        composableLambdaInstance(0, false, block).invoke(composer, changed or 1)
    }
}
