/*
 * Wraps a call to BrowserImageButtonWithoutShadowAndElevation with fixed arguments in an object
 * that takes a Composer and an Int, so the captured values render when it is invoked.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

class AsyncImageComposableLambda(
    private val modifier: Modifier,
    private val elevation: Float,
    private val iconResId: Int,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        val content: @Composable () -> Unit = {
            BrowserImageButtonWithoutShadowAndElevation(modifier, elevation, iconResId, onClick)
        }
        // The stored changed value is passed on with its lowest bit set, so for example 4 becomes
        // 5.
        composableLambdaInstance(0, false, content).invoke(composer, this.changed or 1)
    }
}
