/*
 * Drives the saved-cards screen in an intent/state/effect style. onAction turns each
 * SavedCardsIntent into either a state change or a one-off SavedCardsEffect. State changes go
 * through updateState with small helpers that return a copy of SavedCardsState. Effects cover
 * navigation, dialogs and notifications. The private cards field keeps the last non-empty list so
 * that deletion results can rebuild the state without reloading, and the remote-config flags are
 * read again every time a card list is written into state.
 */
package profile.savedcards

import kotlinx.coroutines.launch
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import app.user.model.SavedCardRepo
import savedcards.LoadState
import savedcards.SavedCardsEffect
import savedcards.SavedCardsIntent
import savedcards.SavedCardsState

class SavedCardsViewModel(
    private val userRepo: UserRepository,
    private val frc: RemoteConfig
) : StateViewModel<SavedCardsState, SavedCardsIntent, SavedCardsEffect>(SavedCardsState()) {

    /**
     * Written only by applyCardsOrEmpty, when the list is non-empty, and by removeCard; an empty
     * or failed load leaves the previous value in place.
     */
    private var cards = listOf<SavedCardRepo>()

    companion object {}

    init {
        // Starts the first load on creation, through the same LoadData path a screen intent would
        // use.
        dispatch(SavedCardsIntent.LoadData)
    }

    override fun onAction(action: SavedCardsIntent) {
        when (action) {
            is SavedCardsIntent.OnAddCardClick -> {
                scope.launch {
                    // The repository receives both deep-link URLs and returns a link string, which
                    // is stored as webViewLink in state.
                    val result = userRepo.getAddCardLink(
                        success = "exampleapp://action=cards&result=success",
                        fail = "exampleapp://action=cards&result=fail",
                    )
                    updateState { applyWebViewLink(result, this) }
                }
            }

            SavedCardsIntent.OnReceivedErrorFromWebView -> {
                // Resets webViewLink after the web view reports an error.
                updateState { clearError(this) }
            }

            is SavedCardsIntent.HandleCardsSelected -> {
                setDefaultCard(action.card, action.checked)
            }

            SavedCardsIntent.LoadData -> {
                loadCards()
            }

            SavedCardsIntent.RefreshData -> {
                // Sets isRefreshing first; both outcomes of loadCards set it back to false through
                // applyCardsOrEmpty or applyEmptyState.
                updateState { setShowingFailure(this) }
                loadCards()
            }

            is SavedCardsIntent.PrepareInitialState -> {
                updateState { applyAction(action, this) }
            }

            is SavedCardsIntent.SavedCardsConfirmDeactivateCard -> {
                deleteCard(action.bindingId)
            }

            is SavedCardsIntent.OnSaveButtonClick -> {
                // Save and back both end in NavigateBack; any chosen card has already been sent by
                // setDefaultCard.
                emitValue(SavedCardsEffect.NavigateBack)
            }

            is SavedCardsIntent.OnBackClick -> {
                emitValue(SavedCardsEffect.NavigateBack)
            }

            is SavedCardsIntent.ShowAddCardBottomSheet -> {
                emitValue(SavedCardsEffect.ShowAddCardBottomSheet)
            }

            is SavedCardsIntent.OnDeleteCard -> {
                emitValue(SavedCardsEffect.ShowDeleteCardDialog(action.card))
            }

            is SavedCardsIntent.OnResume -> {
                // Re-reads the add-card flag on every resume, so a remote-config change shows up
                // when the user returns to the screen.
                updateState { applyAddCardFlag(this) }
            }

            is SavedCardsIntent.GetResultFromUrl -> {
                emitValue(SavedCardsEffect.ShowNotificationCardAdded(action.result))
            }
        }
    }

    private fun deleteCard(cardId: String) {
        // Marks loading and then branches on the repository's answer. A true result emits a
        // positive notification and removes the card locally. A false result emits a negative
        // notification and restores the list from cards. An exception emits a negative
        // notification as well. For example, with cards [A, B], deleting A with a true result
        // leaves [B].
        scope.launch {
            updateState { applyLoadingState(this) }
            val result = runCatching { userRepo.deleteCard(cardId) }
            if (result.isSuccess) {
                val isCardDeleted = result.getOrThrow()
                emitValue(SavedCardsEffect.ShowNotificationCardDeleted(isCardDeleted))
                if (isCardDeleted) {
                    removeCard(cardId)
                } else {
                    updateState { applyCardsState(this) }
                }
            }
            if (result.isFailure) {
                emitValue(SavedCardsEffect.ShowNotificationCardDeleted(false))
                updateState { applyCardsFailureState(this) }
            }
        }
    }

    private fun loadCards() {
        // On success the list goes through applyCardsOrEmpty. On failure the error popup is shown
        // and the state becomes empty with loadState Idle, unlike the Loaded state of an empty
        // success.
        scope.launch {
            updateState { applyLoadingState(this) }
            val result = runCatching { userRepo.getCards() }
            if (result.isSuccess) {
                setCards(result.getOrThrow())
            }
            if (result.isFailure) {
                emitValue(SavedCardsEffect.ShowLoadingErrorPopup)
                updateState { applyEmptyState(this) }
            }
        }
    }

    private fun removeCard(cardId: String) {
        // Every card sharing that bindingId is dropped, not just the first one.
        cards = cards.filterNot { it.bindingId == cardId }
        updateState { updateCardsState(this) }
    }

    private fun updateCardsState(state: SavedCardsState): SavedCardsState {
        // When the last card is removed, only cards and isLoading change; loadState and both flags
        // keep their previous values.
        return if (cards.isEmpty()) {
            state.copy(
                cards = emptyList(),
                isLoading = false,
            )
        } else {
            state.copy(
                cards = cards,
                useBankIcons = frc.getBoolean(RemoteConfigKey.RC_IS_BANK_ICON_SHOW),
                isEnableAddBankCard = frc.getBoolean(RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD),
                loadState = LoadState.Loaded,
                isLoading = false,
            )
        }
    }

    private fun setDefaultCard(card: SavedCardRepo, checked: Boolean) {
        // Works on the cards in the current state, not on the cards field, and keeps at most one
        // card selected. For example, with A selected, checking B gives A=false and B=true.
        // Unchecking B clears every card and emits nothing. Only a check emits
        // SendResultCardSelected and enables the save button.
        currentState().let {
            val newCards = it.cards.map {
                val selected = if (it.bindingId == card.bindingId) {
                    if (checked) {
                        emitValue(SavedCardsEffect.SendResultCardSelected(card))
                        updateState { setRefreshing(this) }
                    }
                    checked
                } else {
                    false
                }
                it.copy(isSelected = selected)
            }
            updateState { applyCards(newCards, this) }
        }
    }

    private fun setCards(list: List<SavedCardRepo>) {
        updateState { applyCardsOrEmpty(list, this) }
    }

    private fun applyCardsOrEmpty(
        list: List<SavedCardRepo>,
        state: SavedCardsState
    ): SavedCardsState {
        // Updates the cards field as a side effect inside the reducer; an empty list leaves that
        // field untouched.
        return if (list.isNotEmpty()) {
            cards = list
            state.copy(
                cards = list,
                useBankIcons = frc.getBoolean(RemoteConfigKey.RC_IS_BANK_ICON_SHOW),
                isEnableAddBankCard = frc.getBoolean(RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD),
                loadState = LoadState.Loaded,
                isLoading = false,
                isRefreshing = false,
            )
        } else {
            state.copy(
                cards = emptyList(),
                loadState = LoadState.Loaded,
                isLoading = false,
                isRefreshing = false,
            )
        }
    }

    /**
     * Leaves isLoading and isRefreshing as they were, since selection changes don't follow a
     * loading step.
     */
    private fun applyCards(
        list: List<SavedCardRepo>,
        state: SavedCardsState
    ): SavedCardsState {
        return state.copy(
            cards = list,
            useBankIcons = frc.getBoolean(RemoteConfigKey.RC_IS_BANK_ICON_SHOW),
            isEnableAddBankCard = frc.getBoolean(RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD),
            loadState = LoadState.Loaded
        )
    }

    private fun applyCardsState(state: SavedCardsState): SavedCardsState {
        return state.copy(
            cards = cards,
            useBankIcons = frc.getBoolean(RemoteConfigKey.RC_IS_BANK_ICON_SHOW),
            isEnableAddBankCard = frc.getBoolean(RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD),
            loadState = LoadState.Loaded,
            isLoading = false
        )
    }

    /**
     * Produces the same state as applyCardsState and rebuilds from the cards kept before the
     * failed delete.
     */
    private fun applyCardsFailureState(state: SavedCardsState): SavedCardsState {
        return state.copy(
            cards = cards,
            useBankIcons = frc.getBoolean(RemoteConfigKey.RC_IS_BANK_ICON_SHOW),
            isEnableAddBankCard = frc.getBoolean(RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD),
            loadState = LoadState.Loaded,
            isLoading = false
        )
    }

    private fun applyLoadingState(state: SavedCardsState): SavedCardsState {
        return state.copy(
            isLoading = true
        )
    }

    private fun applyEmptyState(state: SavedCardsState): SavedCardsState {
        // Idle marks a failed load, as opposed to Loaded with an empty list.
        return state.copy(
            cards = emptyList(),
            loadState = LoadState.Idle,
            isLoading = false,
            isRefreshing = false,
        )
    }

    private fun applyAction(action: SavedCardsIntent, state: SavedCardsState): SavedCardsState {
        // Casts without checking, so it must only be called from the PrepareInitialState branch;
        // the save button starts disabled until a card is checked.
        val isFromSubs = (action as SavedCardsIntent.PrepareInitialState).isFromSubscription
        return state.copy(
            isFromSubscription = isFromSubs,
            saveButtonEnabled = false
        )
    }

    private fun applyAddCardFlag(state: SavedCardsState): SavedCardsState {
        return state.copy(
            isEnableAddBankCard = frc.getBoolean(
                RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD
            )
        )
    }

    private fun applyWebViewLink(link: String, state: SavedCardsState): SavedCardsState {
        return state.copy(
            webViewLink = link
        )
    }

    private fun clearError(state: SavedCardsState): SavedCardsState {
        return state.copy(
            webViewLink = ""
        )
    }

    private fun setShowingFailure(state: SavedCardsState): SavedCardsState {
        return state.copy(
            isRefreshing = true
        )
    }

    private fun setRefreshing(state: SavedCardsState): SavedCardsState {
        // Sets only saveButtonEnabled to true; no refresh flag is touched.
        return state.copy(
            saveButtonEnabled = true
        )
    }
}
