package data.providers

import app.catalogue.offer.MetaCategoryViewModel
import app.ui.createBuffer
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import app.mvi.ScopedDelegate

internal class MetaCategoriesViewModel(
    getChildMetasAndInfoUseCase: MetaCategoryViewModel
) : ScopedDelegate, StoreProvider {
    /**
     * Starts as a state with null childMetas, so the carousel stays hidden until the source emits.
     */
    override val state = ChildMetasFlow(getChildMetasAndInfoUseCase.observe())
        .stateIn(
            scope = scope,
            started = SharingStarted.d(),
            MetaCategoriesViewState()
        )

    /**
     * Events are exposed read-only; only this class can push into the buffer.
     */
    private val mutableEvents = createBuffer()
    override val events = mutableEvents.asSharedFlow()

    data class MetaCategoriesViewState(
        val childMetas: List<MetaCategoryRepo>? = null
    )
}
