package py

import androidx.lifecycle.ViewModel
import rm.Analytics
import rr.ApiClient
import rr.CartRepo

/** Built by its Koin lambda (ConsumerViewModelFactory) from what the lambda resolves by class (no caller reads a member). */
class CatalogueRepository(
    private val apiClient: ApiClient,
    private val cartRepo: CartRepo,
    private val analytics: Analytics,
) : ViewModel()
