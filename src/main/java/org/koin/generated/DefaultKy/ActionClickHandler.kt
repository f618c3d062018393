package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import f9.b_2.c_2.d_2

/**
 * Обёртка единого обработчика клика по действиям: помечает выполнение
 * действия (`clicked`) и зовёт внешний обработчик.
 */
internal class ActionClickHandler(
    private val onClick: ((d_2) -> Unit)?,
    private val clicked: MutableState<Boolean>,
) : (d_2) -> Unit {
    override fun invoke(actionEvent: d_2) {
        // Marked before the external handler runs, so the flag is set even when onClick is null or
        // throws.
        clicked.value = true
        onClick?.invoke(actionEvent)
    }

}
