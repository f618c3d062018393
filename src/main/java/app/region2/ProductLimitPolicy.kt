package app.region2

/** Takes a chosen pickup point into the cart: its region first, then its address (RegionChecker). */
interface ProductLimitPolicy {
    suspend fun checkRegion(pickupPoint: String, description: String, coordinates: String)
}
