package composite

import androidx.lifecycle.ViewModel
import app.App
import features.FeatureFlags
import repository.CommonRepository

/** Built by its Koin lambda (CompositeViewModelFactory) from what the lambda resolves by class (no caller reads a member). */
class CompositeViewModel(
    private val app: App,
    private val featureFlags: FeatureFlags,
    private val commonRepository: CommonRepository,
) : ViewModel()
