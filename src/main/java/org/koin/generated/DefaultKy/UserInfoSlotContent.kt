/*
 * Restartable content for DrawBubbleContainer. It holds every argument of the call and replays
 * that call whenever Compose asks this group to recompose.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.Dp

/**
 * Повторный вызов [DrawBubbleContainer] с сохранёнными аргументами при перекомпоновке.
 */
class UserInfoSlotContent(
    val modifier: Modifier,
    val backgroundColor: Color,
    val cornerRadius: Dp,
    val borderWidth: Dp,
    val topStart: Dp?,
    val topEnd: Dp?,
    val bottomStart: Dp?,
    val bottomEnd: Dp?,
    val content: @Composable ColumnScope.() -> Unit,
    val parentChanged: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored, and the flags come from the parentChanged value
     * captured when this object was made.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 1 forces this call to recompose with the stored
        // arguments instead of skipping.
        val call: @Composable () -> Unit = {
            DrawBubbleContainer(
                modifier,
                backgroundColor,
                cornerRadius,
                borderWidth,
                topStart,
                topEnd,
                bottomStart,
                bottomEnd,
                content,
            )
        }
        // Each call wraps the work in a new composable lambda with key 0 and no tracking. A
        // parentChanged of 0x30 is passed as 0x31, and an odd value stays the same.
        composableLambdaInstance(0, false, call).invoke(composer, parentChanged or 1)
    }
}
