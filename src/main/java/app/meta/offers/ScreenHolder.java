/*
 * Contract for a screen holder that exposes view-model state and navigation flows and accepts an
 * offer callback and a listing event handler.
 */
package app.meta.offers;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface ScreenHolder {
    StateFlow getViewModel();

    void setCallback(OfferEvent offerEvent);

    void setEventHandler(ListingEvent listingEvent);

    SharedFlow getNavigator();
}
