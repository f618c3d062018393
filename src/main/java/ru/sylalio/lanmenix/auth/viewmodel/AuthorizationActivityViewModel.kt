/*
 * Holds the fragment login's state for its activity and ends the login when the account sync
 * finishes. The activity first passes the referral and deep links to initAuthorization.
 * subscribeToSyncFinishedEvent then asks the sync model to send events and turns its finish into a
 * one-off result carrying a deep link. resetReferral clears the referral both here and in the sync
 * model.
 */
package ru.sylalio.lanmenix.auth.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth4.AuthViewModel
import app.pelsara.CellInfoBase
import authevents.AuthorizationResult
import app.router.DeepLink
import events.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.Navigation
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import sync.SyncAction
import sync.SyncEvent

/**
 * The fragment login's host model: its module navigation, the login's deep links, and the account sync that ends
 * the login (through the built [AuthViewModel]'s sync events).
 */
class AuthorizationActivityViewModel(
    private val sync: AuthViewModel,
    private val bonuses: CellInfoBase,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Created with the model, so the login's navigation lasts as long as the model does rather
     * than one activity instance.
     */
    val navigation = Navigation()

    val title: LiveData<String> = MutableLiveData()
    val progressVisible: LiveData<Boolean> = MutableLiveData()
    val promptVisible: LiveData<Boolean> = MutableLiveData()

    private val mutableEmail = MutableLiveData<String>()
    val email: LiveData<String> = mutableEmail

    private val mutableResult = MutableLiveData<Event<AuthorizationResult>>()
    val result: LiveData<Event<AuthorizationResult>> = mutableResult

    private var referral = LoginReferral.DEFAULT
    private var isNotifyOpen = false
    private var authDeepLink: DeepLink? = null
    private var deeplink: DeepLink? = null
    private var syncJob: Job? = null

    /**
     * Must run before the sync finishes, because the result reads both deep links at that moment.
     */
    fun initAuthorization(loginReferral: LoginReferral, isNotifyOpen: Boolean, authDeepLink: DeepLink?, deeplink: DeepLink?) {
        referral = loginReferral
        this.isNotifyOpen = isNotifyOpen
        this.authDeepLink = authDeepLink
        this.deeplink = deeplink
    }

    fun resetReferral() {
        referral = LoginReferral.DEFAULT
        sync.dispatch(SyncAction.ClearReferral)
    }

    fun setEmail(text: String) {
        mutableEmail.value = text
    }

    fun isBonusesEnabled(): Boolean = bonuses.isSberBonusesEnabled()

    /** When the account sync finishes, the login ends with its deep link. */
    fun subscribeToSyncFinishedEvent() {
        // A second call does nothing, so SubscribeEvents is sent and collected only once.
        if (syncJob != null) return
        sync.dispatch(SyncAction.SubscribeEvents)
        syncJob = viewModelScope.launch {
            sync.eventsFlow.collect { event ->
                if (event.getContentIfNotHandled() is SyncEvent.OnSyncFinished) {
                    // The sync is unsubscribed on its first finish, while the collecting job
                    // itself keeps running.
                    sync.dispatch(SyncAction.Unsubscribe)
                    // The auth deep link wins: if both are set, authDeepLink is sent; if both are
                    // null, the result carries null.
                    mutableResult.value = Event(AuthorizationResult(authDeepLink ?: deeplink))
                }
            }
        }
    }
}
