/*
 * Draws one category suggestion row: an icon tile, the category name with the search query in
 * bold, a one-line description, and a trailing chevron. One MutableInteractionSource is shared by
 * the click modifier and the pressed-state reader, so holding the row down lowers its alpha to 0.6
 * until release. Highlighting is done by applyStyleToWord with the whole query as one word.
 */
package designsystem.suggests

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.search.model.SuggestCategory
import app.ui.applyStyleToWord
import app.ui.compose.noRippleClick

@Composable
fun SuggestsCategories(
    item: SuggestCategory,
    searchQuery: String,
    onSuggestCategoryItemClick: () -> Unit,
) {
    // Remembered so that the click modifier and the pressed-state reader below keep using the same
    // source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // True while the row is held down. Each change recomposes and updates selectedAlpha.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Dim the row while it is pressed
    val selectedAlpha by remember { derivedStateOf { if (isPressed) 0.6f else 1f } }
    // The highlighted text is rebuilt when item.name or searchQuery changes. Matching ignores case, so "ASP"
    // bolds "asp" in the name.
    val text = remember(item.name, searchQuery) {
        // The raw searchQuery is passed as a single word, without the cleanup and splitting that
        // SuggestOfferItem applies.
        AnnotatedString(item.name).applyStyleToWord(
            word = searchQuery,
            spanStyle = SpanStyle(fontWeight = FontWeight.Bold),
            ignoreCase = true,
        )
    }

    // alpha is applied to this Row's modifier chain, so the dimming covers the tile, both texts
    // and the chevron together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 8.dp,
            )
            .noRippleClick(
                interactionSource = interactionSource,
                onClick = onSuggestCategoryItemClick,
            )
            .alpha(selectedAlpha),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(ColorTokens.getColorAquaLight()),
        ) {
            Icon(
                painter = painterResource(DrawableIds.dots),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                tint = ColorTokens.getColorSuccess(),
            )
        }

        // weight(1f) fills the width between the 36dp tile and the chevron, so both texts
        // ellipsize instead of pushing the chevron off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
        ) {
            Text(
                text = text,
                style = Typography.bodyMediumStrong,
                color = ColorTokens.colorDisabled,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The description is also held to one line and uses the accent colour, which sets it
            // apart from the dimmer name above.
            Text(
                text = item.description,
                color = ColorTokens.getColorSuccess(),
                style = Typography.labelLargeStrong,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The chevron has no click handler of its own, so a tap on it falls to the row's
        // onSuggestCategoryItemClick.
        Icon(
            painter = painterResource(DrawableIds.chevron),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp),
            tint = ColorTokens.getColorSuccess(),
        )
    }
}
