/*
 * Drives AddressSearchViewModel through its actions, with a fake geocoder answering the text
 * search. Each dispatch is followed by idling the main looper, so work posted to the main thread
 * has run before the state or the replayed events are read. The flow goes from a failed query to a
 * successful one, then to picking a street, which is refused, and a house, which is handed back.
 */
package search.address.viewmodel

import android.os.Looper
import app.address.SearchAction
import app.address.SearchEffect
import app.address.SearchStatus
import app.region.GeocodeAddress
import app.region.GeocodeCoordinates
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import regions.data.GeocodingRepository
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

@RunWith(RobolectricTestRunner::class)
class AddressSearchViewModelTest {

    /**
     * A null building stands for a street-only result. Every address is placed at the same point
     * in Moscow.
     */
    private fun address(street: String, building: String?) =
        GeocodeAddress("$street $building", "Russia", null, street, building, null, "Moscow", GeocodeCoordinates(55.7, 37.6), null)

    @Test
    fun typedAddressIsSuggestedAndOnlyAHouseIsHandedBack() {
        val street = address("Tverskaya", null)
        val house = address("Tverskaya", "7")
        // The text search answers the suggestions for what was typed around the given point.
        val geocoder = fake<GeocodingRepository> { m, args ->
            if (m.name == "updatePosition") Result.success(if (args[0] == "Nowhere") emptyList() else listOf(street, house)) else null
        }
        // WITH_HOUSE is the mode under which a street without a building is refused below.
        val model = AddressSearchViewModel(
            SearchAddressSettings(55.7, 37.6, null, "Moscow", ""), AddressSearchMode.WITH_HOUSE, true, fake(), geocoder, fake(),
        )
        val looper = shadowOf(Looper.getMainLooper())

        // Nothing found shows the error; a later find clears it, so its suggestions show
        model.dispatch(SearchAction.Query("Nowhere"))
        looper.idle()
        assertEquals(SearchStatus.NOT_FOUND, model.currentState().error)

        model.dispatch(SearchAction.Query("Tverskaya"))
        looper.idle()
        assertEquals(null, model.currentState().error)
        // The titles come from street and building: the street alone, then "Tverskaya, 7".
        assertEquals(listOf("Tverskaya", "Tverskaya, 7"), model.currentState().suggests.map { it.title })

        // A street without a house is refused
        model.dispatch(SearchAction.SelectSuggestion(0))
        looper.idle()
        assertEquals(SearchStatus.EMPTY_HOUSE, model.currentState().error)

        model.dispatch(SearchAction.SelectSuggestion(1))
        looper.idle()
        // The result is read from the last event the events flow replays, not from the state.
        val selected = model.events.replayCache.last().peekContent() as SearchEffect.AddressSelected
        // Index 1 is the house suggestion, so its building comes back.
        assertEquals("7", selected.result.response.building)
    }
}
