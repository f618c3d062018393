/*
 * Drives PersonalPriceViewModel with actions and a disclaimer use case, checking the state it
 * keeps and the close effect it emits.
 */
package offer.personalprice

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pricing.PersonalPriceAction
import pricing.PersonalPriceEffect
import pricing.PriceState
import ru.sylalio.lanmenix.core.data.catalogue.GetPersonalPriceDisclaimerUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersonalPriceViewModelTest {

    /**
     * The use case is an object whose invoke returns the fixed disclaimer.
     */
    private fun model(disclaimer: String?) = PersonalPriceViewModel(object : GetPersonalPriceDisclaimerUseCase {
        override fun invoke() = disclaimer
    })

    @Test
    fun sheetShowsTheOpenedPricesWithTheDisclaimerAndClosesOnTap() {
        val model = model("Price for members")
        model.dispatch(PersonalPriceAction.PriceLoaded(90.0, 120.0, 25, 9))
        // The loaded prices and the two ints are kept as given, with the use case's disclaimer
        // added.
        assertEquals(PriceState(90.0, 120.0, 25, 9, "Price for members"), model.currentState())

        model.dispatch(PersonalPriceAction.TapClose)
        assertEquals(PersonalPriceEffect.Close, runBlocking { model.events.first() }.getContentIfNotHandled())

        val withoutDisclaimer = model(null).apply { dispatch(PersonalPriceAction.PriceLoaded(1.0, 2.0, 50, 0)) }
        // A null disclaimer is kept as an empty string in the state.
        assertEquals("", withoutDisclaimer.currentState().disclaimer)
    }
}
