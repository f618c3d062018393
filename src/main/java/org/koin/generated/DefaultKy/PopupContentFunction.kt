/*
 * Renders DsBaseButton with six stored arguments, acting as the (Composer, Int) body of a
 * composable.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private class PopupContentFunction(
    private val `$content`: Function0<Unit>,
    private val `$modifier`: Modifier,
    private val `$backgroundColor`: Color,
    private val `$cornerRadius`: Dp,
    private val `$text`: String,
    private val `$textColor`: Color,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        val content: @Composable () -> Unit = {
            DsBaseButton(`$content`, `$modifier`, `$backgroundColor`, `$cornerRadius`, `$text`, `$textColor`)
        }
        // Wraps the content with key 0 and no tracking, then passes the stored $$changed with bit
        // 1 set; the incoming $changed is not used.
        composableLambdaInstance(0, false, content).invoke(`$composer`, `$$changed` or 1)
    }
}
