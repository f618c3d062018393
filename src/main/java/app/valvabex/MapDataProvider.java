package app.valvabex;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Map data: a points state flow, a map view flow, and a collector for routes.
 */
public interface MapDataProvider {
   StateFlow getPoints();

   SharedFlow getMapView();

   FlowCollector getRoutes();
}
