/*
 * Renders a collapsible "Information" block: a header row whose chevron rotates with the expanded
 * state, and a body text shown only while expanded. The caller owns the expanded flag: tapping the
 * row or the chevron only calls onClick, and the new state must come back through isExpanded. The
 * body is built from infoText by cutting out the first anchor tag. Its label is shown underlined
 * and clickable, and tapping it passes the extracted URL to onLinkClick.
 */
package app.meta.offers

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.addClickableAnnotation
import app.price.titleStyle
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf

@Composable
fun InfoActionItem(
    modifier: Modifier = Modifier,
    infoText: String,
    isExpanded: Boolean,
    onClick: () -> Unit,
    onLinkClick: (String) -> Unit
) {
    // Moving the target between 0 and 180 degrees animates the chevron through a half turn
    // whenever isExpanded flips, so it points the other way when the block is open.
    val animatedAngle by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "Expand animation"
    )
    // The parsed string is rebuilt only when infoText changes, not on every recomposition driven
    // by the angle animation.
    val annotatedString = remember(infoText) {
        buildAnnotatedString {
            if (infoText.contains("<a href")) {
                // Извлекаем текст до ссылки и добавляем как простой текст
                val plainTextStart = infoText.substring(0, infoText.indexOf("<a href"))
                append(plainTextStart)

                // Извлекаем ссылку и текст ссылки
                val linkStart = infoText.indexOf("http", startIndex = plainTextStart.length).takeIf { it != -1 }
                    ?: infoText.length
                val linkEnd = infoText.indexOf(">", startIndex = linkStart).takeIf { it != -1 }
                    ?: infoText.length
                // The closing quote of the href attribute sits just before ">", so trimming it
                // leaves only the URL.
                val linkText = infoText.substring(linkStart, linkEnd).trimEnd('"', '\'')

                val textStart = (linkEnd + 1).takeIf { it < infoText.length } ?: infoText.length
                val textEnd = infoText.indexOf("</a>", startIndex = textStart).takeIf { it != -1 }
                    ?: infoText.length
                val labelText = infoText.substring(textStart, textEnd)

                // Добавляем фрагмент с ссылкой
                append(labelText)
                // The range starts at the prefix length because the label was appended right after
                // the prefix, so the style covers exactly the label characters.
                addStyle(
                    SpanStyle(
                        color = ColorTokens.colorSecondary,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = plainTextStart.length,
                    end = plainTextStart.length + labelText.length
                )
                // The lambda captures linkText, so a tap reports the URL, not the visible label.
                addClickableAnnotation(
                    start = plainTextStart.length,
                    clickableText = labelText,
                    onClick = { onLinkClick(linkText) }
                )
            } else {
                // Добавляем как обычный текст, если ссылок нет
                append(infoText)
            }
        }
    }

    Column(
        modifier = modifier
            .padding(
                horizontal = 0.dp,
                vertical = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .noRippleClick { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the title take all the free width, which pushes the chevron to the end
            // of the row.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                text = stringResource(id = StringRes.Information),
                style = Typography2.typography.titleStyle
            )

            Icon(
                painter = painterResource(id = DrawableIds.ic_chevron),
                contentDescription = "",
                tint = ColorTokens.colorSuccess,
                modifier = Modifier
                    .noRippleClick { onClick() }
                    .graphicsLayer(rotationZ = animatedAngle)
            )
        }

        // The annotated body, and with it the clickable link, is only composed while the block is
        // expanded.
        showIf(isExpanded) {
            Text(
                modifier = Modifier.padding(bottom = 16.dp),
                text = annotatedString,
                style = Typography2.typography.body1
            )
        }
    }
}
