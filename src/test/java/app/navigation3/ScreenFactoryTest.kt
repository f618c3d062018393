package app.navigation3

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs

@RunWith(RobolectricTestRunner::class)
class ScreenFactoryTest {
    /** The list screen's args as they travel (the screen keeps them private and parcels them). */
    private fun args(screen: ru.sylalio.lanmenix.catalogue.offers.OffersListScreen): OfferListScreenArgs {
        val parcel = Parcel.obtain()
        screen.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return OfferListScreenArgs.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun anEansListKeepsItsFlagsInTheirOwnArguments() {
        val args = args(ScreenFactory.offersListScreen(offersIds = "4601,4602", isEans = true, isPopularClicked = false, showLegalWording = true))
        // An EAN list is read as EANs (OfferListEansUseCase), not as offer ids; the legal wording flag stays its own.
        assertEquals(listOf(true, false, true), listOf(args.isEans, args.popular, args.needToShowAnalogsLegalWording))
    }
}
