package sx

import rr.CartRepo
import rr.CityRepository
import rr.CommonRepository
import rr.UserRepository
import y00.AnalyticsTracker

/** The legacy cart's bundle of repositories, as its Koin lambda (NotificationServiceFactory) builds it (no caller reads a member). */
class CartBundle(
    private val cityRepository: CityRepository,
    private val commonRepository: CommonRepository,
    private val userRepository: UserRepository,
    private val cartRepo: CartRepo,
    private val analyticsTracker: AnalyticsTracker,
)
