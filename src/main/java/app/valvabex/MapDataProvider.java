package app.valvabex;

import events.EventWrapper;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import ui.map.MapEffect;
import ui.map.MapIntent;
import ui.map.MapScreenState;

/**
 * Map data: the points state, the effects for the map view, and the intents the map sends back (routes).
 */
public interface MapDataProvider {
   StateFlow<MapScreenState> getPoints();

   SharedFlow<EventWrapper<MapEffect>> getMapView();

   MutableSharedFlow<EventWrapper<MapIntent>> getRoutes();
}
