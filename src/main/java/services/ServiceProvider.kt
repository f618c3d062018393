package services

import analytics.Analytics
import cart.CartCoordinator
import location.LocationRepository
import pharmacy.PharmacyRepository
import remoteconfig.RemoteConfig
import repository.UserRepository

/** Built by its Koin lambda (ServiceProviderFactory) from what the lambda resolves by class (no caller reads a member). */
class ServiceProvider(
    private val userRepository: UserRepository,
    private val analytics: Analytics,
    private val pharmacyRepository: PharmacyRepository,
    private val locationRepository: LocationRepository,
    private val remoteConfig: RemoteConfig,
    private val cartCoordinator: CartCoordinator,
)
