/*
 * Feeds the points state of a MapDataProvider into a PointsStateCollector, which mirrors it into
 * Compose state and pushes marker updates to the web map.
 */
package app.valvabex

import androidx.compose.runtime.MutableState
import events.EventWrapper
import app.pharmacy.model.PharmacyMapRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import webmap.MapAction

internal class PointsCollector(
    private val mapDataProvider: MapDataProvider,
    private val pointsState: MutableState<List<PharmacyMapRepo>?>,
    private val mapIntents: MutableSharedFlow<EventWrapper<MapAction>>,
    private val isLoadingState: MutableState<Boolean>,
) {
    /**
     * Suspends until the points flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectPoints() {
        mapDataProvider.points.collect(
            PointsStateCollector(
                pointsState = pointsState,
                mapIntents = mapIntents,
                isLoadingState = isLoadingState,
            )
        )
    }
}
