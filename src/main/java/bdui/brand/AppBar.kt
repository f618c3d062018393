package bdui.brand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.blocks.Block
import app.resources2.DrawableIds
import appbar.AppBarButton
import appbar.AppBarTitle
import appbar.EndButtonType
import appbar.StartButtonType
import app.chat.pharmacist.Typography
import ui.appbar.BaseAppBar

@Composable
fun AppBar(
    item: Block.AppBarItem,
    onLeftIconClick: () -> Unit,
    onRightIconClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only BACK gives a start button; any other type leaves the start side empty.
    val appBarStartButton = when (item.startButtonType) {
        StartButtonType.BACK -> AppBarButton(
            iconRes = DrawableIds.backIcon,
            iconTint = item.contentColor,
            onClick = { onLeftIconClick() }
        )
        else -> null
    }

    // Only SHARE gives an end button; any other type leaves the end side empty.
    val appBarEndButton = when (item.endButtonType) {
        EndButtonType.SHARE -> AppBarButton(
            iconRes = DrawableIds.shareIcon,
            iconTint = item.contentColor,
            onClick = { onRightIconClick() }
        )
        else -> null
    }

    BaseAppBar(
        backgroundColor = item.backgroundColor,
        title = AppBarTitle(
            title = item.title,
            titleStyle = Typography.getHeadlineSmall().copy(
                color = item.contentColor,
            )
        ),
        subtitle = item.subtitle?.let {
            AppBarTitle(
                title = it,
                titleStyle = Typography.getSubtitle().copy(
                    color = item.subtitleColor,
                )
            )
        },
        startButton = appBarStartButton,
        endButton = appBarEndButton,
        modifier = modifier,
    )
}
