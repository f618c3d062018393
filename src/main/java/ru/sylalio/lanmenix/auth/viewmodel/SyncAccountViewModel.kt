/*
 * Runs the account-sync screen logic. On creation it seeds the agreement and submit flags from the
 * constructor and records a screen view. `syncAccount` logs the consent choice, turns loading on
 * and sends the sync request from a coroutine. On success it saves the user only when marketing
 * consent is unchecked and then emits `SyncSuccess`; on failure it emits `SyncError`. Loading is
 * switched off after either outcome, and the UI observes results through `state`.
 */
package ru.sylalio.lanmenix.auth.viewmodel

import androidx.lifecycle.viewModelScope
import events.DisabledClickEvent
import events.EnabledClickEvent
import events.ScreenViewEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import analytics.Analytics
import repository.UserRepository
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import app.user.model.User
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import ru.sylalio.lanmenix.core.network.dto.user.response.UserApi
import event.Event
import eventflow.MutableEventFlow

@Suppress("detekt.LongParameterList")
class SyncAccountViewModel(
    isPolicyChecked: Boolean,
    isAdsChecked: Boolean,
    private val repoUser: UserRepository,
    private val analytics: Analytics,
    private val mapperStrategy: MapperStrategy
) : BaseRegistrationViewModel() {

    init {
        agreementChecked.value = isPolicyChecked
        submitEnabled.value = isAdsChecked
        analytics.track(ScreenViewEvent())
    }

    /**
     * Only this class emits into the flow, and the UI sees it read-only through `state`; each
     * result is wrapped in `Event`.
     */
    private val mutableState = MutableEventFlow<Event<SyncState>>()

    val state: SharedFlow<Event<SyncState>> = mutableState.asSharedFlow()

    fun syncAccount(sberUser: SberUserApi, approvals: UserAuthApprovalsApi, isMarketingConsentChecked: Boolean) {
        // The analytics event is chosen from the consent flag before any network work, so it is
        // tracked even if the sync later fails.
        analytics.track(if (isMarketingConsentChecked) EnabledClickEvent() else DisabledClickEvent())
        setLoading(true)
        viewModelScope.launch {
            repoUser.syncUser(SyncUserRequestApi(sberUser, approvals, isMarketingConsentChecked))
                .run {
                    if (isSuccess) {
                        val userApi = getOrThrow()
                        // With consent checked, success is emitted without calling `saveUser`.
                        if (!isMarketingConsentChecked) {
                            // The repository hands back the mapped user already.
                            val user: User = userApi

                            repoUser.saveUser(user)
                        }

                        mutableState.tryEmit(Event(SyncState.SyncSuccess))
                    }

                    // A failed result skips the success branch, so one sync never emits both
                    // success and error.
                    exceptionOrNull()?.let { mutableState.tryEmit(Event(SyncState.SyncError(it))) }

                    // This runs for both outcomes, after the emission.
                    setLoading(false)
                }
        }
    }

    /**
     * `SyncSuccess` is a single shared instance, while `SyncError` carries the throwable taken
     * from the failed result.
     */
    interface SyncState {
        object SyncSuccess : SyncState
        class SyncError(val er: Throwable) : SyncState
    }
}
