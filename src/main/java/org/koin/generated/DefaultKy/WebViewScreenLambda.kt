package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Recomposition lambda that re-invokes UserInfoMini with the captured arguments.
 */
class WebViewScreenLambda(
    val state: ELKUserInfoMini,
    val modifier: Modifier,
    val color: Color,
    val contentColor: Color,
    val accentColor: Color,
    val content: (ELKUserInfoMini, CardItem?) -> Unit,
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // ORing 1 into the changed flags forces this call to be treated as a recomposition, so
        // captured values are not skipped as unchanged. UserInfoMini takes one colour now; its
        // other two colours are fixed inside it, so contentColor and accentColor are not passed.
        val call: @Composable () -> Unit = { UserInfoMini(state, modifier, color, content) }
        composableLambdaInstance(0, false, call).invoke(composer, changed or 1)
    }
}
