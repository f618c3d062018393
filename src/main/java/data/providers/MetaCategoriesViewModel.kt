/*
 * Exposes a category's child metas to the UI as a state flow derived from the injected
 * MetaCategoryViewModel, plus an event flow, through StoreProvider.
 */
package data.providers

import app.catalogue.offer.MetaCategoryViewModel
import app.ui.createBuffer
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import app.mvi.ScopedDelegate
import events.EventWrapper

internal class MetaCategoriesViewModel(
    getChildMetasAndInfoUseCase: MetaCategoryViewModel
) : ScopedDelegate, StoreProvider {
    /**
     * WhileSubscribed keeps the source collected only while the state has subscribers; until the
     * first value arrives, readers see the default state with null childMetas.
     */
    private val state = ChildMetasFlow(getChildMetasAndInfoUseCase.state)
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            MetaCategoriesViewState()
        )

    private val mutableEvents = createBuffer<EventWrapper<Unit>>()
    private val events = mutableEvents.asSharedFlow()

    override fun getState() = state

    override fun getEvents() = events

    data class MetaCategoriesViewState(
        val childMetas: List<MetaCategoryRepo>? = null
    )
}
