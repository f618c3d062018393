/*
 * Shows one placeholder drawable under a toolbar as a navigable screen that can be written to and
 * restored from a Parcel. Content centres a 300 dp image in a white column padded for the system
 * bars. The image sits 24 dp below the toolbar and is drawn over a shadow-coloured square.
 * Parceling works as on the pharmacy card screen: one int is written and read back, and a fresh
 * instance is returned.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

class PlaceholderScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(
                    color = ColorTokens.colorWhite,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppToolbar(
                title = "Placeholder",
            )
            // contentDescription is null, so accessibility services treat the image as decorative.
            Image(
                painter = painterResource(DrawableIds.placeholder),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .size(300.dp)
                    .background(
                        color = ColorTokens.colorShadowMedium2,
                    ),
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<PlaceholderScreen> {
        override fun createFromParcel(parcel: Parcel): PlaceholderScreen {
            // Consumes the int that writeToParcel wrote before returning a new screen.
            parcel.readInt()
            return PlaceholderScreen()
        }

        override fun newArray(size: Int): Array<PlaceholderScreen?> = arrayOfNulls(size)
    }
}
