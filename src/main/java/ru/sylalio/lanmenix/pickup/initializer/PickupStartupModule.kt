package ru.sylalio.lanmenix.pickup.initializer

import location.pharmacy.LocationViewModel
import app.mapsearch.CheckoutUseCase
import app.mapsearch.MapSearchViewModel
import app.mapsearch.ValvabexPointsViewModel
import app.valvabex.MapDataProvider
import app.valvabex.ValvabexPointsPresenter
import jobs.TaggedJobManager
import navigation.PickupScreenAction
import app.pickup.map.PickupMapNavigator
import org.koin.dsl.lazyModule
import pickup.PickupViewModel
import pickup.container.PickupPointsViewModel
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.pickup.new_cart.containerscreen.details.PharmacyDetailsViewModel

class PickupStartupModule : StartupModule {
    override val module = lazyModule {

        factory { parameters ->
            PickupPointsViewModel(
                sourceMode = parameters[0],
                preselectedFilter = parameters.getOrNull(),
                selectedPickupsId = parameters.getOrNull<Int>() ?: -1,
                app = get(),
                repoDelivery = get(),
                logger = get(),
                toaster = get(),
                repoRegions = get(),
                repoFastDelivery = get(),
                avcInteractor = get(),
                intervalsInteractor = get(),
                repoInstallment = get(),
                frc = get()
            )
        }

        factory {
            PickupViewModel(
                avcInteractor = get(),
                logger = get(),
            )
        }

        factory {
            LocationViewModel(
                repoRegions = get(),
                locationRepo = get(),
                logger = get(),
                avcInteractor = get()
            )
        }

        // Held out: pickupmap.PickupMapViewModel, navigation.Navigator with pickupnavigation.NavigatorImpl and
        // multicartmap.ValvabexMapViewModel are written nowhere and nothing asks for them:
        // factory { params ->
        //     PickupMapViewModel(
        //         pharmacyId = params[0],
        //         mapCenterPoint = params[1],
        //         pickupInfo = params[2],
        //         mode = params[3],
        //         showPrice = params[4],
        //         showDetails = params[5],
        //         avcInteractor = get(),
        //         analyticsManager = get(),
        //         deliveryIntervalSource = get()
        //     )
        // }
        // factory<Navigator> { NavigatorImpl() }
        // The pickup points opener the profile injects.
        single<PickupScreenAction> { PickupMapNavigator() }
        // The map the cart's payment block opens from a payment's map link (NavigationLifecycleCollector).
        single<navigation.CheckoutNavigator2> { PickupMapNavigator() }
        // The pickup points the order form's pickup block opens (its answer comes back under "address_extra"), and the A/B form's.
        single<navigation.PickupNavigator> { PickupMapNavigator() }
        single<routing.PickupRouter> { PickupMapNavigator() }

        // A single instance, so every screen that injects it shares its state for the whole app
        // lifetime.
        single {
            MapSearchViewModel(
                repoRegions = get(),
                repoCheckout = get(),
                locationRepo = get(),
                cartCommonInteractor = get(),
                compareRegionUseCase = get(),
                getPharmacyUseCase = get(),
                remoteConfig = get(),
                jobManager = TaggedJobManager()
            )
        }
        // Each call builds a new instance, but it is given the same PickupPointsViewModel that
        // get() resolves here.
        factory { params ->
            ValvabexPointsViewModel(
                valvabexId = params.getOrNull(), isRefresh = params[1], valvabexPointsInteractor = get()
            )
        }
        factory { params ->
            PharmacyDetailsViewModel(
                pharmacy = params[0], limitsPolicy = get()
            )
        }
        factory<MapDataProvider> { ValvabexPointsPresenter(valvabexPointsInteractor = get()) }
        // Shared as a single instance; every ValvabexMapViewModel factory call is given this same
        // CheckoutUseCase.
        single { CheckoutUseCase(repoCheckout = get()) }
        // factory { ValvabexMapViewModel(pointsVM = get(), limitsPolicy = get(), checkoutUseCase = get()) }
    }
}
