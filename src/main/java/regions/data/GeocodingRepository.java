/*
 * A coroutine-style contract for location work. It covers creating an order for a key-value pair
 * at a coordinate, lookup by code, distance, nearest match, geocode suggestions for a query and
 * position updates. Each method delivers its result through the trailing Continuation.
 */
package regions.data;

import kotlin.coroutines.Continuation;

public interface GeocodingRepository {
    Object createOrder(String key, String value, double latitude, double longitude, Continuation continuation);

    Object getByCode(String str, Continuation continuation);

    Object getDistance(double latitude, double longitude, Continuation continuation);

    Object getNearest(double latitude, double longitude, Continuation continuation);

    Object getGeocodeSuggests(String str, double latitude, double longitude, Continuation continuation);

    Object updatePosition(String str, double latitude, double longitude, Continuation continuation);
}
