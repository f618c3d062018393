/*
 * Stores the arguments of one ErrorScreenContent call and replays that call on a given Composer
 * when invoked as a (Composer, Int) function.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Unlike the other render lambdas here, color is kept as a Color and not packed into a Long.
 */
internal class NestedRenderLambda(
    private val owner: ClickHandler,
    private val modifier: Modifier,
    private val color: Color,
    private val content: (ClickHandler, CardItem?) -> Unit,
    private val flags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // Replays ErrorScreenContent with the captured arguments, with the lowest bit of
        // flags set to force the call.
        val call: @Composable () -> Unit = {
            ErrorScreenContent(
                owner,
                modifier,
                color,
                content,
            )
        }
        // The caller's changedValue is not used, so the result depends only on the stored flags;
        // for example, flags 6 is passed on as 7.
        composableLambdaInstance(0, false, call).invoke(composer, flags or 1)
    }
}
