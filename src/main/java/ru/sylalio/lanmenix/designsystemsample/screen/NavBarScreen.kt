/*
 * Renders a design-system showcase screen that stacks several ToolbarWithButtons and MapToolbar
 * variants under an AppToolbar header, each variant passing a different mix of icon, subtitle,
 * badge and count arguments. Content builds one fixed layout: an outer column holds the header,
 * then a weighted, scrollable inner column holds two captions and the sample bars. The screen
 * holds no state, so its Parcelable side writes a single int and the CREATOR reads that int back
 * and returns a fresh instance; the write and the read must stay in step.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import toolbar.AppToolbar
import badges.ToolbarBadges
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.toolbar.MapToolbar
import app.toolbar.ToolbarWithButtons

/**
 * Has no fields, so every instance draws the same content and any two parceled copies are
 * interchangeable.
 */
class NavBarScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // statusBarsPadding comes before background, so the white fill covers only the area inside
        // the inset and the status-bar strip is left unpainted.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppToolbar(title = "Navbar")

            // weight(1f) gives this column the height left below the toolbar; verticalScroll needs
            // that bounded height to scroll within, and rememberScrollState keeps the scroll
            // offset across recompositions.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // The caption's 24 dp vertical padding adds to the column's 24 dp spacedBy gap, so
                // the first toolbar starts 24 + 24 = 48 dp below the caption text.
                Text(
                    modifier = Modifier
                        .padding(vertical = 24.dp),
                    text = "Normal",
                    style = Typography.titleSmall,
                    color = ColorTokens.colorShadowDark
                )
                // Differs from the next call only in badge (small here, large there) and in the
                // extra top padding.
                ToolbarWithButtons(
                    title = "Заголовок",
                    subtitle = "Описание",
                    navigationIconRes = DrawableIds.more_vertical,
                    actionIconRes = DrawableIds.more_vertical,
                    trailingIconRes = DrawableIds.more_vertical,
                    badge = ToolbarBadges.small,
                )
                // This top padding stacks with the 24 dp spacedBy gap, so the space above this bar
                // is 24 + 36 = 60 dp; every later sample that passes the same padding gets the
                // same 60 dp.
                ToolbarWithButtons(
                    title = "Заголовок",
                    subtitle = "Описание",
                    navigationIconRes = DrawableIds.more_vertical,
                    actionIconRes = DrawableIds.more_vertical,
                    trailingIconRes = DrawableIds.more_vertical,
                    badge = ToolbarBadges.large,
                    modifier = Modifier.padding(top = 36.dp)
                )

                // Drops navigationIconRes and adds leadingIconRes, so this variant fills the
                // leading slot instead of the navigation slot.
                ToolbarWithButtons(
                    title = "Заголовок",
                    subtitle = "Описание",
                    actionIconRes = DrawableIds.more_vertical,
                    trailingIconRes = DrawableIds.more_vertical,
                    leadingIconRes = DrawableIds.more_vertical,
                    modifier = Modifier.padding(top = 36.dp)
                )

                ToolbarWithButtons(
                    title = "Заголовок",
                    subtitle = "Описание",
                    trailingIconRes = DrawableIds.more_vertical,
                    leadingIconRes = DrawableIds.more_vertical,
                    modifier = Modifier.padding(top = 36.dp)
                )

                // Omits subtitle but still passes three icons, the only such combination on the
                // screen.
                ToolbarWithButtons(
                    title = "Заголовок",
                    navigationIconRes = DrawableIds.more_vertical,
                    actionIconRes = DrawableIds.more_vertical,
                    leadingIconRes = DrawableIds.more_vertical,
                    modifier = Modifier.padding(top = 36.dp)
                )

                ToolbarWithButtons(
                    title = "Заголовок",
                    actionIconRes = DrawableIds.more_vertical,
                    modifier = Modifier.padding(top = 36.dp)
                )

                // Passes no icon arguments, so only title and subtitle vary here.
                ToolbarWithButtons(
                    title = "Заголовок",
                    subtitle = "Описание",
                    modifier = Modifier.padding(top = 36.dp)
                )

                // Starts the second section; the 24 dp gap plus the caption's 24 dp top padding
                // put its text 48 dp below the last toolbar.
                Text(
                    modifier = Modifier
                        .padding(vertical = 24.dp),
                    text = "Нав бар в разных вариациях,\nбез фона с круглыми кнопками",
                    style = Typography.titleSmall,
                    color = ColorTokens.colorShadowDark
                )

                // The only MapToolbar call that passes count, here 3, and the only one without
                // extra top padding.
                MapToolbar(
                    title = "Title",
                    subtitles = "Description",
                    count = 3
                )
                MapToolbar(
                    title = "Title",
                    modifier = Modifier.padding(top = 36.dp)
                )
                // Repeats the previous call's arguments exactly.
                MapToolbar(
                    title = "Title",
                    modifier = Modifier.padding(top = 36.dp)
                )
                // Matches the first MapToolbar call except that count is not passed.
                MapToolbar(
                    title = "Title",
                    modifier = Modifier.padding(top = 36.dp),
                    subtitles = "Description",
                )
            }
        }
    }

    /**
     * 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This single int is the whole payload; createFromParcel reads exactly one int, so
        // changing one side requires changing the other.
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NavBarScreen> = object : Parcelable.Creator<NavBarScreen> {
            override fun newArray(size: Int): Array<NavBarScreen?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): NavBarScreen {
                // The value is read only to move past it and is discarded; a new instance is
                // equivalent to the written one because the class has no state.
                parcel.readInt()
                return NavBarScreen()
            }
        }
    }
}
