/*
 * Builds a brand screen's app bar from a Block.AppBar and passes the result to appBar. Each button
 * type becomes an optional tinted icon that is wired to one of the two click callbacks. The title
 * and the optional subtitle become styled strings. Both icons take the title text color.
 */
package bdui.brand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.blocks.Block
import app.resources2.DrawableIds
import appbar.EndButtonType
import appbar.StartButtonType
import app.chat.pharmacist.Typography
import model.ImageIconSource
import model.StringSource
import ui.appbar.appBar

@Composable
fun AppBar(
    item: Block.AppBar,
    onLeftIconClick: () -> Unit,
    onRightIconClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only BACK produces a navigation icon, and a tap on it runs onLeftIconClick. Any other start
    // type gives null, so appBar gets no left icon.
    val appBarStartButton = when (item.startButtonType) {
        StartButtonType.BACK -> ImageIconSource(
            id = DrawableIds.backIcon,
            color = item.titleTextColor,
            onClick = { onLeftIconClick() }
        )
        else -> null
    }

    // Only SHARE produces an action icon, and a tap on it runs onRightIconClick. Any other end
    // type leaves the right slot empty.
    val appBarEndButton = when (item.endButtonType) {
        EndButtonType.SHARE -> ImageIconSource(
            id = DrawableIds.shareIcon,
            color = item.titleTextColor,
            onClick = { onRightIconClick() }
        )
        else -> null
    }

    appBar(
        color = item.backgroundColor,
        title = StringSource(
            text = item.title,
            style = Typography.headlineSmall.copy(
                color = item.titleTextColor,
            )
        ),
        subtitle = item.subtitle?.let {
            // A null subtitle passes null rather than an empty string. A present subtitle takes
            // subtitleTextColor instead of the title color.
            StringSource(
                text = it,
                style = Typography.bodyMedium.copy(
                    color = item.subtitleTextColor,
                )
            )
        },
        navigationIcon = appBarStartButton,
        actionIcon = appBarEndButton,
        modifier = modifier,
    )
}
