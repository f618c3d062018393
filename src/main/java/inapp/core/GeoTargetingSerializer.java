package inapp.core;

import cloud.galvenor.mobile_sdk.inapp.domain.models.GeoTargeting;

/**
 * Converts a GeoTargeting value to a string and back again.
 */
public interface GeoTargetingSerializer {
    public GeoTargeting deserializeToGeoTargeting(String str);

    public String serializeToGeoString(GeoTargeting geoTargeting);
}
