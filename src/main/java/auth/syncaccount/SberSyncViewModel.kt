/*
 * Drives the account-sync screen. It starts from a state holding the bank user's name and the two
 * checkbox values, then turns each view event into a state change, a navigation event or a sync
 * request. Checkbox toggles and link clicks are handled synchronously in handleAction. The sync
 * runs in a coroutine on the view model's scope, with isLoading set around the repository call. A
 * failed sync re-enters handleAction as an ErrorEvent, which becomes QuitAuthShowMain.
 */
package auth.syncaccount

import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import app.secret.analytics.AnalyticsToggle
import app.sync2.ErrorEvent
import app.sync2.SyncAccountState
import app.sync2.SyncNavigationEvent
import app.sync2.ViewEvent
import app.pelsara.UserRepository

/**
 * Both checkbox flags come from the caller and only seed the initial state; savingsBankUser
 * supplies the displayed name and is sent unchanged in the sync request.
 */
class SberSyncViewModel(
    isPolicyChecked: Boolean,
    isSubscriptionChecked: Boolean,
    private val savingsBankUser: SberUserApi,
    private val repoUser: UserRepository,
    private val analytics: AnalyticsToggle,
) : StateViewModel<SyncAccountState, ViewEvent, SyncNavigationEvent>(
    initialValue =
        SyncAccountState(
            userName = savingsBankUser.name,
            isPolicyChecked = isPolicyChecked,
            isSubscriptionChecked = isSubscriptionChecked,
        ),
) {
    /**
     * Dispatching here runs the SendPageShownAnalyticsEvent branch of handleAction once per view
     * model instance, which calls reportOptOut.
     */
    init {
        dispatch(ViewEvent.SendPageShownAnalyticsEvent.instance)
    }

    private fun buildUserAuthApprovals(): UserAuthApprovalsApi =
        UserAuthApprovalsApi(
            state.value.isPolicyChecked,
            state.value.isPolicyChecked,
        )

    // Toggles are based on the current flow value, not on the receiver
    private fun SyncAccountState.toggleApprovalOne() =
        copy(isPolicyChecked = !state.value.isPolicyChecked)

    private fun SyncAccountState.toggleApprovalTwo() =
        copy(isSubscriptionChecked = !state.value.isSubscriptionChecked)

    private fun SyncAccountState.markSynced() = copy(isLoading = true)

    private fun SyncAccountState.clearState() = copy(isLoading = false)

    /**
     * Approvals are read before the loading flag is set, so they reflect the checkboxes at the
     * moment of the click; tracking is applied to analytics before the request starts.
     */
    private fun syncUser(trackingEnabled: Boolean) {
        val approvals = buildUserAuthApprovals()
        analytics.setTrackingEnabled(trackingEnabled)
        updateState { markSynced() }

        scope.launch {
            repoUser
                .syncUser(
                    SyncUserRequestApi(
                        savingsBankUser,
                        approvals,
                        trackingEnabled,
                    ),
                ).fold(
                    onSuccess = { emitValue(SyncNavigationEvent.SyncComplete) },
                    onFailure = { dispatch(ErrorEvent(it)) },
                )

            // Runs after either fold branch, so isLoading returns to false on success and on
            // failure alike.
            updateState { clearState() }
        }
    }

    override fun handleAction(action: ViewEvent) {
        when (action) {
            is ErrorEvent ->
                emitValue(SyncNavigationEvent.QuitAuthShowMain(action.error))

            ViewEvent.OnSubscriptionTermsClick.instance ->
                emitValue(SyncNavigationEvent.NavigateToWebView(WebViewURLs.SUBSCRIPTIONS_TERMS))

            ViewEvent.OnTermOfUseClick.instance ->
                emitValue(SyncNavigationEvent.NavigateToWebView(WebViewURLs.TERMS_OF_USE))

            ViewEvent.OnBranoNexClick.instance ->
                emitValue(SyncNavigationEvent.NavigateToWebView(WebViewURLs.LEGAL_BONUS_PROGRAM))

            ViewEvent.OnPolicyClick.instance ->
                emitValue(SyncNavigationEvent.NavigateToWebView(WebViewURLs.PRIVACY_POLICY))

            is ViewEvent.OnPolicyCheckboxChanged -> updateState { toggleApprovalOne() }

            is ViewEvent.OnSubscriptionCheckboxChanged -> updateState { toggleApprovalTwo() }

            is ViewEvent.OnCreateAccountButtonClick -> syncUser(action.sync())

            is ViewEvent.SendPageShownAnalyticsEvent -> analytics.reportOptOut()
        }
    }
}
