package zz

import rr.UserRepository
import tr.AnalyticsTracker

/** The legacy screens' strings provider, as its Koin lambda (SingleCompositeFactory) builds it (no caller reads a member). */
class StringsProvider(
    private val analyticsTracker: AnalyticsTracker,
    private val userRepository: UserRepository,
)
