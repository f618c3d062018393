package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Лямбда перезапуска для [ScreenContentKt.ScreenContent]: вызывает её с сохранёнными
 * аргументами и обновлёнными флагами изменений.
 */
internal class ScreenContentLambda3(
    private val flags: Int,
    private val defaults: Int,
    private val key: Long,
    private val content: d2.o_2,
) : (Composer, Int) -> Unit {
    /**
     * Re-invokes ScreenContent with the saved arguments. Bit 0 of flags is set before
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ScreenContentKt.ScreenContent(updateChangedFlags(flags or 1), defaults, key, composer, content)
    }
}
