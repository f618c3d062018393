/*
 * Every user action and lifecycle signal the saved-cards screen can send is modelled as one intent
 * type. Objects carry no data, while classes carry the card, flag, binding id or URL result that
 * their handling needs.
 */
package savedcards

import app.user.model.SavedCardRepo

sealed interface SavedCardsIntent {

    data class PrepareInitialState(val isFromSubscription: Boolean) : SavedCardsIntent

    data object LoadData : SavedCardsIntent

    data object OnAddCardClick : SavedCardsIntent

    data object OnBackClick : SavedCardsIntent

    data object OnReceivedErrorFromWebView : SavedCardsIntent

    data object OnSaveButtonClick : SavedCardsIntent

    data object OnResume : SavedCardsIntent

    data object ShowAddCardBottomSheet : SavedCardsIntent

    data object RefreshData : SavedCardsIntent

    data class OnDeleteCard(val card: SavedCardRepo) : SavedCardsIntent

    /**
     * Identifies the card by a bindingId string rather than by a SavedCardRepo, unlike
     * OnDeleteCard.
     */
    data class SavedCardsConfirmDeactivateCard(val bindingId: String) : SavedCardsIntent

    data class HandleCardsSelected(
        val checked: Boolean,
        val card: SavedCardRepo
    ) : SavedCardsIntent

    /**
     * The result taken from the URL may be null.
     */
    data class GetResultFromUrl(val result: String?) : SavedCardsIntent
}
