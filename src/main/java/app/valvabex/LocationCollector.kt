/*
 * Connects the map effect stream of a MapDataProvider to a LocationStateCollector, which turns
 * each effect into permission requests, dialogs or map actions.
 */
package app.valvabex

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import webmap.MapAction

internal class LocationCollector(
    private val mapDataProvider: MapDataProvider,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
    private val context: Context,
    private val mapIntents: MutableSharedFlow<EventWrapper<MapAction>>,
) {
    /**
     * Suspends while the mapView flow keeps emitting, which is why onMapStarted launches it in its
     * own coroutine.
     */
    suspend fun collectLocation() {
        mapDataProvider.mapView.collect(
            LocationStateCollector(
                permissionLauncher = permissionLauncher,
                context = context,
                mapIntents = mapIntents,
            )
        )
    }
}
