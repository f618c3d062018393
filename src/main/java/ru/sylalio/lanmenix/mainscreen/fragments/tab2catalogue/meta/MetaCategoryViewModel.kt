package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta

import androidx.lifecycle.ViewModel
import fv.ImageLoader
import hr.App
import kr.Toaster
import n50.EventBusSubscription
import os.RemoteConfig
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.LocationRepository
import rr.UserRepository
import wr.FavouritesDataSource
import y00.AnalyticsTracker
import y00.EventDataHolder

/**
 * The legacy meta-category page's model, as its Koin lambda (MetaCategoryViewModelDefinition) builds it; the constructor
 * values its jobs in this package read are visible. Its own state (offers adapter, loading flows, `interactor`) is in no file.
 */
class MetaCategoryViewModel(
    private val app: App,
    private val catalogueRepository: CatalogueRepo,
    val locationRepo: LocationRepository,
    val cartRepo: CartRepo,
    val favouritesSource: FavouritesDataSource,
    private val userRepo: UserRepository,
    private val commonRepo: CommonRepository,
    val analyticsTracker: AnalyticsTracker,
    private val imageLoader: ImageLoader,
    private val toaster: Toaster,
    val analytics: Analytics,
    val frc: RemoteConfig,
    private val eventBusSubscription: EventBusSubscription,
    private val fastDeliveryRepository: FastDeliveryRepository,
    private val eventDataHolder: EventDataHolder,
) : ViewModel()
