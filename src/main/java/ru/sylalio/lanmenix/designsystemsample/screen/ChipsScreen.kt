/*
 * Renders a catalogue of chip variants under a "Chips" toolbar. For every state label and every
 * size label it draws a heading, a size caption and five chips that differ only in their icons and
 * flags. The labels are plain strings mapped to ChipState and ChipSize inside the loops, so list
 * order sets on-screen order. The screen keeps no fields, so parceling writes one int that the
 * creator reads back and discards, and CREATOR is exposed as a static field as Android requires.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chip.ui.ChipSize
import app.chip.ui.LanmenixChip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.resources2.DrawableIds
import toolbar.AppToolbar
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystem.chip.ChipState

internal class ChipsScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // Order matters: the first label gets a 24.dp gap above its heading and each later one
        // 80.dp. Any label other than "Inactive" or "Active" falls through to DISABLED in the
        // mapping below.
        val states = listOf("Inactive", "Active", "Disabled", )
        val sizes = listOf("M", "L")

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppToolbar(title = "Chips")

            // The inner column fills the height left under the toolbar and scrolls. With 3 states
            // × 2 sizes × 5 chips it holds 30 chips plus headings. rememberScrollState keeps the
            // scroll position across recompositions.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // index only picks the heading's top padding: index 0 gets 24.dp, and indexes 1
                // and 2 get 80.dp.
                states.forEachIndexed { index, state ->
                    val chipState = when (state) {
                        "Inactive" -> ChipState.INACTIVE
                        "Active" -> ChipState.ACTIVE
                        else -> ChipState.DISABLED
                    }

                    Text(
                        modifier = Modifier.padding(top = if (index > 0) 80.dp else 24.dp),
                        text = state,
                        color = ColorTokens.colorDisabled,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // Only "M" maps to ChipSize.NORMAL; "L" and any other label map to LARGE.
                    sizes.forEach { size ->
                        val chipSize = if (size == "M") ChipSize.NORMAL else ChipSize.LARGE
                        Text(
                            modifier = Modifier.padding(top = 24.dp),
                            text = size,
                            color = ColorTokens.colorShadowDark,
                            style = Typography.titleSmall,
                        )
                        // This is the baseline chip with no icons, placed 16.dp below the size
                        // caption. The four chips after it sit 40.dp apart.
                        LanmenixChip(
                            state = chipState,
                            text = "Text Text",
                            size = chipSize,
                            onClick = {},
                            modifier = Modifier.padding(top = 16.dp)
                        )

                        // Every variant with an icon passes startIconSpace = 16.dp, so all icons render
                        // at the same size.
                        LanmenixChip(
                            state = chipState,
                            text = "Text Text",
                            size = chipSize,
                            onClick = {},
                            startIconSpace = 16.dp,
                            leadingIcon = ImageVector.vectorResource(DrawableIds.chipIcon),
                            modifier = Modifier.padding(top = 40.dp)
                        )

                        LanmenixChip(
                            state = chipState,
                            text = "Text Text",
                            size = chipSize,
                            onClick = {},
                            startIconSpace = 16.dp,
                            trailingIcon = ImageVector.vectorResource(DrawableIds.chipIcon),
                            modifier = Modifier.padding(top = 40.dp)
                        )

                        // This chip matches the previous one except that it passes isEnabled =
                        // true explicitly, so it shows that flag together with each chipState,
                        // DISABLED included.
                        LanmenixChip(
                            state = chipState,
                            text = "Text Text",
                            size = chipSize,
                            isEnabled = true,
                            onClick = {},
                            startIconSpace = 16.dp,
                            trailingIcon = ImageVector.vectorResource(DrawableIds.chipIcon),
                            modifier = Modifier.padding(top = 40.dp)
                        )

                        // Carries both a leading and a trailing icon, each built from the same
                        // drawable.
                        LanmenixChip(
                            state = chipState,
                            text = "Text Text",
                            size = chipSize,
                            onClick = {},
                            startIconSpace = 16.dp,
                            leadingIcon = ImageVector.vectorResource(DrawableIds.chipIcon),
                            trailingIcon = ImageVector.vectorResource(DrawableIds.chipIcon),
                            modifier = Modifier.padding(top = 40.dp)
                        )
                    }
                }
            }
        }
    }


    /**
     * Writes one int, 1, which ParcelCreator.createFromParcel reads and ignores.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChipsScreen> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ChipsScreen> {
        override fun createFromParcel(parcel: Parcel): ChipsScreen {
            // Consumes the int written by writeToParcel so the read stays matched to the write.
            // The screen is rebuilt from scratch since it holds no state.
            parcel.readInt()
            return ChipsScreen()
        }

        override fun newArray(size: Int): Array<ChipsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
