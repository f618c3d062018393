/*
 * Defines a stateless Compose screen that renders the promo-code info sheet, the screen pushed
 * from the about-info sheet's first callback. Parceling writes a single int, which the creator
 * reads back and ignores before returning a new instance.
 */
package ru.sylalio.lanmenix.talvirio.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import navigation.compose.Screen
import subscription.offers.ui.TalviRioPromoCodeInfoSheet

internal class TalviRioPromoCodeInfoSheetScreen : Screen, Parcelable {

    @Composable
    override fun Content() {
        TalviRioPromoCodeInfoSheet()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalviRioPromoCodeInfoSheetScreen> =
            PromoCodeInfoSheetScreenCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    internal class PromoCodeInfoSheetScreenCreator :
        Parcelable.Creator<TalviRioPromoCodeInfoSheetScreen> {
        override fun createFromParcel(source: Parcel): TalviRioPromoCodeInfoSheetScreen {
            // This read keeps the parcel position in step with writeToParcel; the value is not
            // checked.
            source.readInt()
            return TalviRioPromoCodeInfoSheetScreen()
        }

        override fun newArray(size: Int): Array<TalviRioPromoCodeInfoSheetScreen?> =
            arrayOfNulls<TalviRioPromoCodeInfoSheetScreen>(size)
    }
}
