/*
 * Renders a scrollable catalogue of text styles: a toolbar on top and, below it, one sample
 * paragraph for each entry in TypographyTokens.INSTANCE.typographyStyles, drawn in that entry's
 * TextStyle. The map is read on every composition and iterated in its own order. The keys are
 * never shown; only the style values are used. The class has no fields, so its Parcelable part
 * writes and reads one placeholder int and rebuilds a fresh instance.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.systemBarsPadding
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar
import app.designsystem.typography.TypographyTokens

class TypographyScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // systemBarsPadding comes before background, so the white fill covers only the area inside
        // the system bars, not the area behind them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppToolbar(
                title = "Typography"
            )

            // weight(1f) gives this column the height left under the toolbar. That bounds the
            // verticalScroll, so only the samples scroll while the toolbar stays in place.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        top = 20.dp
                    )
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                (TypographyTokens.INSTANCE.typographyStyles as Map<String, androidx.compose.ui.text.TextStyle>).entries.forEachIndexed { index, style ->
                    val topPadding = if(index == 0) {
                        // The first sample gets no extra top padding, so the list starts right at
                        // the 20.dp offset.
                        0.dp
                    } else {
                        // This adds to the spacedBy(24.dp) gap, so neighbouring samples sit 48.dp
                        // apart: 24.dp of spacing plus 24.dp of padding.
                        24.dp
                    }

                    // Every entry shows the same sentence, so only the style changes from row to
                    // row. With maxLines = 2 and ellipsis, large styles may be cut off after the
                    // second line.
                    Text(
                        text = "Удаляют 012 различные виды загрязеКний кожи",
                        modifier = Modifier
                            .padding(
                                top = topPadding
                            ),
                        color = ColorTokens.colorDisabled,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = style.value,
                    )
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The screen has no state; only a marker value is written
        dest.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<TypographyScreen> =
            object : android.os.Parcelable.Creator<TypographyScreen> {
                override fun createFromParcel(parcel: android.os.Parcel): TypographyScreen {
                    // The int is read and dropped only to keep the parcel's read position in step
                    // with writeToParcel; its value is not checked.
                    parcel.readInt()
                    return TypographyScreen()
                }

                override fun newArray(size: Int): Array<TypographyScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
