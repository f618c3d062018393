/*
 * Wraps a call to UserInfoTextPhoneEcom with fixed arguments as a function of a composer and a
 * change mask, so code holding only this object can compose the row. The enabled argument is never
 * passed, so the row always uses its default of true.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class UserInfoTextPhoneEcomLambda(
    private val phone: String,
    private val modifier: Modifier,
    private val textColor: Color,
    private val label: String?,
    private val onClickAction: CardItem?,
    private val onClick: ((CardItem) -> Unit)?,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val call: @Composable () -> Unit = {
            UserInfoTextPhoneEcom(
                textPhone = phone,
                modifier = modifier,
                textColor = textColor,
                label = label,
                onClickAction = onClickAction,
                onClick = onClick,
            )
        }
        // The call is wrapped in a composable lambda instance with key 0 and tracking off, then
        // invoked at once with the caller's composer and change mask.
        composableLambdaInstance(0, false, call).invoke(composer, changed)
    }
}
