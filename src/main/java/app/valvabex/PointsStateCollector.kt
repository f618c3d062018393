/*
 * Mirrors each MapScreenState into the shared points and loading holders, and sends the marker
 * list to the web map only when the points differ.
 */
package app.valvabex

import androidx.compose.runtime.MutableState
import events.EventWrapper
import app.pharmacy.model.PharmacyMapRepo
import app.ui.emitValue
import ui.map.MapScreenState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import webmap.MapAction

internal class PointsStateCollector(
    private val pointsState: MutableState<List<PharmacyMapRepo>?>,
    private val mapIntents: MutableSharedFlow<EventWrapper<MapAction>>,
    private val isLoadingState: MutableState<Boolean>,
) : FlowCollector<MapScreenState> {
    override suspend fun emit(value: MapScreenState) {
        // Change is judged by hash code, with a null holder counting as 0; e.g. a first emission
        // of an empty list has hash 1, which differs from 0, so the holder becomes empty, yet
        // nothing is sent because there were no shown points.
        val hasChanged = value.points.hashCode() != (pointsState.value?.hashCode() ?: 0)
        if (hasChanged) {
            val prevEmpty = pointsState.value.isNullOrEmpty()
            pointsState.value = value.points
            // An empty list is only pushed when it replaces shown points.
            if (value.points.isNotEmpty() || prevEmpty.not()) {
                mapIntents.emitValue(
                    MapAction.SetPickupPoints(
                        value.points.map { point -> toMapPoint(point) }
                    )
                )
            }
        }
        // Runs on every emission, even when the points were unchanged.
        writeIsLoading(isLoadingState, value.isLoading)
    }
}
