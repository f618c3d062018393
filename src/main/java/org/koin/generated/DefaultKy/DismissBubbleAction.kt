/*
 * Hides a bubble when invoked. The visibility becomes HIDE before any callback runs, so callbacks
 * already see the hidden state.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

/**
 * Команда скрытия переиспользуемого UI-компонента.
 */
class DismissBubbleAction(
    val onResult: ((Boolean) -> Unit)?,
    val onHidden: () -> Unit,
    val visibilityState: MutableState<BubbleVisibility>,
) : () -> Unit {
    override fun invoke() {
            visibilityState.value = BubbleVisibility.HIDE
            // Используем кастомный обработчик, если передан
            onResult?.invoke(false)
            // onHidden always runs last, after the optional onResult.
            onHidden.invoke()
        }

}
