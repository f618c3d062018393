/*
 * Shows a bottom sheet with a title, a subtitle, a greyed description and one confirm cell.
 * Tapping the cell emits a Unit event on the result flow keyed by CALLBACK_KEY and then pops the
 * router. Content reads the result buffer and router during composition, and the click lambda
 * captures them for onConfirmClicked. The screen holds no state of its own, and its Parcelable
 * support writes one int and rebuilds a fresh instance.
 */
package ru.sylalio.lanmenix.profile.compose.savedcards.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import events.EventWrapper
import navigation.currentResultBuffer
import navigation.currentRouter
import app.resources2.StringRes
import navigation.resultbuffer.ResultBuffer
import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.bottomsheet.BottomSheetTextContent
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.ui2.CellInfoBase

internal class AddCardInfoBottomSheetScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // Read once per composition and captured by the click lambda, so onConfirmClicked gets
        // plain objects rather than looking them up itself.
        val resultBuffer = currentResultBuffer()
        val router = currentRouter()

        BottomSheetTextContent(
            title = stringResource(StringRes.add_card_info_title),
            subtitle = stringResource(StringRes.add_card_info_message),
            content = {
                Text(
                    text = stringResource(StringRes.add_card_info_description),
                    color = ColorTokens.colorDisabled,
                    style = TextStyleHelper.bodyStyle(Typography2.typography),
                )
                CellInfoBase(
                    text = stringResource(StringRes.add_card_info_confirm),
                    modifier = Modifier.padding(top = 16.dp),
                    onClick = { onConfirmClicked(resultBuffer, router) },
                )
            },
        )
    }

    private fun onConfirmClicked(
        resultBuffer: ResultBuffer,
        router: TabRouter,
    ) {
        // Notify the caller waiting on this key, then close the sheet
        with(resultBuffer) {
            // The listener must use the same pair: Unit's class name and CALLBACK_KEY. The Boolean
            // that tryEmit returns is ignored, so a rejected event is not retried.
            getResultFlow<Unit>(Unit::class.java.name, CALLBACK_KEY).tryEmit(EventWrapper(Unit))
        }
        // Runs after the emit whatever its outcome, so the sheet closes even if no event was
        // delivered.
        router.pop()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This int is the only thing written, and createFromParcel reads it back and discards it,
        // so both sides must change together.
        dest.writeInt(1)
    }

    companion object {
        private const val CALLBACK_KEY = "AddCardInfoBottomSheet:callback"

        @JvmField
        val CREATOR: Parcelable.Creator<AddCardInfoBottomSheetScreen> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AddCardInfoBottomSheetScreen> {
        override fun createFromParcel(parcel: Parcel): AddCardInfoBottomSheetScreen {
            parcel.readInt()
            return AddCardInfoBottomSheetScreen()
        }

        override fun newArray(size: Int): Array<AddCardInfoBottomSheetScreen?> =
            arrayOfNulls(size)
    }
}
