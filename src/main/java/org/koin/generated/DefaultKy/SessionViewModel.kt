package org.koin.generated.DefaultKy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the session repositories and token state; the init block starts a coroutine in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
class SessionViewModel internal constructor(
    ramStorage: RamStorage,
    uiRamStorage: UiRamStorage,
    appTokenInteractor: AppTokenValidityChecker,
) : ViewModel() {
    val storageATRepository: RamStorage = ramStorage
    val uiStateRepository: UiRamStorage = uiRamStorage
    internal val hasAppTokenUseCase: AppTokenValidityChecker = appTokenInteractor
    val mutableTokenState = MutableStateFlow(LinkState.DEFAULT)

    /** The app-token use cases and the UI storage, as the SSO handler ([SsoLinkHandler]) names them. */
    internal val appTokenInteractor: AppTokenValidityChecker get() = hasAppTokenUseCase
    val uiRamStorage: UiRamStorage get() = uiStateRepository

    // Exposes the same flow instance as a read-only state.
    val tokenState: StateFlow<LinkState> = mutableTokenState

    init {
        // Runs as soon as the view model is constructed, so every field above must already be set
        // before launch.
        viewModelScope.launch { collectLinks() }
    }

    /** A new sign-in on the partner's page starts: the link shown so far is dropped. */
    fun mmRelogin() {
        mutableTokenState.value = LinkState.DEFAULT
    }
}
