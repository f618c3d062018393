/*
 * Draws one product suggestion row: an icon with an optional badge, the product name with the
 * query words in bold, the price, and a cart icon. SuggestOfferItem works out whether the item is
 * in the cart from the ids it is given, and gets the name text from suggestToSpannableText. The
 * whole row sends clicks to onSuggestOfferItemClick, and the right-hand icon sends them to
 * onAddToCartClick. The only state kept across recompositions is the remembered cart flag.
 */
package designsystem.suggests

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds
import app.search.model.SuggestOffer
import app.ui.RublesFormat
import app.ui.compose.showIf
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import kotlin.text.Regex

@Composable
fun SuggestOfferItem(
    searchQuery: String,
    item: SuggestOffer,
    idsInCart: List<Int>,
    onAddToCartClick: () -> Unit,
    onSuggestOfferItemClick: () -> Unit
) {
    // The cart check runs again only when the item id or the ids in the cart change.
    val isInCart = remember(item.id, idsInCart) {
        // A linear scan over idsInCart, so a duplicate id in the list does not change the result.
        idsInCart.contains(item.id)
    }
    Row(
        modifier = Modifier
            .noRippleClick(onClick = onSuggestOfferItemClick)
            .padding(start = 16.dp, top = 8.dp, end = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .withTestId("frame_layout_offer_suggest"),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(DrawableIds.add),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp),
                tint = ColorTokens.getColorSuccess(),
            )

            // item.isContext is passed to showIf to gate the small white arrow badge, which sits
            // on the bottom-end corner of the 32dp box, over the 28dp icon.
            showIf(item.isContext) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(ColorTokens.getColorWhite()),
                ) {
                    Image(
                        painter = painterResource(DrawableIds.arrow),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
        // weight(1f) gives this column all the width left between the two 32dp boxes, so long
        // names are cut by the ellipsis instead of pushing the cart icon out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, end = 32.dp),
        ) {
            Text(
                text = suggestToSpannableText(searchQuery, item.name),
                modifier = Modifier
                    .fillMaxWidth()
                    .withTestId("text_view_suggest"),
                color = ColorTokens.getColorDisabled(),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The price is formatted by RublesFormat and is not limited to one line, unlike the
            // name above it.
            Text(
                text = RublesFormat.formatRublesPlain(item.price),
                modifier = Modifier.withTestId("suggest_price_tv"),
                color = ColorTokens.getColorDisabled(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Box(
            modifier = Modifier
                .size(32.dp)
                .withTestId("suggest_offer_add_to_cart_image_switcher"),
            contentAlignment = Alignment.Center
        ) {
            // Both branches call the same onAddToCartClick, and only the icon differs, so the
            // caller decides what a click means in each cart state.
            if (isInCart){
                // Only the in-cart image carries this test id, so tests can find the selected
                // state by it.
                Image(
                    imageVector = ImageVector.vectorResource(DrawableIds.checkboxSelected),
                    contentDescription = null,
                    modifier = Modifier.noRippleClick(onClick = onAddToCartClick)
                        .withTestId("suggest_offer_add_to_cart_add_to_cart_iv"),
                )
            }else {
                Image(
                    imageVector = ImageVector.vectorResource(DrawableIds.equal),
                    contentDescription = null,
                    modifier = Modifier.noRippleClick(onClick = onAddToCartClick),
                )
            }

        }
    }
}

/**
 * Builds the name text with every case-insensitive occurrence of every query word in bold, leaving
 * the original casing of the text in place.
 */
@Composable
private fun suggestToSpannableText(
    query: String,
    text: String?
): AnnotatedString {
    // A null, empty or blank name gives empty text, whatever the query is.
    if (text.isNullOrBlank()) return AnnotatedString("")

    val annotatedString = AnnotatedString.Builder(text)

    if (query.isNotBlank()) {
        // The query keeps only word characters, spaces and hyphens, and is then lowercased. For
        // example, "Aspirin-C 500!" becomes "aspirin-c 500".
        val regex = Regex("[^\\w -]")
            .replace(query, "")
            .lowercase()
        val trimmedQuery = regex.trim()
        // The split is on runs of whitespace. The filter drops empty pieces, such as the single ""
        // left when the query held only punctuation, so no empty word is ever searched.
        val words = trimmedQuery
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }

        words.forEach { word ->
            var startIndex: Int
            // Starting at 0 makes the first search for each word begin at the start of the text.
            var endIndex = 0
            // Each search continues after the end of the previous match
            do {
                val lowerCaseText = text.lowercase()
                // The match is found in the lowercased text, but the bold span is added to the
                // original text.
                startIndex = lowerCaseText.indexOf(word, startIndex = endIndex)
                // Example: with the word "500" in "Aspirin-C 500 mg, 500 tabs", the matches are
                // 10..13 and then 18..21. After that indexOf returns -1, which ends the loop.
                endIndex = startIndex + word.length

                // This skips the -1 miss and keeps a span from running past the length of the
                // original text. Words that overlap each other each add their own bold span.
                if (startIndex >= 0 && endIndex <= text.length) {
                    annotatedString.addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                        ),
                        start = startIndex,
                        end = endIndex
                    )
                }
            } while (startIndex != -1)
        }
    }

    return annotatedString.toAnnotatedString()
}
