package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

/**
 * Обёртка единого обработчика клика по действиям: помечает выполнение
 * действия (`clicked`) и зовёт внешний обработчик.
 */
internal class ActionClickHandler(
    private val onClick: ((AsyncImagePainter.State.Success) -> Unit)?,
    private val clicked: MutableState<Boolean>,
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(actionEvent: AsyncImagePainter.State.Success) {
        // Marked before the external handler runs, so the flag is set even when onClick is null or
        // throws.
        clicked.value = true
        onClick?.invoke(actionEvent)
    }

}
