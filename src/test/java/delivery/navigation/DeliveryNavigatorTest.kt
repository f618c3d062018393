/*
 * Tests that DeliveryNavigator pushes the delivery order container onto the activity router it
 * gets from Koin. The container opens on the screen its route fragment names. With replace = true,
 * the navigator swaps the top screen instead of stacking another. Koin is started inside the test
 * and stopped after it.
 */
package delivery.navigation

import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import router.ActivityRouterKey
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.delivery.container.DeliveryOrderContainerScreen
import ru.sylalio.lanmenix.delivery.map.checkout.DeliveryMapScreen
import ru.sylalio.lanmenix.delivery.selectcity.SelectCityScreen
import ru.sylalio.lanmenix.splashscreen.SplashContainerScreen
import zenvaza.createStack

/** The delivery route the splash and the main container take: the container opens on the screen its route names. */
class DeliveryNavigatorTest {
    /**
     * The router starts with a single splash screen on its stack, so one pushed container makes
     * two items. Its other collections start empty.
     */
    private val activityRouter = RouterState(
        listOf<Screen>(SplashContainerScreen()).createStack(1), "root", null, MutableOrderedSet.from(emptySet()),
        emptyList<Screen>().createStack(), MutableOrderedSet.from(emptySet()),
    )

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cityRouteOpensTheContainerOnTheCityScreenAndReplaceSwapsIt() {
        // The router is registered under the ActivityRouterKey name before the navigator is built.
        startKoin { modules(module { single(named<ActivityRouterKey>()) { activityRouter } }) }
        val navigator = DeliveryNavigator()
        // The map is not enabled before any delivery route has been shown.
        assertFalse(navigator.isMapEnabled())

        navigator.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
        val container = activityRouter.state.peek() as DeliveryOrderContainerScreen
        assertTrue(container.getNavigationState() is SelectCityScreen)
        assertTrue(navigator.isMapEnabled())

        navigator.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP, replace = true)
        assertTrue((activityRouter.state.peek() as DeliveryOrderContainerScreen).getNavigationState() is DeliveryMapScreen)
        // Two items means the splash plus one container: the replace swapped the container and did
        // not add a third.
        assertEquals(2, activityRouter.state.items.size)
    }
}
