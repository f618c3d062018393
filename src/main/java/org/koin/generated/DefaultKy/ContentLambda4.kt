/*
 * Restart lambda that runs UserInfoTextPhoneEcom again with the values it captured: title,
 * modifier, colour, optional URL, enabled flag, optional card item and optional click callback.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ContentLambda4(
    private val title: String,
    private val modifier: Modifier,
    private val color: Color,
    private val url: String?,
    private val enabled: Boolean,
    private val userInfo: CardItem?,
    private val onClick: ((CardItem) -> Unit)?,
    private val flags: Int,
    private val defaults: Int
) : ((Composer, Int) -> Unit) {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            UserInfoTextPhoneEcom(
                title,
                modifier,
                color,
                url,
                enabled,
                userInfo,
                onClick,
            )
        }
        // The incoming changed value is ignored. The stored flags are passed instead with the
        // lowest bit set, so flags 4 becomes 5.
        composableLambdaInstance(0, false, content).invoke(composer, flags or 1)
    }
}
