package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Лямбда перезапуска для [InfoCardLongShimmerType2]: вызывает её с сохранёнными
 * аргументами и обновлёнными флагами изменений.
 */
internal class ScreenContentLambda3(
    private val flags: Int,
    private val defaults: Int,
    private val color: Color,
    private val modifier: Modifier,
) : (Composer, Int) -> Unit {
    /**
     * Re-invokes InfoCardLongShimmerType2 with the saved arguments. Bit 0 of flags is set so the
     * call recomposes.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val call: @Composable () -> Unit = { InfoCardLongShimmerType2(color, modifier) }
        composableLambdaInstance(0, false, call).invoke(composer, flags or 1)
    }
}
