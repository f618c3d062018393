package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

class AppTokenRefreshCoroutine(
    val checkEnabled: Boolean,
    val appTokenStore: ElkViewModel,
    val appTokenRequest: ELKInfoCard,
    val userState: State<*>
) {
    suspend operator fun invoke() {
        // The cast throws if userState holds anything other than ELKState. No dismiss
        // intent is sent while loading.
        if (checkEnabled && !(userState.value as ELKState).isLoading) {
            appTokenStore.onIntent(DismissAction(appTokenRequest))
        }
    }
}
