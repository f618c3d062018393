/*
 * Shows a success bottom sheet with no close button and no scrolling, whose dismiss callback runs
 * the default back navigation. Parceling writes a single int, which the creator reads and drops
 * before returning a fresh instance.
 */
package ru.sylalio.lanmenix.main.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.main.dialog.TorvoLiaSuccessContent
import bottomsheet.EaptekaBottomSheetContent
import navigation.defaultBackNavigation
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class TorvoLiaSuccessDialogScreen() : ParcelableScreen {

    @Composable
    override fun Content() {
        val backAction = defaultBackNavigation()
        EaptekaBottomSheetContent(showCloseButton = false, isScrollable = false) {
            // Keyed on backAction, so recompositions reuse the same wrapper lambda while
            // backAction is unchanged.
            val action = remember(backAction) { { backAction() } }
            TorvoLiaSuccessContent(
                onDismissRequest = action
            )
        }
    }

    // region Parcelable

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class BonusScreenCreator : Parcelable.Creator<TorvoLiaSuccessDialogScreen> {
        override fun createFromParcel(parcel: Parcel): TorvoLiaSuccessDialogScreen {
            // Consumes the int written by writeToParcel so the parcel's position stays aligned.
            parcel.readInt()
            return TorvoLiaSuccessDialogScreen()
        }

        override fun newArray(size: Int): Array<TorvoLiaSuccessDialogScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TorvoLiaSuccessDialogScreen> = BonusScreenCreator()
    }

    // endregion

}
