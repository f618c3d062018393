/*
 * Renders the notification subscription screen from a NotificationSubscriptionState and sends
 * every user toggle back through onAction as a NotificationSubscriptionAction. The public entry
 * point hands its arguments to a private layout that puts a toolbar above a box, and that box
 * shows the list, an error block or a progress composable depending on isLoading and
 * isErrorOrEmpty. The list is filled in a fixed order: banner, the Prinetia toggle row, a
 * composable plus one row per receiving way, a composable plus one row per topic, then a last
 * composable. No row changes its own checked value; it only emits an action, so what the switches
 * show always comes from the next state passed in.
 */
package app.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.image.ImageLoader2
import app.notifications.NotificationSubscriptionComposables.itemComposable
import app.notifications.NotificationSubscriptionComposables.itemIconComposable
import app.notifications.NotificationSubscriptionComposables.progressComposable
import app.notifications.NotificationSubscriptionComposables.subscriptionIconComposable
import app.price.titleStyle
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.compose.spToDp
import app.ui.compose.withTestId
import coil.compose.AsyncImage
import notifications.subscription.NotificationSubscriptionAction
import notifications.subscription.NotificationSubscriptionItemViewData
import notifications.subscription.NotificationSubscriptionState
import toolbar.AppToolbar
import ui.switcher.LanmenixSwitcher

@Composable
fun showScreenContent(
    state: NotificationSubscriptionState,
    imageLoader: ImageLoader2,
    onAction: (NotificationSubscriptionAction) -> Unit
) {
    ScreenContent(state, imageLoader, onAction)
}

@Composable
private fun ScreenContent(
    state: NotificationSubscriptionState,
    imageLoader: ImageLoader2,
    onAction: (NotificationSubscriptionAction) -> Unit
) {
    // The toolbar is placed before the box, and statusBarsPadding keeps both of them below the
    // system status bar.
    Column(modifier = Modifier.background(ColorTokens.colorWhite).fillMaxSize().statusBarsPadding()) {
        AppToolbar(stringResource(StringRes.subscriptionScreenTitle))
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The list is hidden only while loading, so in the error or empty case the list and
            // the error block are composed together inside the same Box, with the error block
            // aligned to the top center.
            showIf(!state.isLoading) {
                LazyColumn(
                    modifier = Modifier
                        .withTestId("lazy_list_notification_subscription_receiving_ways")
                        .fillMaxWidth(),
                ) {
                    buildLazyColumnItems(state, imageLoader, onAction)
                }
            }

            showIf(state.isErrorOrEmpty && !state.isLoading) {
                ErrorBlock(Modifier.align(Alignment.TopCenter))
            }

            // Shown under exactly the opposite condition to the list, so at any moment either the
            // progress composable or the list is present, never both.
            showIf(state.isLoading, progressComposable)
        }
    }
}

private fun LazyListScope.buildLazyColumnItems(
    state: NotificationSubscriptionState,
    imageLoader: ImageLoader2,
    onAction: (NotificationSubscriptionAction) -> Unit
) {
    // Each section is its own list item even when its showIf condition is false. The item then
    // stays in the list with no content instead of being removed.
    item {
        showIf(state.hasBannerContent) {
            Banner(state, imageLoader)
        }
    }

    item {
        showIf(state.isPrinetiaToggleVisible) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            ) {
                Column(
                    Modifier.weight(1f).align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(StringRes.toggleTitle),
                        style = Typography2.typography.body1,
                    )
                    Text(
                        text = stringResource(StringRes.toggleDescription),
                        modifier = Modifier.padding(top = 4.dp, end = 24.dp),
                        style = Typography2.typography.caption,
                    )
                }

                // This local shadows the state parameter, so from here to the end of the Row the
                // name state means the Boolean, not the screen state.
                val state = state.prinetiaNotificationsEnabled
                // The new value from the switch goes straight into SetPrinetiaEnabled. The checked
                // value stays bound to the state, so the switch only moves once a new state
                // arrives with the flag changed.
                LanmenixSwitcher(checked = state, onCheckedChange = {
                    onAction(NotificationSubscriptionAction.SetPrinetiaEnabled(it))
                })
            }
        }
    }

    item {
        showIf(state.hasReceivingWays, itemIconComposable)
    }
    // Receiving-way rows use a height of 42 and a 4.dp bottom gap. The Boolean that onToggle
    // receives is ignored here, so ToggleItem carries only the item code.
    items(state.receivingWays.size) { index ->
        val item = state.receivingWays[index]
        SwitcherItem(item, imageLoader, 42, 4.dp) {
            onAction(NotificationSubscriptionAction.ToggleItem(item.code))
        }
    }

    item {
        showIf(state.hasTopics, subscriptionIconComposable)
    }

    // Topic rows are taller (58) and have no bottom gap. They emit ToggleSecondaryItem rather than
    // ToggleItem, so the two lists stay separate even if their codes overlap.
    items(state.topics.size) { index ->
        val item = state.topics[index]
        SwitcherItem(item, imageLoader, 58) {
            onAction(NotificationSubscriptionAction.ToggleSecondaryItem(item.code))
        }
    }

    // Always added as the last item, whatever the rest of the state holds.
    item(content = itemComposable)
}

