/*
 * Decides eligibility, returning true only when the offer is available, a next offer exists and is
 * unavailable, and availableFirst is set.
 */
package app.eligibility;

import privivan.PriviVanViewData;

public abstract class EligibilityKt {
    public static final boolean isEligible(PriviVanViewData offer, PriviVanViewData nextOffer, boolean availableFirst) {
        return checkEligible(offer, nextOffer, availableFirst);
    }

    private static final boolean checkEligible(PriviVanViewData offer, PriviVanViewData nextOffer, boolean availableFirst) {
        // offer is dereferenced first, so it must not be null.
        return offer.isAvailable() && nextOffer != null && !nextOffer.isAvailable() && availableFirst;
    }
}
