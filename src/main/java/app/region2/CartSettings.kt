package app.region2

/** Switches the app's region to the one a pickup point or address belongs to (RegionSelector). */
interface CartSettings {
    suspend fun selectRegion(regionName: String, notify: Boolean = true)
}
