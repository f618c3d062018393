package data.providers;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Gives access to the store's state flow and its event flow.
 */
public interface StoreProvider {
   StateFlow getState();

   SharedFlow getEvents();
}
