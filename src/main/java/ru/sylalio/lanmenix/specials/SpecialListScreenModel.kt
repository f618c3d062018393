package ru.sylalio.lanmenix.specials

import app.mvi.ScopedDelegate
import app.special.AppAction
import app.specialoffers.state.RecommendationData
import cafe.adriel.voyager.core.model.ScreenModel
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import specialseffects.SpecialListEffect

/** The model of a specials block: its offers, its effects and the actions the block's views send. */
abstract class SpecialListScreenModel<T : SpecialModelStrategy> : ScreenModel, ScopedDelegate {
    abstract val sortingOption: StateFlow<RecommendationData>
    abstract val effects: SharedFlow<EventWrapper<SpecialListEffect>?>

    abstract fun onAction(action: AppAction)

    override fun onDispose() {
        dispose()
    }
}
