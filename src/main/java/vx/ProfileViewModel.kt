package vx

import androidx.lifecycle.ViewModel
import os.RemoteConfig
import qx.FeatureFlags
import rm.Analytics
import rr.ApiClient
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.UserRepository
import sv.CartCoordinator
import ty.ProfileInteractor
import wr.FavouritesDataSource
import y00.AnalyticsTracker

/** The legacy profile's model, as its Koin lambda (ViewModelAssemblyFactory) builds it (no caller reads a member). */
class ProfileViewModel(
    private val profileInteractor: ProfileInteractor,
    private val featureFlags: FeatureFlags,
    private val commonRepository: CommonRepository,
    private val cartRepo: CartRepo,
    private val catalogueRepo: CatalogueRepo,
    private val analyticsTracker: AnalyticsTracker,
    private val favouritesSource: FavouritesDataSource,
    private val userRepository: UserRepository,
    private val remoteConfig: RemoteConfig,
    private val apiClient: ApiClient,
    private val analytics: Analytics,
    private val fastDeliveryRepository: FastDeliveryRepository,
    private val cartCoordinator: CartCoordinator,
) : ViewModel()
