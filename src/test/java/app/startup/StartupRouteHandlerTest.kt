/*
 * Drives StartupRouteHandler through each deferral in turn by changing its inputs between calls.
 * Those inputs are the start-up state, forced by reflection, the activity router bound in Koin,
 * and the region the fake repository returns. The handler's city-selection requests and
 * main-screen callbacks are recorded in lists so the test can count them.
 */
package app.startup

import app.command.AuthorizationFlowType
import app.command.NavigationResult
import app.command.ScreenId
import app.command.StartupCommand
import app.navigation.router.RouterState
import app.region.Region
import app.state2.MutableOrderedSet
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.BooleanCallback
import navigation.DeliveryScreenAction
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import regions.data.RegionRepository
import router.ActivityRouterKey
import ru.sylalio.lanmenix.core.data.model.region.Region as RegionModel
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.di.LoadState
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreen
import ru.sylalio.lanmenix.splashscreen.SplashContainerScreen
import zenvaza.createStack

/** Start routing: the splash's StartupCommand waits for start-up, the activity router and a city, then shows the main container. */
class StartupRouteHandlerTest {
    private var region: Region? = null
    private val opened = mutableListOf<DeliveryModuleRouteFragment>()
    private val mainShown = mutableListOf<Boolean>()
    /**
     * Any repository call other than getSettings throws, so a handler using another member would
     * fail the test.
     */
    private val regions = fake<RegionRepository> { m, _ ->
        if (m.name == "getSettings") region else throw UnsupportedOperationException(m.name)
    }
    private val delivery = object : DeliveryScreenAction {
        override fun isMapEnabled() = false
        override fun showDeliveryMap(
            text: String, extraText: String, routeFragment: DeliveryModuleRouteFragment, firstOption: Boolean, secondOption: Boolean,
            deliveryRestriction: DeliveryRestriction?, thirdOption: Boolean, fourthOption: Boolean, fifthOption: Boolean, sixthOption: Boolean,
        ) { opened += routeFragment }
    }
    /**
     * One handler serves the whole test, so each call sees the changes made so far to region and
     * to Koin.
     */
    private val handler = StartupRouteHandler(regions, delivery, BooleanCallback { mainShown += it })

    /**
     * Sets the singleton's private state flow directly; resetStartup in tearDown puts it back so
     * later tests do not begin loaded.
     */
    private fun startup(state: LoadState) {
        @Suppress("UNCHECKED_CAST")
        (StartupManager::class.java.getDeclaredField("state").apply { isAccessible = true }.get(StartupManager) as MutableStateFlow<LoadState>).value = state
    }

    /**
     * Builds a router state whose back stack holds only top, with every other stack and set empty,
     * so top is its current screen.
     */
    private fun router(top: Screen) = RouterState(
        listOf(top).createStack(1), "root", null, MutableOrderedSet.from(emptySet()),
        emptyList<Screen>().createStack(), MutableOrderedSet.from(emptySet()),
    )

    @After
    fun tearDown() = resetStartup()

    @Test
    fun waitsForStartupRouterAndCityThenShowsMainOnce() {
        // No modules are loaded, so no activity router is bound for the first two calls.
        startKoin { }
        assertEquals(NavigationResult.Defer(AuthorizationFlowType.WAIT_INITIALIZATION), handler.handle(StartupCommand))
        startup(LoadState.LOADED)
        assertEquals(NavigationResult.Defer(AuthorizationFlowType.WAIT_COMPOSE_INITIALIZATION), handler.handle(StartupCommand))

        loadKoinModules(module { single(named<ActivityRouterKey>()) { router(SplashContainerScreen()) } })
        assertEquals(NavigationResult.Defer(AuthorizationFlowType.SELECT_CITY), handler.handle(StartupCommand))
        // Without a region, the handler asks the delivery action for city selection exactly once.
        assertEquals(listOf(DeliveryModuleRouteFragment.SHOW_SELECT_CITY), opened)

        region = RegionModel(id = 1, name = "Moscow", region = "Moscow")
        // Once getSettings returns a region, the handler asks for the main container and the
        // callback receives true.
        assertEquals(NavigationResult.DeferComposable(ScreenId.MAIN), handler.handle(StartupCommand))
        assertEquals(listOf(true), mainShown)

        // Already on the main container: nothing is pushed again.
        loadKoinModules(module { single(named<ActivityRouterKey>()) { router(MainContainerScreen()) } })
        handler.handle(StartupCommand)
        assertEquals(listOf(true), mainShown)
    }
}
