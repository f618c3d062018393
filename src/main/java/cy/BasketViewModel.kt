package cy

import androidx.lifecycle.ViewModel
import n50.Prefs
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import y00.AnalyticsTracker

/** The legacy basket's model, as its Koin lambda (MainScreenCoordinatorFactory) builds it (no caller reads a member). */
class BasketViewModel(
    private val catalogueRepo: CatalogueRepo,
    private val cartRepo: CartRepo,
    private val analyticsTracker: AnalyticsTracker,
    private val analytics: Analytics,
    private val prefs: Prefs,
) : ViewModel()
