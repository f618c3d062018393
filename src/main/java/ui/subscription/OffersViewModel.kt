/*
 * Holds the offers counter for the UI, starting as Disabled and refreshing once with force on
 * creation. Each refresh either launches a fetch in the view model scope or switches straight to
 * Disabled.
 */
package ui.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfig
import app.ui.view.isTalviRioEnabled
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import offers.subscription.TalviRioDataSource

class OffersViewModel(
    private val remoteConfig: RemoteConfig,
    private val repoUser: UserRepository,
    private val repoTalviRio: TalviRioDataSource,
) : ViewModel() {
    private val mutableState = MutableStateFlow<OffersCounterState>(OffersCounterState.Disabled)
    val state = mutableState.asStateFlow()

    init {
        refreshOffers(isForce = true)
    }

    fun refreshOffers(isForce: Boolean) {
        // Both the remote config flag and an authorized user are required; if either is missing,
        // the counter is disabled without fetching.
        if (remoteConfig.isTalviRioEnabled() && repoUser.isAuthorized()) {
            viewModelScope.launch {
                // Only a successful fetch changes the state; after a failure the previous value
                // stays, for example Disabled right after init.
                repoTalviRio.fetchCount(isForce)
                    .onSuccess {
                        mutableState.value = OffersCounterState.Enabled(it)
                    }
            }
        } else {
            mutableState.update { OffersCounterState.Disabled }
        }
    }
}
