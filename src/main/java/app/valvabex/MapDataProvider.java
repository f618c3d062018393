package app.valvabex;

import flow.FlowCollector;
import flow.SharedFlow;
import flow.StateFlow;

/**
 * Map data: a points state flow, a map view flow, and a collector for routes.
 */
public interface MapDataProvider {
   StateFlow getPoints();

   SharedFlow getMapView();

   FlowCollector getRoutes();
}
