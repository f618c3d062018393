/*
 * Renders one popular-suggestion row with a leading icon, the suggestion text with the current
 * search query styled in bold, and a trailing icon. Unlike the history row, the click modifier
 * sits on the whole Row, so a tap anywhere calls onItemClick. The same interaction source drives
 * the pressed-state dimming. The styled text is built once per item and query pair and reused
 * across recompositions.
 */
package designsystem.suggests

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds
import app.ui.SpanUtils
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId

@Composable
fun popularSuggests(searchQuery: String, item: String, onItemClick: () -> Unit) {
    // It is remembered so press interactions and the collected isPressed state persist across
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Dim the item while it is pressed
    val alpha by remember {
        derivedStateOf {
            if (isPressed) 0.6f else 1f
        }
    }
    // Only the weight is set, so the highlighted part keeps the Text's color and 16 sp size and
    // only turns bold.
    val spanStyle = SpanStyle(fontWeight = FontWeight.Bold)

    // Highlights the search query inside the suggestion
    val styledItem = remember(item, searchQuery) {
        // Keyed on item and searchQuery, so a new query restyles the text while unrelated
        // recompositions reuse the old AnnotatedString; ignoreCase = true is passed so the match
        // does not depend on letter case.
        SpanUtils.applyStyleToWord(
            AnnotatedString(item),
            searchQuery, spanStyle,
            ignoreCase = true)
    }

    // The whole row, icons included, is the click target, so no child needs its own click handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .noRippleClick(interactionSource = interactionSource, onClick = {
                onItemClick()
            })
            .alpha(alpha),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .size(36.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(ColorTokens.getColorShadowMedium2())
        ) {
            Image(
                painter = painterResource(id = DrawableIds.suggestLeadingIcon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Text(
            modifier = Modifier
                .withTestId("text_view_suggest")
                .weight(1f)
                .padding(start = 16.dp),
            text = styledItem,
            color = ColorTokens.getColorDisabled(),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The trailing icon has no click of its own; taps on it reach onItemClick through the Row.
        Icon(
            modifier = Modifier
                .padding(end = 8.dp),
            painter = painterResource(id = DrawableIds.popularSuggestTrailingIcon),
            contentDescription = null,
            tint = ColorTokens.getColorSuccess()
        )
    }
}
