/*
 * One-off effects for the saved-cards screen: navigation back, the add-card sheet, an error popup,
 * a delete dialog, notifications, and sending a selected card back as a result.
 */
package savedcards

import app.user.model.SavedCardRepo

sealed interface SavedCardsEffect {
    data object NavigateBack : SavedCardsEffect
    data object ShowAddCardBottomSheet : SavedCardsEffect
    data object ShowLoadingErrorPopup : SavedCardsEffect
    data class ShowDeleteCardDialog(val card: SavedCardRepo) : SavedCardsEffect
    /**
     * The result string is nullable, so a receiver has to handle a missing value.
     */
    data class ShowNotificationCardAdded(val result: String?) : SavedCardsEffect
    data class ShowNotificationCardDeleted(val success: Boolean) : SavedCardsEffect
    data class SendResultCardSelected(val card: SavedCardRepo) : SavedCardsEffect
}
