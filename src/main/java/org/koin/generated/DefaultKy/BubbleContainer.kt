/*
 * Builds a private list of four hot-key entries, each with the same image link and its own new
 * CardItem, and provides an elevated card composable whose outline comes from its corner
 * parameters. The card picks one shape from the four optional corners, fills both its normal and
 * disabled states with the same colour, and lays the caller's content out in a column.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Every entry uses the same image and a new, separate CardItem.
 */
private val hotKeys: List<ELKHotKey> = listOf(
    ELKHotKey(
        "\u041d\u0435\u0434\u0432\u0438\u0436\u0438\u043c\u043e\u0441\u0442\u044c",
        "https://vk.com/sticker/1-6157-512",
        CardItem()
    ),
    ELKHotKey("\u041e\u043f\u043b\u0430\u0442\u0430", "https://vk.com/sticker/1-6157-512", CardItem()),
    ELKHotKey(
        "\u0418\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0435",
        "https://vk.com/sticker/1-6157-512",
        CardItem()
    ),
    ELKHotKey("\u041a\u043e\u0440\u0437\u0438\u043d\u0430", "https://vk.com/sticker/1-6157-512", CardItem()),
)

// Card with a single corner radius, or with per-corner radii as soon as any of them is given.
@Composable
fun DrawBubbleContainer(
    modifier: Modifier = Modifier,
    color: Color = Color.screenBackground(),
    cornerRadius: Dp = Dimens.bubbleCornerRadius,
    borderWidth: Dp = Dimens.bubbleElevation,
    topStart: Dp? = null,
    topEnd: Dp? = null,
    bottomStart: Dp? = null,
    bottomEnd: Dp? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // When all four corners are null, cornerRadius rounds every corner; once any corner is given,
    // cornerRadius is ignored and each missing corner takes Dimens.defaultCornerSize instead, so
    // topStart = 8.dp alone yields 8.dp plus three default corners.
    val shape = if (topStart == null && topEnd == null && bottomStart == null && bottomEnd == null) {
        RoundedCornerShape(cornerRadius)
    } else {
        RoundedCornerShape(
            topStart = topStart ?: Dimens.defaultCornerSize,
            topEnd = topEnd ?: Dimens.defaultCornerSize,
            bottomStart = bottomStart ?: Dimens.defaultCornerSize,
            bottomEnd = bottomEnd ?: Dimens.defaultCornerSize,
        )
    }
    // borderWidth is passed as all six elevation values (default, pressed, focused, hovered,
    // dragged, disabled), so the shadow stays the same in every interaction state.
    ElevatedCard(
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.elevatedCardColors(containerColor = color, disabledContainerColor = color),
        elevation = CardDefaults.elevatedCardElevation(
            borderWidth,
            borderWidth,
            borderWidth,
            borderWidth,
            borderWidth,
            borderWidth
        ),
    ) {
        // The content runs in the card's ColumnScope, so its children stack vertically.
        content()
    }
}
