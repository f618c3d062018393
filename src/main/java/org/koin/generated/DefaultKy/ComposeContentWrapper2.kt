package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

/** Обёртка для перезапуска @Composable-функции [showFrontSide]. */
class ComposeContentWrapper2(
    private val host: ELKOfferMedium,
    private val state: Modifier,
    private val content: ((ELKData, CardItem?) -> Unit)?,
    private val onDispose: Function0<Unit>,
    private val changed: Int,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-invokes showFrontSide with the same arguments. The lowest bit of changed is set, which is
     * the bit Compose uses to mark a forced call.
     */
    override fun invoke(p1: Composer, p2: Int) {
        val call: @Composable () -> Unit = { showFrontSide(host, state, content, onDispose) }
        composableLambdaInstance(0, false, call).invoke(p1, changed or 1)
    }
}