@Composable
private fun ErrorBlock(modifier: Modifier = Modifier) {
    // The fixed 158.dp top padding places the error content well below the top of the box, which
    // also holds the list.
    Column(
        modifier = modifier.padding(top = 158.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.screen_error),
            contentDescription = null,
            modifier = Modifier.size(width = 140.dp, height = 163.dp)
        )
        Text(
            text = stringResource(StringRes.errorTitle),
            modifier = Modifier.padding(top = 36.dp),
            style = Typography2.typography.body1
        )
        Text(
            text = stringResource(StringRes.errorDescription),
            modifier = Modifier.padding(top = 12.dp),
            style = Typography2.typography.caption,
        )
    }
}

@Composable
private fun Banner(state: NotificationSubscriptionState, imageLoader: ImageLoader2) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize sizes the background to the Box, and the Box takes its size from the Row
        // drawn after it. FillBounds then stretches the drawable to that size without keeping its
        // aspect ratio.
        Image(
            painter = painterResource(DrawableIds.bannerBackground),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon width is fixed at 80.dp and its height comes from the loaded image, so the
            // banner height depends on both the icon and the two texts.
            AsyncImage(
                model = imageLoader.load(state.bannerIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = 20.dp).width(80.dp)
            )
            Column {
                Text(
                    text = state.bannerTitle,
                    modifier = Modifier.padding(start = 19.dp, top = 18.dp, end = 26.dp),
                    style = Typography2.typography.titleStyle
                )
                Text(
                    text = state.bannerText,
                    modifier = Modifier.padding(start = 19.dp, top = 4.dp, end = 26.dp, bottom = 18.dp),
                    style = Typography2.typography.caption
                )
            }
        }
    }
}

/**
 * Draws one row with an optional icon, a title, an optional subtitle and a switch. Tapping the row
 * and flipping the switch both call onToggle, the row passing !item.isChecked and the switch
 * passing its own new value.
 */
@Composable
private fun SwitcherItem(
    item: NotificationSubscriptionItemViewData,
    imageLoader: ImageLoader2,
    rowHeight: Int,
    bottomPadding: Dp = 0.dp,
    onToggle: (Boolean) -> Unit
) {
    // The subtitle is taken from the text itself, else from its string resource; nothing is shown otherwise
    val (value, isRedValue) = if (item.subtitle.isNotEmpty()) {
        item.subtitle to true
    } else {
        // When subtitle is empty and subtitleRes is null, the result is "" to false and the
        // subtitle Text is not composed. When subtitleRes is set, the flag is true even if the
        // resolved string is empty.
        item.subtitleRes?.let { stringResource(it) to true } ?: ("" to false)
    }

    // rowHeight is an Int passed through spToDp, so the row height here is not a plain dp value.
    // The whole row is clickable without a ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .height(spToDp(rowHeight))
            .noRippleClick { onToggle(!item.isChecked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With an empty icon string, no icon box is drawn and the text column starts at the row's
        // start edge.
        showIf(item.icon.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(40.dp)
                    .background(ColorTokens.colorShadowMedium2, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = imageLoader.load(item.icon) {
                        // The placeholder drawable is shown in the 24.dp slot until the icon has
                        // loaded.
                        placeholder(DrawableIds.placeholder)
                    },
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).align(Alignment.Center)
                )
            }
        }
        // weight(1f) gives this column all the width left over, which pushes the switch to the end
        // of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            showIf(item.title.isNotEmpty()) {
                Text(
                    text = item.title,
                    style = Typography2.typography.body1
                )
            }
            showIf(isRedValue) {
                Text(
                    text = value,
                    style = Typography2.typography.caption
                )
            }
        }
        LanmenixSwitcher(
            checked = item.isChecked,
            onCheckedChange = onToggle,
        )
    }
}
