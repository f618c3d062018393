package ru.sylalio.lanmenix.delivery

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.address.SearchAction
import app.address.SearchEffect
import app.address.events.AddressEvent
import app.address.events.DeliveryMapEvent
import app.address.events.DeliveryMapState
import app.map.MapLocationViewModel
import app.navigation.router.RouterState
import app.region.GeocodeAddress
import app.region.GeocodeCoordinates
import app.pelsara.UserRepository
import app.user.model.SavedAddress
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.DeliveryScreenAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.ActivityRouterKey
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.delivery.container.DeliveryOrderContainerScreen
import ru.sylalio.lanmenix.delivery.map.checkout.DeliveryMapScreen
import ru.sylalio.lanmenix.delivery.map.new_cart.ValvabexDeliveryMapScreen
import app.address.events.ApartmentAction
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.searchview.AddressSearchBottomSheetScreen
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import ru.sylalio.lanmenix.searchview.ViewSettings
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import search.address.viewmodel.AddressSearchLauncher
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.AddressSearchViewModel
import stubserver.*

/** The courier-delivery jobs as the app's start joins them: the delivery route's map and the address search it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class DeliveryStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private var scenario: ActivityScenario<LanmenixComposeSingleActivity>? = null
    private val addressesV4 = AddressV4Endpoints()
    private val server = StubServer(
        UserEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), mapOf(1 to (55.75 to 37.6))), FeatureEndpoints(emptyMap()),
        GeocodeEndpoints(listOf(StubAddress("Moscow", "Tverskaya", "7", 55.76, 37.61), StubAddress("Moscow", "Arbat", "1", 55.75, 37.59))),
        addressesV4,
    ).start()
    private val settings = SearchAddressSettings(55.75, 37.6, 1, "Moscow", "")

    @After
    fun tearDown() {
        scenario?.close()
        server.close()
        // The models' shared coroutine scope (app.mvi.ScopeRegistry is internal to the main code).
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
        resetStartup()
    }

    /** Boots the app, then takes the delivery route to the delivery map as the splash and the containers do. */
    private fun openDeliveryMap(route: DeliveryModuleRouteFragment = DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP): Koin {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        scenario = ActivityScenario.launch(LanmenixComposeSingleActivity::class.java)
        compose.waitForIdle()
        val koin = GlobalContext.get()
        koin.get<DeliveryScreenAction>().showDeliveryMap(routeFragment = route)
        compose.waitForIdle()
        val top = koin.get<RouterState>(named<ActivityRouterKey>()).state.peek() as DeliveryOrderContainerScreen
        val shown = top.getNavigationState()
        assertTrue(if (route == DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP) shown is DeliveryMapScreen else shown is ValvabexDeliveryMapScreen)
        return koin
    }

    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun addressSearchFromTheDeliveryMapSuggestsTheServersAddressesInTheRegion() {
        val koin = openDeliveryMap()
        val router = koin.get<RouterState>(named<ActivityRouterKey>())
        koin.get<AddressSearchLauncher>().open(router, AddressSearchMode.WITH_HOUSE, settings, ViewSettings(32f, ""), false)
        assertTrue(router.bottomSheetState.peek() is AddressSearchBottomSheetScreen)

        // The sheet's model as its module binds it: the typed text goes to the geocoder, the house's region is checked.
        val search = koin.get<AddressSearchViewModel> { parametersOf(settings, AddressSearchMode.WITH_HOUSE, false) }
        search.dispatch(SearchAction.Query("tver"))
        idleUntil { search.currentState().suggests.isNotEmpty() }
        assertEquals(listOf("Tverskaya, 7"), search.currentState().suggests.map { it.title })
        search.dispatch(SearchAction.SelectSuggestion(0))
        idleUntil { search.events.replayCache.isNotEmpty() }
        assertEquals("7", (search.events.replayCache.last().peekContent() as SearchEffect.AddressSelected).result.response.building)
    }

    @Test
    fun deliveryMapConfirmsTheFoundAddressAndSavesItForTheUser() {
        val koin = openDeliveryMap()
        val map = koin.get<MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>>()
        val found = GeocodeAddress("Arbat, 1", "Russia", null, "Arbat", "1", null, "Moscow", GeocodeCoordinates(55.75, 37.59), null)
        val effects = mutableListOf<AddressEvent>()
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { map.events.collect { effects.add(it.peekContent()) } } }

        map.dispatch(DeliveryMapEvent.PrepareStartStates(SavedAddress(), null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        map.dispatch(DeliveryMapEvent.OnSearchResponse(found))
        // The address fields are filled from the found house a moment later.
        idleUntil { map.currentState().addressFields.city.isNotEmpty() }
        map.dispatch(DeliveryMapEvent.OnConfirmButtonClick)
        idleUntil { effects.any { it is AddressEvent.ConfirmButtonPressed } }
        collector.cancel()
        val confirmed = effects.filterIsInstance<AddressEvent.ConfirmButtonPressed>().single().address
        assertEquals("Arbat" to "1", confirmed.addressStreet to confirmed.addressHouse)
        assertEquals(listOf(confirmed.id), koin.get<UserRepository>().let { kotlinx.coroutines.runBlocking { it.getAddresses() } }.map { it.id })
    }

    @Test
    fun newCartDeliveryMapSavesTheFoundAddressThroughTheNewCartsAddresses() {
        val koin = openDeliveryMap(DeliveryModuleRouteFragment.SHOW_DELIVERY_VALVABEX_MAP)
        val map = koin.get<MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>>(named("valvabex")) { parametersOf(SavedAddress(), false) }
        val found = GeocodeAddress("Arbat, 1", "Russia", null, "Arbat", "1", null, "Moscow", GeocodeCoordinates(55.75, 37.59), null)
        val effects = mutableListOf<AddressEvent>()
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { map.events.collect { effects.add(it.peekContent()) } } }

        map.dispatch(DeliveryMapEvent.OnSearchResponse(found))
        map.dispatch(ApartmentAction("12"))
        map.dispatch(DeliveryMapEvent.OnConfirmButtonClick)
        idleUntil { effects.any { it is AddressEvent.ConfirmButtonPressed } }
        collector.cancel()
        val saved = effects.filterIsInstance<AddressEvent.ConfirmButtonPressed>().single().address
        assertEquals("12", addressesV4.addresses.getValue(saved.addressId)["apartment"].toString().trim('"'))
        assertEquals("Arbat" to "1", saved.addressStreet to saved.addressHouse)
    }
}
