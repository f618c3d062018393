package a40

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import ru.sylalio.lanmenix.searchview.ViewSettings

/**
 * Opens the address search sheet over [fragmentManager]; the chosen address comes back as the fragment result
 * "SEARCH_RESULT" (a JSON `geosearch.GeocodeResult` under "SEARCH_RESULT_DATA").
 */
interface ChatRepo {
    fun show(
        fragmentManager: FragmentManager,
        target: Fragment?,
        mode: SearchMode,
        settings: SearchAddressSettings,
        viewSettings: ViewSettings
    )
}
