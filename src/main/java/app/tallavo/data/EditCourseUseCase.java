package app.tallavo.data;

import course.model.MedsCourseSending;

import kotlin.coroutines.Continuation;

/**
 * Each method suspends: the result arrives through $completion, and the returned Object is that
 * result or the suspension marker.
 */
public interface EditCourseUseCase {

    Object getOfferById(
            long offerId,
            Continuation $completion
    );

    Object getPriceById(
            long offerId,
            Continuation $completion
    );

    Object getOffersNearby(
            MedsCourseSending medication,
            Continuation $completion
    );

    Object getOffersInArea(
            MedsCourseSending medication,
            Continuation $completion
    );

    Object searchOffers(
            String query,
            Continuation $completion
    );

}
