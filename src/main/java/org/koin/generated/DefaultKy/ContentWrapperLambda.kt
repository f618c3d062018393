/*
 * Wraps a call to ShowContent, with its state holder, modifier, color and content callback
 * captured, as a (Composer, Int) function that can be passed around and run against a composer
 * later.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ContentWrapperLambda(
    val stateHolder: ItemDataButtonBlock,
    val modifier: Modifier,
    val color: Color,
    val content: ((ItemDataButtonBlock, CardItem?) -> Unit)?,
    val changedFlags: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        val call: @Composable () -> Unit = { ShowContent(stateHolder, modifier, color, content) }
        // The stored changedFlags, with the lowest bit forced on, are passed in place of the
        // changed argument received here.
        composableLambdaInstance(0, false, call).invoke(composer, changedFlags or 1)
    }
}
