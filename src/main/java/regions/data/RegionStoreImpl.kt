package regions.data

import app.prefs.PreferencesClient

class RegionStoreImpl(private val preferencesClient: PreferencesClient) : RegionStore {
    override fun getDefaultRegionId(): Int = DEFAULT_REGION_ID

    override fun getSelectedRegionId(): Int? = preferencesClient.optionalCount

    companion object {
        /**
         * Integer division; evaluates to 672 at compile time.
         */
        private const val DEFAULT_REGION_ID = 2016 / 3
    }
}
