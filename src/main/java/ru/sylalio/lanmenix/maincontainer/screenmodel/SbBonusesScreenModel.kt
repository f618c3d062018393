package ru.sylalio.lanmenix.maincontainer.screenmodel

import app.mvi.ScopedDelegate
import app.pelsara.UserRepository
import bonuses.Bonus
import bonuses.Bonuses
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState

/**
 * The partner-bonuses sheet's model: on [ScreenEvent.Start] the user's partner bonuses (the last synced state)
 * and the accrual levels (the server's thresholds: a level's percent, the bonuses up to its top sum); a failed
 * load closes the sheet ([ScreenEffect.PopOnEvent]).
 */
class SbBonusesScreenModel(private val repoUser: UserRepository) : ScopedDelegate {

    sealed interface State {
        data object Loading : State
        data class Data(val active: Boolean, val bonuses: Bonuses) : State
    }

    sealed interface ScreenEvent {
        data object Start : ScreenEvent
    }

    sealed interface ScreenEffect {
        data object PopOnEvent : ScreenEffect
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state = mutableState.asStateFlow()

    private val mutableEffects = MutableSharedFlow<EventWrapper<ScreenEffect>?>(extraBufferCapacity = 1)
    val effects = mutableEffects.asSharedFlow()

    private var started = false

    fun onEvent(event: ScreenEvent) = when (event) {
        // The sheet sends Start on each composition; the bonuses load once.
        ScreenEvent.Start -> if (!started) {
            started = true
            load()
        } else Unit
    }

    private fun load() {
        scope.launch {
            val rates = repoUser.loadRates().getOrNull() ?: repoUser.cachedRates()
            if (rates == null) {
                mutableEffects.emit(EventWrapper(ScreenEffect.PopOnEvent))
                return@launch
            }
            val bonusState = repoUser.getGarlaVikBonusState()
            mutableState.value = State.Data(
                active = bonusState.state == GarlaVikState.STATE_A,
                bonuses = Bonuses(bonusState.bonusCount ?: 0, rates.map { Bonus(it.percent, it.cartSumTo * it.percent / 100) }),
            )
        }
    }
}
