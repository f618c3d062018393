/*
 * Loads the user's personal promo codes once, sends their active and inactive counts to analytics,
 * and publishes which of the two lists is empty, with a loading flag around the request. The two
 * empty flags are kept in fields so that selectTab can later set whether the chosen tab has codes.
 * That tab flag is combined with network status, which is read again on each resume, into
 * offlineTabVisible. Close clicks become one-shot events.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analyticsevents.PromoCodesShownEvent
import app.App
import analyticsparams.AnalyticsParam
import kotlinx.coroutines.launch
import analytics.Analytics
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode
import repositories.PersonalPromoCodeRepository
import utils.Event
import utils.NetworkChecker
import livedatautils.LiveDataCombiner

class ZendaLinContainerViewModel(
    private val repoPersonalPromoCode: PersonalPromoCodeRepository,
    private val app: App,
    private val analytics: Analytics
) : ViewModel(), LifecycleObserver {

    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _closeEvent = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>>
        get() = _closeEvent

    /**
     * Starts as false to true and is replaced only when a load ends in Success or Failure.
     */
    private val _emptyState = MutableLiveData(false to true)
    val emptyState: LiveData<Pair<Boolean, Boolean>>
        get() = _emptyState

    private val _tabAvailable = MutableLiveData(false)

    private val _isOnline = MutableLiveData(true)
    // True while offline and the selected tab has codes to show
    val offlineTabVisible: LiveData<Boolean> = LiveDataCombiner.combine(_isOnline, _tabAvailable) {
        // Comparing to false and true keeps a null source value from counting as offline or as an
        // available tab; offline with a non-empty tab gives true, and any other mix gives false.
        online, tab -> (online == false) && (tab == true)
    }

    /**
     * Both start true, so selectTab called before the first load finishes reports the tab as
     * having no codes.
     */
    private var noAvailableCodes = true
    private var noUnavailableCodes = true

    init {
        initData()
    }

    private fun logShownPromoCodes(promocodes: List<PersonalPromoCode>) {
        val active = promocodes.count { it.isAvailable() }
        // Every code that is not available counts as not active, so 5 codes with 3 available send
        // 3 and 2.
        val notActive = promocodes.size - active

        analytics.sendEvent(
            "promocodes",
            arrayOf(
                AnalyticsParam("active_promocodes_shown", active),
                AnalyticsParam("not_active_promocodes_shown", notActive),
            ),
            listOf(PromoCodesShownEvent::class),
            true,
        )
    }

    fun initData() {
        viewModelScope.launch {
            _isLoading.postValue(true)
            when(val data = repoPersonalPromoCode.getPromoCodes(true)) {
                is Success -> {
                    logShownPromoCodes(data.value)

                    // The two counts use separate predicates, so both flags are false when the
                    // list mixes available and unavailable codes, and both are true for an empty
                    // list.
                    noAvailableCodes = data.value.count { it.isAvailable() } == 0
                    noUnavailableCodes = data.value.count { it.isNotAvailable() } == 0

                    // The first value is true when there are no available codes; the second is true
                    // when there are no unavailable codes. A failure posts true to true.
                    _emptyState.postValue(noAvailableCodes to noUnavailableCodes)
                }
                is Failure -> {
                    _emptyState.postValue(true to true)
                }
                else -> Unit
            }
            // Runs after every outcome, including the else branch, before loading is cleared.
            repoPersonalPromoCode.reset()
            _isLoading.postValue(false)
        }
    }

    fun selectTab(index: Int) {
        // Reads the flags as they are now and is not re-run when a later load changes them; an
        // index other than 0 or 1 always gives false.
        _tabAvailable.value = when(index) {
            0 -> !noAvailableCodes
            1 -> !noUnavailableCodes
            else -> false
        }
    }

    fun onCloseClick() {
        _closeEvent.postValue(Event(Unit))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
       // postValue lets this run off the main thread; the network is checked again on every
       // resume.
       _isOnline.postValue(NetworkChecker.isOnline(app.applicationContext ))
    }
}
