package data.providers;

import flow.SharedFlow;
import flow.StateFlow;

/**
 * Gives access to the store's state flow and view flow.
 */
public interface StoreProvider {
   StateFlow getState();

   SharedFlow getView();
}
