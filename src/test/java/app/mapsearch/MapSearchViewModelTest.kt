/*
 * Drives the pickup map view model with a fake cart storage. The fake records the filter list of
 * each getPickupPointsMap request and always offers filters x ("In stock") and y ("Round the
 * clock"). Moving the map bounds sends a request. The test checks that the opening filter goes out
 * in that request and is shown selected among the server's filters, and that toggling y adds it to
 * the next request.
 */
package app.mapsearch

import app.cart.pricing.CartCommonInteractor
import app.cart2.CartInitialRepo
import app.flow4.CartStorageConfig
import app.pharmacy.model.FilterRepo
import app.pharmacy.model.PickupPointsMapRepo
import jobs.TaggedJobManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.di.fake

/** The pickup map's filters: the one the map is opened with, the server's offer for the area, and the user's toggles. */
@RunWith(RobolectricTestRunner::class)
class MapSearchViewModelTest {
    /**
     * The filter list of each request, in order; an entry is null if a request sent none.
     */
    private val requested = mutableListOf<List<*>?>()
    private val storage = fake<CartStorageConfig> { method, args ->
        if (!method.name.startsWith("getPickupPointsMap")) null else {
            // The fourth argument of the call is the filter list sent with the request.
            requested += args[3] as List<*>?
            // A suspend function's Result comes back unboxed: the success value itself.
            PickupPointsMapRepo(emptyList(), listOf(FilterRepo("x", "In stock", "", 0), FilterRepo("y", "Round the clock", "", 0)))
        }
    }
    /**
     * getCartState answers a state flow holding an empty initial cart.
     */
    private val cart = fake<CartCommonInteractor> { method, _ -> if (method.name == "getCartState") MutableStateFlow(CartInitialRepo()) else null }

    @Test
    fun theOpeningFilterIsSentAndKeptAmongTheServersFiltersAndToggles() {
        // The job manager's scope runs on Dispatchers.Unconfined, so requests are recorded before
        // each call below returns and the assertions need no waiting.
        val interactor = MapSearchViewModel(fake(), storage, fake(), cart, fake(), fake(), fake(), TaggedJobManager(CoroutineScope(Dispatchers.Unconfined)))
        // Opens the map with filter x.
        interactor.reset("x", false)

        // New bounds from two corner points trigger a request.
        interactor.onMapBoundsChanged(LocationPoint(55.8, 37.5), LocationPoint(55.6, 37.7))
        assertEquals(listOf("x"), requested.last())
        val filters = interactor.tabAndFilterState.value.mapFilters
        // The server's x is marked selected because the map was opened with it. y is not selected.
        assertEquals(listOf("In stock" to true, "Round the clock" to false), filters.map { it.title to it.selected })

        interactor.onFilterClicked(filters[1], isMapFilter = true)
        // Toggling y sends both filters, with the opening filter first.
        assertEquals(listOf("x", "y"), requested.last())
    }
}
