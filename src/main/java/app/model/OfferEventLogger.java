/*
 * Receives offer-related events as Kotlin calls: a suspend handler for an ActivityStatus,
 * product-show and neon-click logging with a position and optional category, generic events with
 * two flags, and screen names. The static bridges fill in the category when callers omit it.
 */
package app.model;

import kotlin.coroutines.Continuation;

import loginfo.ActivityStatus;

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo;

public interface OfferEventLogger {
    Object handleAction(ActivityStatus activityStatus, Continuation continuation);

    void logShowProduct(OfferRepo offerRepo, int i, String category);

    void setNeonClickEvent(OfferRepo offerRepo, int itemPosition, String category);

    void trackEvent(String event, boolean z, boolean z2);

    void trackScreen(String event);

    /**
     * Bit value 4 in i2 marks the third argument, category, as omitted. For example, i2 = 4 sends
     * null as the category and keeps offerRepo and i as given. A non-null obj marks an unsupported
     * super call.
     */
    static void logShowProduct$default(OfferEventLogger offerEventLogger, OfferRepo offerRepo, int i, String str, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logShowProduct");
        }
        if ((i2 & 4) != 0) {
            str = null;
        }
        offerEventLogger.logShowProduct(offerRepo, i, str);
    }

    /**
     * Works like logShowProduct$default: mask bit 4 nulls the category before delegating.
     */
    static void setNeonClickEvent$default(OfferEventLogger offerEventLogger, OfferRepo offerRepo, int i, String str, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setNeonClickEvent");
        }
        if ((i2 & 4) != 0) {
            str = null;
        }
        offerEventLogger.setNeonClickEvent(offerRepo, i, str);
    }
}
