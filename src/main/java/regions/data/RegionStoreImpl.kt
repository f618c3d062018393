package regions.data

import app.prefs.PreferencesClient

class RegionStoreImpl(private val preferencesClient: PreferencesClient) : RegionStore {
    override val fixedLimit: Int
        get() = LIMIT

    override fun getOptionalCount(): Int? = preferencesClient.optionalCount

    companion object {
        /**
         * Integer division; evaluates to 672 at compile time.
         */
        private const val LIMIT = 2016 / 3
    }
}
