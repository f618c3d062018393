/*
 * Shows three titled divider samples under a "Divider" toolbar on a white full-screen background
 * that respects the system bars. The three DividerWithTitle calls differ only in their title and
 * thickness argument (1dp, 0dp and 0.5dp) and are stacked from the top. The Parcelable members
 * carry no state: one marker int is written, read back and discarded, and a new instance is
 * returned.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import lanritia.screen.DividerWithTitle
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import toolbar.AppToolbar

class DividerScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar("Divider")

            DividerWithTitle("Active", 1.dp)

            DividerWithTitle("Nope", 0.dp)

            DividerWithTitle("Thin", 0.5.dp)

        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This must stay paired with the single readInt in createFromParcel, because writing more
        // or fewer values would misalign the read.
        dest.writeInt(1)
    }

    class DividerScreenCreator : Parcelable.Creator<DividerScreen> {
        override fun createFromParcel(parcel: Parcel): DividerScreen {
            parcel.readInt()
            return DividerScreen()
        }

        override fun newArray(size: Int): Array<DividerScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused", "KotlinConstantConditions")
        @JvmField
        val CREATOR: Parcelable.Creator<DividerScreen> = DividerScreenCreator()
    }
}
