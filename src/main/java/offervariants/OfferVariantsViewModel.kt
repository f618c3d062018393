package offervariants

import androidx.lifecycle.ViewModel
import remoteconfig.RemoteConfig
import features.FeatureFlags

/** Built by its Koin lambda (PairViewModelFactory) from what the lambda resolves by class (no caller reads a member). */
class OfferVariantsViewModel(
    private val remoteConfig: RemoteConfig,
    private val featureFlags: FeatureFlags,
) : ViewModel()
