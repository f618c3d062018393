/*
 * Renders a Block.Text either as plain text or as annotated clickable text. Both forms use the
 * style from TextStyleMapper and 16dp horizontal padding. On a tap, the "URL" annotation at the
 * tapped offset is split into a link type and a value. These are passed to onUrlClick.
 */
package bdui.brand

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.blocks.Block
import offer.mapping.OfferLinkType
import offer.mapping.TextStyleMapper

@Composable
fun TextSection(
    data: Block.Text,
    onUrlClick: (OfferLinkType, String) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Plain text wins, so clickableText is ignored whenever text is non-blank. If both are
        // blank, the Box stays empty.
        if (data.text.isNotBlank()) {
            Text(
                text = data.text,
                style = TextStyleMapper.toTextStyle(data.style),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        } else if (!data.clickableText.isNullOrBlank()) {
            ClickableText(
                text = data.clickableText,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                style = TextStyleMapper.toTextStyle(data.style),
                onClick = { offset ->
                    val url = data.clickableText.getStringAnnotations(
                        tag = "URL",
                        start = offset,
                        end = offset
                    ).firstOrNull()
                    // The annotation item has the form "<link type>|<value>"
                    url?.let {
                        // This runs only when a "URL" annotation covers the tapped offset. Taps
                        // elsewhere do nothing.
                        val parts = it.item.split("|")
                        // Anything other than exactly two parts is dropped without a callback. For
                        // example, "a|b|c" splits into three parts, so a value cannot itself
                        // contain "|".
                        if (parts.size == 2) {
                            val type = parts[0]
                            val value = parts[1]
                            // The type string goes through OfferLinkType.fromLink, and the value
                            // is passed on unchanged.
                            onUrlClick(OfferLinkType.fromLink(type), value)
                        }
                    }
                },
            )
        }

    }
}
