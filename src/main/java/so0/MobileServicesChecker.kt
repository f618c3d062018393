package so0

import app.hms.HmsCapability

/** Which mobile services the device has: only the alternative (HMS) ones, or Google's. */
object MobileServicesChecker {
    fun isAlternativeServicesOnly(): Boolean = HmsCapability.isAvailable()
}
