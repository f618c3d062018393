/*
 * Immutable saved-cards screen state in which every field has a default, so SavedCardsState() is
 * empty, idle and not loading.
 */
package savedcards

import app.user.model.SavedCardRepo

data class SavedCardsState(
    val cards: List<SavedCardRepo> = emptyList(),
    val isFromSubscription: Boolean = false,
    val isEnableAddBankCard: Boolean = false,
    val saveButtonEnabled: Boolean = false,
    val useBankIcons: Boolean = false,
    val webViewLink: String = "",
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val loadState: LoadState = LoadState.Idle
)
