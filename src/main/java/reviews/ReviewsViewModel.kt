package reviews

import androidx.lifecycle.ViewModel
import remoteconfig.RemoteConfig
import features.FeatureFlags
import repository.CatalogueRepo

/** Built by its Koin lambda (RxViewModelFactory) from what the lambda resolves by class (no caller reads a member). */
class ReviewsViewModel(
    private val featureFlags: FeatureFlags,
    private val remoteConfig: RemoteConfig,
    private val catalogueRepo: CatalogueRepo,
) : ViewModel()
