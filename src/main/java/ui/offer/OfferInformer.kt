/*
 * Draws a full-width rounded informer row with a title and an optional trailing icon, and makes it
 * clickable only when a handler is given. Whether the title carries string annotations decides how
 * it is rendered: annotated titles go into a plain Text, and others go into a SelectionContainer
 * so the user can select them. Text color always comes from the color parameter, overriding
 * whatever color textStyle holds.
 */
package ui.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick

@Composable
fun OfferInformer(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    backgroundColor: Color = ColorTokens.colorShadowMedium2,
    textStyle: TextStyle = Typography.labelLargeStrong,
    color: Color = ColorTokens.colorShadowDark,
    iconResId: Int? = DrawableIds.informerIcon,
    tint: Color? = null,
    iconSize: Dp = 24.dp,
    onClick: (() -> Unit)? = null
) {
    // Padding is start 16, top 18, end 16 and bottom 18 dp. It comes after background, so the
    // colored shape also covers the padded area. The description uses title.text, so styles and
    // annotations are dropped from what accessibility reads.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .padding(16.dp, 18.dp, 16.dp, 18.dp)
            .semantics(mergeDescendants = false) {
                // Текст заголовка как описание содержимого
                contentDescription = title.text
            }
            .let {
                // Делаем кликабельным, если передан onClick
                if (onClick != null) it.noRippleClick(onClick = { onClick() }) else it
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Текст с аннотациями выводится напрямую, остальной — внутри контейнера выделения
        if (title.getStringAnnotations(0, title.length).isNotEmpty()) {
            // getStringAnnotations sees only string annotations, not span styles, so a title that
            // only has bold ranges still takes the selectable branch. weight(1f) lets the text
            // take the remaining width and pushes the icon to the end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = textStyle.copy(color = color)
            )
        } else {
            SelectionContainer(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = textStyle.copy(color = color)
                )
            }
        }

        // Passing iconResId = null removes the icon, while the default shows informerIcon. With
        // tint null no ColorFilter is set, and the drawable keeps its own colors.
        if (iconResId != null) {
            Image(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                colorFilter = tint?.let { ColorFilter.tint(it) }
            )
        }
    }
}
