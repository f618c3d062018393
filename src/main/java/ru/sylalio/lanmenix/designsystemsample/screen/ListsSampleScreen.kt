/*
 * Renders a scrollable sample page of twelve CategoryListItem rows under a toolbar titled "Lists",
 * each row built from a hand-written CategoryListState. The rows form four groups of three: start
 * icon with control container, start icon without it, no start icon with it, and neither. In each
 * group the third row also sets the title text and divider colors to colorShadowDark. The screen
 * class declares no constructor properties, so it parcels with no data and Content draws only
 * fixed values.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import kotlinx.parcelize.Parcelize
import androidx.compose.foundation.layout.systemBarsPadding
import app.chat.pharmacist.ColorTokens
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import category.CategoryListItem
import category.CategoryListState
import resources.R
import toolbar.AppToolbar

/**
 * Parcelize generates the Parcelable code from the primary constructor properties, and there are
 * none here, so restoring this screen recreates it with no saved fields.
 */
@Parcelize
class ListsSampleScreen : ParcelableScreen {

    /**
     * The outer Column fills the screen, insets itself by the system bars and only then paints
     * white; because the background comes after systemBarsPadding in the chain, the white covers
     * only the inset area and not the space under the bars.
     */
    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding()
                .background(
                    color = ColorTokens.colorWhite
                )
        ) {
            // The toolbar is the first child and keeps its natural height, which fixes how much
            // height is left for the weighted column below.
            AppToolbar(title = "Lists")
            // weight(1f) gives this column exactly the height left after the toolbar, which bounds
            // the scroll viewport. Padding is applied before verticalScroll, so the 24dp top and
            // 16dp side insets stay fixed while the rows scroll inside them. spacedBy(32dp) puts
            // gaps only between children: 12 rows give 11 gaps, or 352dp. rememberScrollState
            // keeps the scroll offset across recompositions.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(
                        state = rememberScrollState()
                    ),
                verticalArrangement = Arrangement.spacedBy(32.dp)
            ) {
                // Baseline row for the first group: start icon, end icon and control point are all
                // given, and the subtitle, icon and control container flags are all true.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        startIconId = R.drawable.icon_24_call_call_3_tone_accent,
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = true,
                    )
                )
                // Identical to the row above, so the 32dp spacing between two equal rows can be
                // seen.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        startIconId = R.drawable.icon_24_call_call_3_tone_accent,
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = true,
                    )
                )
                // Same as the baseline except that the title text and divider take
                // colorShadowDark; every other row leaves these two parameters at
                // CategoryListState's defaults.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        startIconId = R.drawable.icon_24_call_call_3_tone_accent,
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = true,
                        titleTextColor = ColorTokens.colorShadowDark,
                        dividerColor = ColorTokens.colorShadowDark
                    )
                )
                // Second group: the same icons are passed, including controlPointId, but
                // isControlContainerVisible is false, so only the flag separates these rows from
                // the first group.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        startIconId = R.drawable.icon_24_call_call_3_tone_accent,
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = false,
                    )
                )
                // Repeats the row above unchanged.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        startIconId = R.drawable.icon_24_call_call_3_tone_accent,
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = false,
                    )
                )
                // Hidden-control-container variant with the colorShadowDark title and divider
                // overrides.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        startIconId = R.drawable.icon_24_call_call_3_tone_accent,
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = false,
                        titleTextColor = ColorTokens.colorShadowDark,
                        dividerColor = ColorTokens.colorShadowDark
                    )
                )
                // Third group: startIconId is omitted and falls back to CategoryListState's
                // default, while isIconVisible stays true and the control container is shown.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = true,
                    )
                )
                // Repeats the row above unchanged.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = true,
                    )
                )
                // No-start-icon variant with the colorShadowDark title and divider overrides.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = true,
                        titleTextColor = ColorTokens.colorShadowDark,
                        dividerColor = ColorTokens.colorShadowDark
                    )
                )
                // Fourth group: combines the two changes, with no startIconId and the control
                // container hidden.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = false,
                    )
                )
                // Repeats the row above unchanged.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = false,
                    )
                )
                // Last row: no start icon, hidden control container, and the colorShadowDark
                // overrides. It closes the list, so after it comes only the column's bottom edge
                // with no trailing 32dp gap.
                CategoryListItem(
                    state = CategoryListState(
                        title = "Title",
                        subtitle = "Description",
                        endIconId = R.drawable.icon_24_navigation_arrow_right_3_lite,
                        controlPointId = R.drawable.plus_3_dash_line,
                        isSubtitleVisible = true,
                        isIconVisible = true,
                        isControlContainerVisible = false,
                        titleTextColor = ColorTokens.colorShadowDark,
                        dividerColor = ColorTokens.colorShadowDark
                    )
                )
            }
        }
    }

    companion object
}
