/*
 * Supplies region ids: a fixed default constant, and the selected id read from
 * preferencesClient.optionalCount, which can be null.
 */
package regions.data

import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.core.model.constants.Constants.DEFAULT_REGION_ID

class RegionStoreImpl(private val preferencesClient: PreferencesClient) : RegionStore {
    override fun getDefaultRegionId(): Int = DEFAULT_REGION_ID

    override fun getSelectedRegionId(): Int? = preferencesClient.optionalCount
}
