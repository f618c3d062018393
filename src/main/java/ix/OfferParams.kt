package ix

import fv.ImageLoader
import hr.App
import n50.EventBusSubscription
import os.RemoteConfig
import ox.OfferId
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.UserRepository
import wr.FavouritesDataSource
import y00.AnalyticsTracker
import y00.EventDataHolder

/** A legacy offer's parameters, as its Koin lambda (OfferParamsDefinition) builds them (no caller reads a member). */
class OfferParams(
    private val offerId: OfferId,
    private val app: App,
    private val catalogueRepository: CatalogueRepo,
    private val cartRepo: CartRepo,
    private val favouritesDataSource: FavouritesDataSource,
    private val userRepo: UserRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val commonRepo: CommonRepository,
    private val imageLoader: ImageLoader,
    private val analytics: Analytics,
    private val remoteConfig: RemoteConfig,
    private val eventBusSubscription: EventBusSubscription,
    private val fastDeliveryRepository: FastDeliveryRepository,
    private val eventDataHolder: EventDataHolder,
)
