package bundles

import repository.CartRepo
import repository.CommonRepository
import repository.ProfileRepo
import tracking.AnalyticsTracker

/** Built by its Koin lambda (DependencyFactory) from what the lambda resolves by class (no caller reads a member). */
class ProfileBundle(
    private val profileRepo: ProfileRepo,
    private val commonRepository: CommonRepository,
    private val cartRepo: CartRepo,
    private val analyticsTracker: AnalyticsTracker,
)
