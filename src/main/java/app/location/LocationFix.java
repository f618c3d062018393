/*
 * Immutable result of a location request: a success flag plus a latitude and a longitude. Equality
 * and hashing cover all three fields, and isAvailable returns the same flag as isSuccess.
 */
package app.location;

public final class LocationFix {
    private final boolean success;
    private final double latitude;
    private final double longitude;

    public LocationFix(boolean success, double latitude, double longitude) {
        this.success = success;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFix)) {
            return false;
        }
        LocationFix locationFix = (LocationFix) obj;
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which matches the Double.hashCode values combined below.
        return this.success == locationFix.success && Double.compare(this.latitude, locationFix.latitude) == 0 && Double.compare(this.longitude, locationFix.longitude) == 0;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final boolean isAvailable() {
        return this.success;
    }

    @Override
    public int hashCode() {
        return (((Boolean.hashCode(this.success) * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude);
    }

    @Override
    public String toString() {
        // The text labels the value LocationResult, not LocationFix.
        return "LocationResult(isSuccess=" + this.success + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
