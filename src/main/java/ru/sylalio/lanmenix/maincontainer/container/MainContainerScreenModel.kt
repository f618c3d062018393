package ru.sylalio.lanmenix.maincontainer.container

import app.cart.CartRepository
import app.cart.model.CartState
import app.mvi.Disposable
import app.pelsara.UserRepository
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import maincontainerstate.MainContainerIntent
import maincontainerevent.MainContainerEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The main container's model: the cart badge follows the cart, and the cart is refreshed each time
 * the container comes back to the front. A failed refresh is told to the user through events.
 */
class MainContainerScreenModel(
    private val cartRepository: CartRepository,
    private val userRepository: UserRepository? = null,
) : ScreenModel, Disposable {

    /** The cart, for the screens drawn in the container (an aid kit's rows show their amounts in it). */
    val cartState: StateFlow<CartState> get() = cartRepository.cartState

    /** Whether a user is signed in, looked at again with each change of the cart (signing in or out reloads it). */
    val authState: StateFlow<Boolean> = cartRepository.cartState
        .map { userRepository?.isAuthorized() == true }
        .stateIn(screenModelScope, SharingStarted.Eagerly, userRepository?.isAuthorized() == true)

    val uiState: StateFlow<MainContainerState> = cartRepository.cartState
        .map { cart -> MainContainerState(cartCount = cart.cartItems.sumOf { it.amount }) }
        .stateIn(screenModelScope, SharingStarted.Eagerly, MainContainerState())

    private val eventChannel = Channel<String>(Channel.BUFFERED)
    val events: Flow<String> = eventChannel.receiveAsFlow()

    private var refreshJob: Job? = null

    fun handleIntent(intent: MainContainerIntent) {
        when (intent) {
            MainContainerIntent.Resumed -> refreshJob = screenModelScope.launch {
                cartRepository.loadCart().onFailure { error -> error.message?.let { eventChannel.send(it) } }
            }
            MainContainerIntent.Paused -> refreshJob?.cancel()
        }
    }

    private val openedScreenState = MutableStateFlow<Pair<String, String>?>(null)

    /** The screen last opened in the container: its name and the id of what it shows. */
    val openedScreen: StateFlow<Pair<String, String>?> get() = openedScreenState

    fun onEvent(event: MainContainerEvent) {
        when (event) {
            is MainContainerEvent.ScreenOpened -> openedScreenState.value = event.screen
        }
    }
}
