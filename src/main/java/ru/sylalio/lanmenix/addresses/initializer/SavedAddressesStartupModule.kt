package ru.sylalio.lanmenix.addresses.initializer

import addressstore.AddressesStore
import addressstore.AddressesStoreImpl
import analytics.address.AddressAnalytics
import app.address.events.AddressEvent
import app.address.events.DeliveryMapEvent
import app.address.events.DeliveryMapState
import app.delivery.checkout.AddressPresenter
import app.map.MapLocationViewModel
import app.address.analytics.AddressScreenAnalytics
import app.delivery2.DeliveryIntervalsViewModel
import app.delivery4.DeliveryAnalytics
import app.location2.LocationViewModel
import delivery.navigation.DeliveryNavigator
import feature.city.CityBlockPresenter
import flag.FlagController
import navigation.DeliveryScreenAction
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import valvabex.AddressEditPresenter
import valvabex.ValvabexChecker
import valvabex.ValvabexLoader
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.delivery.opening.DeliveryOpenScreenModel
import ru.sylalio.lanmenix.delivery.map.info.DeliveryMapInfoViewModel
import ru.sylalio.lanmenix.delivery.selectcity.SelectCityScreenModel
import app.search.SearchViewModel
import app.analytics.city.CityAnalyticsTracker
import ru.sylalio.lanmenix.addresses.bottomview.AddressesBottomSheetViewModel
import ru.sylalio.lanmenix.addresses.bottomview.AddressesBottomViewModel
import ru.sylalio.lanmenix.addresses.editaddress.EditAddressSheetViewModel
import ru.sylalio.lanmenix.addresses.editaddress.EditAddressViewModel
import ru.sylalio.lanmenix.di.StartupModule
import sheetclose.AddressSheetCloseHandler
import starter.ScreenStarter

class SavedAddressesStartupModule : StartupModule {

    override val module = lazyModule {
        // The first three arguments are taken from the caller's parameters by position
        factory { params ->
            AddressesBottomSheetViewModel(
                params.get(0),
                params.get(1),
                params.get(2),
                get(), get(), get(), get(), get(), get(), get()
            )
        }

        // Same shape as the sheet factory: three positional caller parameters, then seven resolved
        // dependencies. Reordering the caller's parametersOf arguments breaks resolution.
        factory { params ->
            AddressesBottomViewModel(
                params.get(0),
                params.get(1),
                params.get(2),
                get(), get(), get(), get(), get(), get(), get()
            )
        }
        // Takes a single caller parameter, resolved by type rather than index.
        factory { params ->
            EditAddressSheetViewModel(
                params.get(),
                get(), get(), get()
            )
        }
        factory { params -> EditAddressViewModel(params.get(), get(), get(), get()) }

        // Factory scope, so each injection gets a new AddressesStoreImpl and no state is shared
        // between consumers.
        factory<AddressesStore> { AddressesStoreImpl() }

        // The addresses sheet (AddressesBottomSheetScreen): the app-wide busy flag it raises while
        // the region switches, and what it runs when it closes.
        single { FlagController() }
        factory { AddressSheetCloseHandler(get()) }

        // The delivery container: the navigator that opens it (the addresses sheet injects it by
        // its own type, the splash and the main container as DeliveryScreenAction), its model and
        // what its screens take.
        single { DeliveryNavigator() } bind DeliveryScreenAction::class
        // The fragment navigation of the delivery module's activities and their network message.
        single(named("delivery_module_navigator")) { navigation.Navigation() }
        single { connectivity.NetworkMonitor(androidContext()) }
        factory { CityBlockPresenter(get(), get()) }
        factory { ScreenStarter() }
        factory { DeliveryOpenScreenModel() }
        factory { DeliveryAnalytics(get()) }
        // The address and the preselected interval come from the screen, in this order.
        factory { params -> DeliveryIntervalsViewModel(params[0], params[1], get(), get(), get(), get(), get(), get(), get()) }
        factory { DeliveryMapInfoViewModel(get(), get(), get(), get()) }
        // The city screen: whether it was opened for a result comes from the screen.
        factory { params -> SelectCityScreenModel(params.get(), get(), get()) }
        // The city list by name: whether it was opened for a result comes from the screen.
        factory { CityAnalyticsTracker(get()) }
        factory { params -> SearchViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // The address map (UserAddressMapScreen) and its analytics.
        factory { AddressScreenAnalytics(get()) }
        factory { LocationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // The checkout's delivery map (DeliveryMapScreen and its confirmation sheet share it); the
        // restriction comes from the screen.
        factory { AddressAnalytics(get()) }
        factory<MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>> { params ->
            AddressPresenter(params.getOrNull(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        // The new cart's delivery map (ValvabexDeliveryMapScreen and its confirmation sheet ask for it
        // under "valvabex"): the address and whether it can be deleted come from the screen; the
        // address is saved and deleted through the new cart's repository.
        factory<MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>>(named("valvabex")) { params ->
            AddressEditPresenter(params[0], params[1], get(), ValvabexLoader(get()), ValvabexChecker(get()), get(), get(), get())
        }

    }
}
