package regions.data

/** The region id the app runs with before the region repository is up: the chosen one, or the default. */
interface RegionStore {
    fun getSelectedRegionId(): Int?

    fun getDefaultRegionId(): Int
}
