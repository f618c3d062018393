/*
 * Holds the main screen's shared UI state: toolbar look, title, tab history, search history,
 * navigation commands and a run of one-shot popups and prompts. Most signals are wrapped in Event,
 * so an observer that reads them through getContentIfNotHandled acts on each one once. Setters
 * that assign LiveData.value must run on the main thread, while the ones that launch on
 * Dispatchers.Main or use postValue may be called from elsewhere. Popups flow from MessagesRepo:
 * refreshPopups, run on resume or root attach, posts the next queued popup and, after a delay, any
 * express message; onPopupClosed posts the one after it. The trailing Flow properties adapt these
 * streams for the bottom-bar activity.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import history.TabHistory

import navigation.NavigationCommand

import screens.Screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import androidx.lifecycle.asFlow

import remoteconfig.RemoteConfig
import remoteconfig.RemoteFlag

import repository.MessagesRepo
import repository.UserRepository

import ru.sylalio.lanmenix.core.data.model.message.ExpressMessageRepo
import ru.sylalio.lanmenix.core.model.enums.Tab
import ru.sylalio.lanmenix.core.model.nativeclasses.PopupMessage

import event.Event

import eventflow.mutableEventFlow

class MainActivityWithBottomBarViewModel(
    private val repoMessages: MessagesRepo,
    private val repoUser: UserRepository,
    private val remoteConfig: RemoteConfig
) : ViewModel(), LifecycleObserver {
    /**
     * Readable by anyone but written only through isDialogShown(Boolean).
     */
    var isDialogShown = false; private set
    private val _color = MutableLiveData<Int>()
    val color: LiveData<Int> = _color

    /** Displayed status of the SberID button - should be shown or not **/
    private val _sberIdButtonFlow = mutableEventFlow<Event<Boolean>>()
    val sberIdButtonEvents: SharedFlow<Event<Boolean>> = _sberIdButtonFlow.asSharedFlow()

    private val _gradient = MutableLiveData<Boolean>()
    val gradient: LiveData<Boolean> = _gradient

    /** Code of the key pressed by the user **/
    private val keyCode = MutableLiveData<Int>()
    val keyCodeState: LiveData<Int> = keyCode

    private val enabled = MutableLiveData<Boolean>()
    val gradientState: LiveData<Boolean> = enabled

    /**
     * With a one-slot buffer that drops the oldest title, tryEmit never has to suspend. With no
     * collector attached, a title is not kept and is lost.
     */
    private val _titleFlow = MutableSharedFlow<CharSequence>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val titleEvents: SharedFlow<CharSequence> = _titleFlow.asSharedFlow()

    private val recommendation = MutableLiveData<Event<Boolean>>()
    val recommendationEvents: LiveData<Event<Boolean>> = recommendation

    private val _toolbarAlpha = MutableLiveData<Float>()
    val toolbarAlpha: LiveData<Float> = _toolbarAlpha

    private val _toolbarBackgroundColor = MutableLiveData<Int>()
    val toolbarBackgroundColor: LiveData<Int> = _toolbarBackgroundColor

    private val cartPopup = MutableLiveData<Event<Boolean>>()
    val cartPopupEvents: LiveData<Event<Boolean>> = cartPopup

    private val loginPrompt = MutableLiveData<Event<Boolean>>()
    val loginPromptEvents: LiveData<Event<Boolean>> = loginPrompt

    private val catalogueReset = MutableLiveData<Event<Unit>>()
    val catalogueResetEvents: LiveData<Event<Unit>> = catalogueReset

    private val offerAvailable = MutableLiveData<Event<Unit>>()
    val offerAvailableEvents: LiveData<Event<Unit>> = offerAvailable

    private val offerAddedInCart = MutableLiveData<Event<Boolean>>()
    val offerAddedInCartEvents: LiveData<Event<Boolean>> = offerAddedInCart

    private val expressMessage = MutableLiveData<Event<ExpressMessageRepo>>()
    val expressMessageEvents: LiveData<Event<ExpressMessageRepo>> = expressMessage

    private val popupMessage = MutableLiveData<Event<PopupMessage>>()
    val popupMessageEvents: LiveData<Event<PopupMessage>> = popupMessage

    private val _bottomBarUpdateMessage = MutableLiveData<Event<Unit>>()
    val bottomBarUpdates: LiveData<Event<Unit>> = _bottomBarUpdateMessage

    private val selectedTab = MutableLiveData<Event<Tab>>()
    val selectedTabEvents: LiveData<Event<Tab>> = selectedTab

    private val _navigationCommand = MutableLiveData<Event<NavigationCommand>>()
    val navigationCommands = _navigationCommand

    private val _resIdMessages = MutableLiveData<Event<Int>>()
    val resIdMessages: LiveData<Event<Int>> = _resIdMessages

    /**
     * Search history entries; an entry equal to the latest one is not added again.
     **/
    private val searchKey = ArrayList<Pair<String, String>>()

    /**
     * Stores history of selected tabs
     **/
    private val fragmentsHistory = TabHistory()

    /**
     * No replay and no buffer, so emit suspends until every current subscriber has taken the
     * event. With no subscriber, the event is dropped.
     */
    private val _pageSelectionFlow = MutableSharedFlow<Event<Pair<Int, Boolean?>>>()
    val pageSelectionEvents: SharedFlow<Event<Pair<Int, Boolean?>>> = _pageSelectionFlow.asSharedFlow()

    /**
     * Gives the most recently added entry, or null when the history is empty.
     */
    fun getFirstSearchKey() = searchKey.lastOrNull()

    /**
     * Gives the entry before the newest one. With a single entry the index is -1, and getOrNull
     * returns null.
     */
    fun getPreviousSearchKey() = searchKey.getOrNull(searchKey.size - 2)

    /**
     * The value is set inside a main-dispatcher coroutine, so callers on any thread can trigger
     * the reset.
     */
    fun resetCatalogueTab() { viewModelScope.launch(Dispatchers.Main) { catalogueReset.value = Event(Unit) } }

    fun isEnabled(enabled: Boolean) { this.enabled.value = enabled }

    fun isDialogShown(shown: Boolean) { this.isDialogShown = shown }

    fun setToolbarColor(toColor: Int) { _color.value = toColor }

    fun setGradient(setGradient: Boolean) { _gradient.value = setGradient }

    fun setTitle(title: CharSequence) { _titleFlow.tryEmit(title) }

    fun setToolbarAlpha(toolbarAlpha: Float) { _toolbarAlpha.value = toolbarAlpha }

    fun setToolbarBackgroundColor(toolbarBackgroundColor: Int) {
        _toolbarBackgroundColor.value = toolbarBackgroundColor
    }

    fun notifyOfferAdded() { repoUser.setOfferAdded(true) }

    fun postResIdMessage(resID: Int) { _resIdMessages.value = Event(resID) }

    fun showCartPopup() { cartPopup.value = Event(true) }

    fun showLoginPrompt() { loginPrompt.value = Event(true) }

    fun showOfferAvailableMessage() { viewModelScope.launch(Dispatchers.Main) { offerAvailable.value = Event(Unit) } }

    /** Publishes the pending express message after a short delay **/
    private fun checkExpressMessage() = repoMessages.getExpressMessage()?.let { message ->
        viewModelScope.launch(Dispatchers.Main) {
            delay(2000)
            expressMessage.value = Event(message)
        }
    }

    /**
     * Called with false here and with true in onPopupClosed. A null result posts nothing.
     */
    private fun showNextPopup() { repoMessages.getPopupMessage(false)?.let { popupMessage.value = Event(it) } }

    /**
     * Both onResume and onRootAttached run this.
     */
    fun refreshPopups() {
        checkExpressMessage()
        showNextPopup()
    }

    /**
     * Pairs the order id with the cancel flag and sends it on the page-selection flow. The emit
     * runs in a coroutine, so a suspending emit does not block the caller.
     */
    fun showPopupCancelOrder(orderId: Int, isCanceled: Boolean?) {
        viewModelScope.launch {
            _pageSelectionFlow.emit(Event(orderId to isCanceled))
        }
    }

    fun showPopupMessage(message: PopupMessage) {
        viewModelScope.launch(Dispatchers.Main) { popupMessage.value = Event(message) }
    }

    fun notifyBottomBarUpdate() { _bottomBarUpdateMessage.value = Event(Unit) }

    fun registerPopup(popupMessage: PopupMessage) { repoMessages.registerPopupMessage(popupMessage) }

    fun showPopupOfferAddedInCart(showPopupOfferAddedInCart: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            offerAddedInCart.value = Event(showPopupOfferAddedInCart)
        }
    }

    fun showRecommendation() { recommendation.value = Event(true) }

    /**
     * postValue allows calls from a background thread. If several tabs are posted before the main
     * thread runs, only the last is delivered.
     */
    fun selectTab(tab: Tab) { selectedTab.postValue(Event(tab)) }

    fun hideCartPopup() { cartPopup.value = Event(false) }

    fun hideLoginPrompt() { loginPrompt.value = Event(false) }

    fun hideRecommendation() { recommendation.value = Event(false) }

    fun hasPreviousTab() = fragmentsHistory.hasPrevious()

    /**
     * Short-circuits: once the recommendation message is marked shown, the remote flag is not
     * read.
     */
    fun needsRecommendation() = !repoUser.isRecommendationMessageShown()
                                && remoteConfig
                                    .getBoolean(RemoteFlag.FRC_IS_RECOM_TECHNOLOGIES_MESSAGE_AVAILABLE)

    fun setKeyCode(keyCode: Int) { this.keyCode.value = keyCode }

    /**
     * Packs the page, the reset flag and the screens, spread back into varargs, into one command
     * for the observer.
     */
    fun navigate(page: CatalogueRepository, resetCurrentTab: Boolean, vararg screens: Screen) {
        _navigationCommand.value = Event(NavigationCommand(page, resetCurrentTab, *screens))
    }

    fun pushTab(selectedId: Int) { fragmentsHistory.push(selectedId) }

    fun getTabHistoryIndex() = fragmentsHistory.getIndex()

    /**
     * With history [A, B], adding B is skipped because it equals the newest entry. Adding A with
     * fromSearch = true is also skipped, because it equals the second-newest entry. Adding A with
     * fromSearch = false appends it, giving [A, B, A].
     */
    fun addSearchEntry(data: Pair<String, String>, fromSearch: Boolean = false) {
        if (searchKey.lastOrNull() == data
            || (fromSearch && searchKey.getOrNull(searchKey.size - 2) == data)
        ) return
        searchKey.add(data)
    }

    fun updateSberIdButton() {
        // Infix and does not short-circuit, so both remote flags are always read.
        val enabled = remoteConfig.getBoolean(RemoteFlag.FRC_SHOW_SBER_ID_BUTTON_ON_MAIN_SCREEN) and
                      remoteConfig.getBoolean(RemoteFlag.FRC_IS_SBERID_ENABLED)
        // The button is shown only when it was not dismissed, both flags are on and the user is
        // not authorized.
        val show = !repoUser.isSberIdButtonDismissed() && enabled
                   && !repoUser.getUser().isAuthorized
        _sberIdButtonFlow.tryEmit(Event(show))
    }

    /**
     * Runs only while this ViewModel is registered as an observer of a lifecycle that reaches the
     * resumed state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() { refreshPopups() }

    // The names the legacy main activity (MainActivityWithBottomBar.kt) reads the model under.
    /** A tab to select, by its bar position (the core Tab's value), with no smooth scroll asked. */
    val tabSelectionEvents: Flow<Event<Pair<Int, Boolean?>>> = selectedTabEvents.asFlow()
        .mapNotNull { it.getContentIfNotHandled() }
        .map { tab -> Event(tab.value to null) }

    /** Each popup once; the next is posted when it closes. */
    val popups: Flow<PopupMessage> = popupMessageEvents.asFlow().mapNotNull { it.getContentIfNotHandled() }

    /** The profile tab's badge: how many messages the signed-in user has (0 signed out or while they can't be had). */
    val badgeCount: Flow<Int> = flow {
        emit(if (repoUser.isAuthorized()) runCatching { repoUser.getUnreadMessagesCount() }.getOrDefault(0) else 0)
    }

    /**
     * Shares titleEvents, so it has the same rule that titles sent while nothing collects are
     * lost.
     */
    val title: Flow<CharSequence> = titleEvents

    /**
     * Refreshes popups in the same way as onResume.
     */
    fun onRootAttached() = refreshPopups()

    /** The shown popup leaves the queue; the next queued one, if any, is posted. */
    fun onPopupClosed(popup: PopupMessage) {
        // The result is ignored; the call is made for its effect on the repository's queue before
        // the next popup is fetched.
        repoMessages.getPopupMessage(true)
        showNextPopup()
    }

    /** Drops the current tab from the history and gives the id of the one selected before it, null when none. */
    fun popTab(): Int? = fragmentsHistory.pop()
}
