package app.valvabex

import app.mvi.ScopeRegistry
import android.os.Looper
import app.cart.pricing.CartCommonInteractor
import app.cart2.CartInitialRepo
import app.flow2.LocationRequester
import app.mapsearch.MapSearchViewModel
import events.EventWrapper
import jobs.TaggedJobManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.fake
import ui.map.MapEffect
import ui.map.MapIntent

/** The pickup map's presenter: what the move-to-my-position button asks of the user. */
@RunWith(RobolectricTestRunner::class)
class ValvabexPointsPresenterTest {

    @After
    fun tearDown() {
        // The presenter's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
    }

    /** With the permission granted but the device's location switched off, the button asks to switch it on. */
    @Test
    fun locationSwitchedOffAsksToTurnItOn() {
        // LocationRequester: isReady is the permission, isBusy the location switch.
        val location = fake<LocationRequester> { m, _ -> if (m.name == "isReady") true else null }
        val cart = fake<CartCommonInteractor> { m, _ -> if (m.name == "getCartState") MutableStateFlow(CartInitialRepo()) else null }
        val interactor = MapSearchViewModel(fake(), fake(), location, cart, fake(), fake(), fake(), TaggedJobManager(CoroutineScope(Dispatchers.Unconfined)))
        val presenter = ValvabexPointsPresenter(interactor)

        presenter.getRoutes().tryEmit(EventWrapper(MapIntent.MoveToUserPositionClick))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(MapEffect.RequestGeoTurnOn), presenter.getMapView().replayCache.map { it.content })
    }
}
