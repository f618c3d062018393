package tx

import androidx.lifecycle.ViewModel
import fv.ImageLoader
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository

/** The legacy catalogue browser's model, as its Koin lambda (OrderControllerFactory) builds it (no caller reads a member). */
class CatalogueBrowserViewModel(
    private val commonRepository: CommonRepository,
    private val catalogueRepo: CatalogueRepo,
    private val cartRepo: CartRepo,
    private val analytics: Analytics,
    private val imageLoader: ImageLoader,
) : ViewModel()
