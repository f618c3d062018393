package app.meta.offers;

import dq.f0_2;
import dq.p0_2;

/**
 * Gives the offers screen its view model and navigator, and lets callers install event handlers.
 */
public interface ScreenHolder {
    p0_2 getViewModel();

    void setCallback(OfferEvent offerEvent);

    void setEventHandler(ListingEvent listingEvent);

    f0_2 getNavigator();
}
