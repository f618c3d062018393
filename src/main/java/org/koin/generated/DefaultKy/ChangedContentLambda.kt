/*
 * On invoke, wraps a ProfileImageText call built from the captured text, modifier and colour in
 * composableLambdaInstance(0, false, …).
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Recomposition lambda that calls ProfileImageText again with the captured arguments.
 */
class ChangedContentLambda(
    val text: String,
    val modifier: Modifier,
    val color: Long,
    val changedFlags: Int,
    val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // toULong keeps the same 64 bits, so the packed colour value reaches Color unchanged.
        val content: @Composable () -> Unit = { ProfileImageText(text, modifier, Color(color.toULong())) }
        // The lowest bit is always forced on; for example, changedFlags 6 becomes 7.
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 1)
    }
}
