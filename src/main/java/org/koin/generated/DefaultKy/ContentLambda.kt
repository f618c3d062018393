package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

class ContentLambda(
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The low bit is always set on the forwarded flags, independent of the incoming changed
     * value, which is ignored.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { HotKeyShimmer(modifier) }
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 0b1)
    }
}
