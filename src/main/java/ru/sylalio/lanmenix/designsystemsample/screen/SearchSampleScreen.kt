/*
 * Builds a sample page that stacks three SearchField configurations to show its variants side by
 * side. The first is a plain field with a given icon. The next two are EDIT_TEXT fields prefilled
 * with text and not loading, and the last one also enables filters. Content() is the only entry
 * point, and all inputs are constants, so nothing is remembered or changed by user input.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds as AppIcons
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView.SearchFieldMode
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import search.SearchField
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

/**
 * Like the review sample, it carries no properties, so parcelling stores nothing.
 */
@Parcelize
class SearchSampleScreen: ParcelableScreen {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top
        ) {
            AppToolbar(title = "Search")
            // weight(1f) gives this column the height left after the toolbar. The two padding
            // calls add 16.dp at the sides and 24.dp at the top. spacedBy puts 32.dp only between
            // fields, not before the first.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp)
            ) {
                // Baseline case where only title and icon are passed, leaving every other
                // parameter at SearchField's defaults.
                SearchField(
                    title = "Search",
                    icon = AppIcons.searchIcon
                )
                // Editable mode with preset text and isLoading false shows the field at rest with
                // a query. withSearchIcon turns on the search icon for it.
                SearchField(
                    title = "Search+arrow back",
                    text = "Нуро",
                    mode = SearchFieldMode.EDIT_TEXT,
                    isLoading = false,
                    withSearchIcon = true
                )
                // Identical to the previous field except for the text and withFilters = true, so
                // the filter controls can be judged in isolation.
                SearchField(
                    title = "Search+filters+arrow back",
                    text = "Нурофен",
                    mode = SearchFieldMode.EDIT_TEXT,
                    isLoading = false,
                    withFilters = true,
                    withSearchIcon = true
                )
            }
        }
    }

    /**
     * Empty companion object with no members declared here.
     */
    companion object
}
