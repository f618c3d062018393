/*
 * Compose views for address suggestions: a two-line title and subtitle header, an error view with
 * two stacked images, and a scrolling list of suggestions. SuggestList renders one SuggestHeader
 * per SuggestionData and sends taps back through onTap. SuggestError takes its SearchStatus from
 * the caller.
 */
package searchview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.address.SearchStatus
import app.price.TextStyleHelper
import suggestion.SuggestionData
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.ui.compose.VisibilityUtils
import app.ui.compose.noRippleClick

/**
 * The title sits 4dp above the subtitle, and both styles are built from Typography2.typography
 * through TextStyleHelper; the caller's modifier is applied only to the outer Column.
 */
@Composable
fun SuggestHeader(modifier: Modifier = Modifier, title: String, subtitle: String) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            style = TextStyleHelper.titleStyle(Typography2.typography),
            color = ColorTokens.colorDisabled,
            modifier = Modifier.padding(bottom = 4.dp)
        )

        Text(
            text = subtitle,
            style = TextStyleHelper.subtitleStyle(Typography2.typography),
            color = ColorTokens.colorShadowDark
        )
    }
}

/**
 * The images are always drawn, and the extra content below them depends on the status passed in.
 */
@Composable
fun SuggestError(error: SearchStatus, modifier: Modifier = Modifier) {

    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two images are layered on top of each other
        Box(contentAlignment = Alignment.Center) {
            Image(
                painterResource(DrawableIds.gAddressNavigate),
                ""
            )

            // Because this image is declared second in the Box, it is drawn over the first one,
            // centered on the same point.
            Image(
                painterResource(DrawableIds.gAddressBluetooth),
                ""
            )
        }

        // The condition is true only for SearchStatus.NOT_FOUND, so any other status passes false
        // to showIf along with the content from AddressSuggestSingletons.
        VisibilityUtils.showIf(error == SearchStatus.NOT_FOUND, AddressSuggestSingletons.INSTANCE.content as @Composable () -> Unit)
    }
}

@Composable
fun SuggestList(modifier: Modifier = Modifier, list: List<SuggestionData>, onTap: (SuggestionData) -> Unit) {
    // The list state is remembered, so the scroll position lasts across recompositions.
    val lazyColumnState = rememberLazyListState()

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            state = lazyColumnState,
            content = {

                itemsIndexed(list) { index, filteredItem ->
                    SuggestHeader(
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClick(onClick = { onTap(filteredItem) }),
                        title = filteredItem.title,
                        subtitle = filteredItem.subtitle
                    )

                    // No divider after the last item
                    if (index != list.size - 1) {
                        // With three items, dividers follow indices 0 and 1 only; a single item
                        // gets none, and an empty list draws no rows.
                        Divider(modifier = Modifier.padding(vertical = 7.dp))
                    }

                }

            }
        )
    }
}
