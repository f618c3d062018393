package ly

import androidx.lifecycle.ViewModel
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo

/** Built by its Koin lambda (ExtendedHandlerViewModelFactory) from what the lambda resolves by class (no caller reads a member). */
class CartCatalogueViewModel(
    private val cartRepo: CartRepo,
    private val catalogueRepo: CatalogueRepo,
    private val analytics: Analytics,
) : ViewModel()
