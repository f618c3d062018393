/*
 * Defines a stateless Compose screen that shows the offer-subscription about-info sheet, with the
 * image loader taken from Koin. When the sheet's first callback fires, the screen pushes the
 * promo-code info sheet screen onto the local router. Parceling writes one int, and the creator
 * reads that int back and discards it before it builds a fresh instance.
 */
package ru.sylalio.lanmenix.talvirio.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.image.ImageLoader2 as ImageLoader
import routing.getLocalRouter
import org.koin.compose.koinInject
import navigation.compose.Screen
import subscription.offers.ui.OfferSubscriptionAboutInfoSheet

internal class OfferSubscriptionAboutInfoSheetScreen : Screen, Parcelable {

    @Composable
    override fun Content() {
        val actualImageLoader: ImageLoader = koinInject()
        val router = getLocalRouter()
        OfferSubscriptionAboutInfoSheet(
            imageLoader = actualImageLoader,
            onFirstCallback = {
                router.push(TalviRioPromoCodeInfoSheetScreen())
            },
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferSubscriptionAboutInfoSheetScreen> =
            AboutInfoSheetScreenCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    internal class AboutInfoSheetScreenCreator :
        Parcelable.Creator<OfferSubscriptionAboutInfoSheetScreen> {
        override fun createFromParcel(source: Parcel): OfferSubscriptionAboutInfoSheetScreen {
            // This read consumes the int from writeToParcel so the parcel position stays in step
            // with what was written; the value itself is never used.
            source.readInt()
            return OfferSubscriptionAboutInfoSheetScreen()
        }

        override fun newArray(size: Int): Array<OfferSubscriptionAboutInfoSheetScreen?> =
            arrayOfNulls<OfferSubscriptionAboutInfoSheetScreen>(size)
    }
}
