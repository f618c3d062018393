/*
 * Builds the screen state for one promo code list, available or not available, from codes the
 * repository already holds in its cache rather than loading them. For guests it first fetches
 * referral info in a coroutine and may show a referral section; other users get the state built at
 * once. Whether the empty state shows depends on an empty list and no network, and it is checked
 * again on resume for non-guests. Entered codes and retry clicks are sent out as one-shot events.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import promocodemappers.PromoCodeItemFactory
import app.App
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.model.branonex.referral.BranoNexReferralInfo
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCodeStatus
import repositories.CommonRepository
import repositories.PersonalPromoCodeRepository
import repositories.UserRepository
import promocodemodels.ListType
import promocodemodels.PromoCodeItem
import promocodemodels.ReferralSection
import promocodemodels.ScreenState
import utils.Event
import utils.NetworkChecker

class ZendaLinViewModel(
    private val repoPersonalPromoCode: PersonalPromoCodeRepository,
    private val repoUser: UserRepository,
    repoCommon: CommonRepository,
    private val app: App
) : ViewModel(), LifecycleObserver {

    private val _codeEvent = MutableLiveData<Event<String>>()
    val codeEvent: LiveData<Event<String>>
        get() = _codeEvent

    private val _retryEvent = MutableLiveData<Event<Unit>>()
    val retryEvent: LiveData<Event<Unit>>
        get() = _retryEvent

    private val _screenState = MutableLiveData(
        ScreenState(
            items = listOf(),
            isEmpty = false,
            showEmptyState = false,
            showReferral = false,
            referralSection = null,
            isLoading = true
        )
    )
    val screenState: LiveData<ScreenState>
        get() = _screenState

    /**
     * Computed once when the view model is created and used from then on.
     */
    private val isGuest =  repoUser.isGuest(repoCommon.getCityState())

    fun onCodeEntered(code: String) {
        // Blank input sends no event.
        if (code.isNotBlank()) {
            _codeEvent.value = Event(code)
        }
    }

    fun onRetryClick() {
        _retryEvent.postValue(Event(Unit))
    }

    fun initData(listType: ListType) {
        _screenState.value?.let {
            _screenState.value = it.copy(isLoading = true)
        }

        // A failed referral request still rebuilds the screen, just without referral info, so
        // loading ends either way.
        if (isGuest) {
            viewModelScope.launch {
                val referralInfo = repoUser.getReferralInfo()
                if (referralInfo is Success) {
                    updateScreen(listType, referralInfo.value)
                } else {
                    updateScreen(listType)
                }
            }
        } else {
            updateScreen(listType)
        }
    }

    private fun updateScreen(listType: ListType, referralInfo: BranoNexReferralInfo? = null) {
        val list =  buildItems(
            codes = repoPersonalPromoCode.getCachedPromoCodes(), listType = listType
        )

        val empty = list.isEmpty()
        val showEmptyState = shouldShowEmpty(empty)

        // A missing or invalid section, or no referral info at all, gives Hidden.
        val referralSection = referralInfo?.sectionPersonalPromo?.let {
            if (it.isValid())
                ReferralSection.Visible(it.title, it.info)
            else null
        } ?: ReferralSection.Hidden

        // With an empty list, no network and a valid section, showEmptyState is false and
        // showReferral is true; showReferral can be true while the section is Hidden.
        _screenState.value = ScreenState(
            items = list,
            isEmpty = list.isEmpty(),
            showEmptyState = showEmptyState && (referralSection !is ReferralSection.Visible),
            showReferral = empty && referralInfo != null,
            referralSection = referralSection,
            isLoading = false
        )
    }

    private fun buildItems(codes: List<PersonalPromoCode>, listType: ListType): List<PromoCodeItem> {
        return when(listType) {
            ListType.AVAILABLE -> {
                // Active codes come first, then not-yet-active ones; codes with any other status
                // are left out of this list.
                val codesList = codes.filter { it.statusType == PersonalPromoCodeStatus.ACTIVE } +
                        codes.filter { it.statusType == PersonalPromoCodeStatus.YET_NOT_ACTIVE }
                codesList.map { PromoCodeItemFactory.create(it,true, app.applicationContext ) }
            }
            ListType.NOT_AVAILABLE -> {
                codes.filter { it.isNotAvailable() }.map { PromoCodeItemFactory.create(
                    code = it,
                    isAvailable = false,
                    context = app.applicationContext
                ) }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Guests keep the empty state from their last update; for other users it is checked again
        // against the current network.
        if(!isGuest) {
            _screenState.value?.let { state ->
                _screenState.value = state.copy(showEmptyState = shouldShowEmpty(state.isEmpty))
            }
        }
    }

    /**
     * An empty list shows the empty state only when offline; an empty list while online shows
     * nothing.
     */
    private fun shouldShowEmpty(isEmptyContentShow: Boolean) =
        isEmptyContentShow && !NetworkChecker.isOnline(app.applicationContext)

}
