/*
 * Unit-tests FiltersViewModel by sending FiltersEvent values to onEvent and reading state.value
 * after each one. model() builds the view model with the shared JSON setup and an AnalyticsManager
 * whose coroutine context is already cancelled. The first test checks value order as values are
 * checked and unchecked, then fast delivery, then clearing. The second checks that turning fast
 * delivery on and then off leaves it off.
 */
package ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.content.Context
import app.coroutine.ApiClientImpl
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.serialization.encodeToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.di.fake

/**
 * Robolectric starts a plain Application instead of the app's own, so none of its startup runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FiltersViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The same Json builds the initial state's string and parses it inside the view model.
     */
    private val json = JsonConfig.createJson()

    private fun model(): FiltersViewModel {
        // The Job is cancelled before use, so a coroutine launched in this context is cancelled
        // before its body runs.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        // One preferences file serves all three preference arguments.
        val prefs = context.getSharedPreferences("filters", Context.MODE_PRIVATE)
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, json), InstallReferrerClient(context), fake())
        return FiltersViewModel(json, analytics)
    }

    /**
     * first throws NoSuchElementException if no filter has that name. The pairs keep the state's
     * order.
     */
    private fun values(model: FiltersViewModel, filter: String) =
        model.state.value.filters.first { it.filterName == filter }.filterValues.map { it.name to it.isChecked }

    @Test
    fun checkedValuesLeadTheirFilterAndTheFastDeliveryFilterBecomesTheSwitch() {
        val brand = Filter("Brand", "brand", listOf(FilterValue("A", "a"), FilterValue("B", "b", isChecked = true), FilterValue("C", "c")))
        val fast = Filter("Fast", "fast_delivery", listOf(FilterValue("Only fast", "tolko_bystraya_dostavka")))
        val model = model()
        // The initial state carries the filters as a JSON string encoded with the same json.
        model.onEvent(FiltersEvent.SetInitialState(FiltersBottomSheetState("catalogue", json.encodeToString(listOf(brand, fast)))))
        // The checked B leads; the unchecked A and C keep their given order.
        assertEquals(listOf("B" to true, "A" to false, "C" to false), values(model, "Brand"))

        model.onEvent(FiltersEvent.FilterCheckedChanged("Brand", "C", true))
        // The newly checked C goes ahead of B, giving C, B, A.
        assertEquals(listOf("C" to true, "B" to true, "A" to false), values(model, "Brand"))
        model.onEvent(FiltersEvent.FilterCheckedChanged("Brand", "C", false))
        // Unchecked, C goes after the still-checked B but before A.
        assertEquals(listOf("B" to true, "C" to false, "A" to false), values(model, "Brand"))

        // The list sent includes the fast delivery filter. Afterwards the state lists only Brand,
        // and both flags are true.
        model.onEvent(FiltersEvent.FastDeliverySelected(model.state.value.filters + fast, true))
        val state = model.state.value
        assertEquals(listOf("Brand"), state.filters.map { it.filterName })
        assertTrue(state.fastDeliverySelected && state.hasFastDeliveryFilter)

        // Clearing unchecks every value and keeps the order B, C, A.
        model.onEvent(FiltersEvent.ClearFiltersClicked(state.filters))
        assertEquals(listOf("B" to false, "C" to false, "A" to false), values(model, "Brand"))
    }

    @Test
    fun fastDeliveryUncheckedAfterCheckingTurnsTheSwitchOff() {
        val brand = Filter("Brand", "brand", listOf(FilterValue("A", "a")))
        val fast = Filter("Fast", "fast_delivery", listOf(FilterValue("Only fast", "tolko_bystraya_dostavka")))
        val model = model()
        model.onEvent(FiltersEvent.SetInitialState(FiltersBottomSheetState("catalogue", json.encodeToString(listOf(brand, fast)))))

        // The sheet sends the model's current list with each toggle, as FiltersBottomSheet does.
        model.onEvent(FiltersEvent.FastDeliverySelected(model.state.value.filters, true))
        // The list sent comes from the state after the first toggle.
        model.onEvent(FiltersEvent.FastDeliverySelected(model.state.value.filters, false))

        assertEquals(false, model.state.value.fastDeliverySelected)
    }
}
