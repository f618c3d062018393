package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

/**
 * PreferenceSyncCoroutine - Если `shouldSync` установлен и текущее состояние не находится
 * в загрузке, передаёт в `syncManager` действие [DismissAction] для секции `event`.
 *
 * @param shouldSync Флаг, разрешающий отправку действия.
 * @param syncManager ViewModel, отвечающий за обработку событий.
 * @param event Секция, для которой отправляется действие.
 * @param loadingState Состояние, которое проверяется перед отправкой действия.
 */
suspend fun PreferenceSyncCoroutine(
    shouldSync: Boolean,
    syncManager: ElkViewModel,
    event: ELKNoScrollSection,
    loadingState: State<ELKState>
) {
    // Both conditions are needed: while the state is loading, the dismiss is skipped even if
    // syncing is requested, and it is not queued for later.
    if (shouldSync && !loadingState.value.isLoading) {
        syncManager.onIntent(DismissAction(event))
    }
}
