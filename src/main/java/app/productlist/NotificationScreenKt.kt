/*
 * Renders a notification screen from a NotificationState and reports every user gesture back
 * through one onAction callback as a NotificationAction. ScreenContent is the entry point. It
 * stacks the toolbar and either the pull-to-refresh list or the empty block, then overlays a
 * dialog for new users and a spinner while loading. The list path runs notificationListContent,
 * pullRefreshContent, lazyListContent, notificationItem and then MessageItem, each passing the
 * same state and callback down. Every entry in state.messages is treated as a MessageRepo.
 */
package app.productlist

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import java.time.LocalDateTime
import java.time.ZoneId
import notification2.NotificationAction
import notification2.NotificationState
import app.user.model.MessageRepo
import app.ui.compose.showIf
import app.format.DateFormatUtils
import app.resources2.StringRes
import theme.AppTypography as appTypography
import theme.backgroundPrimary as colorBackground
import app.chat.pharmacist.ColorTokens.colorTextLink as colorLink
import theme.textPrimary as colorTextPrimary
import theme.colorTextSecondary
import app.price.addLinkAnnotation
import app.price.addClickableAnnotation as addPhoneAnnotation
import textstyle.bodyTextStyle
import textstyle.headingTextStyle as titleTextStyle
import toolbar.AppToolbar as LanmenixToolbar
import designsystem.pulltorefresh.PullToRefresh as LanmenixPullToRefresh
import app.ui.buttons.PrimaryButton

private fun dispatchFirstItem(onAction: (NotificationAction) -> Unit, state: NotificationState) {
    // A pull-to-refresh reports the first message's timestamp. It reports null when the list is
    // empty or its first element is not a MessageRepo, because the safe cast yields null instead
    // of throwing.
    onAction(NotificationAction.RefreshedAt((state.messages.firstOrNull() as? MessageRepo)?.timestamp))
}

@Composable
private fun pullRefreshContent(state: NotificationState, onAction: (NotificationAction) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        lazyListContent(state, onAction, this)
    }
}

private fun lazyListContent(state: NotificationState, onAction: (NotificationAction) -> Unit, scope: LazyListScope) {
    // Rows are addressed by index only, and each row reads state.messages again at that index.
    scope.items(state.messages.size) { notificationItem(state, onAction, it) }
}

@Composable
private fun notificationItem(state: NotificationState, onAction: (NotificationAction) -> Unit, index: Int) {
    // This is a hard cast, so an element of any other type throws while the row is being composed.
    val item = state.messages[index] as MessageRepo
    // With a single message, index 0 is both first and last, so that row gets the bottom spacer.
    val isLast = index == state.messages.lastIndex
    // The string each callback receives comes from MessageItem. It is the whole message text on
    // long press, the link substring on a link tap, or the matched phone characters on a phone
    // tap.
    MessageItem(
        item = item,
        isLast = isLast,
        onDetails = { msgId: String -> onAction(NotificationAction.CopyClick(msgId)) },
        onLink = { msgId: String -> onAction(NotificationAction.LinkClick(msgId)) },
        onDismiss = { msgId: String -> onAction(NotificationAction.PhoneClick(msgId)) }
    )
}

@Composable
private fun emptyListContent(modifier: Modifier = Modifier) {
    EmptyBlock(modifier)
}

@Composable
private fun sheetContent(onAction: (NotificationAction) -> Unit) {
    // Dismissing from outside the dialog sends the same Reset as the button. The dialog stays
    // composed as long as state.isNewUser is true.
    Dialog(onDismissRequest = { onAction(NotificationAction.Reset) }) { sheetBody(onAction) }
}

@Composable
private fun sheetBody(onAction: (NotificationAction) -> Unit) {
    Column(
        modifier = Modifier
            .background(colorBackground, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringRes.sheetTitle),
            modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
            style = titleTextStyle(appTypography)
        )
        Text(
            text = stringResource(StringRes.sheetText),
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            style = bodyTextStyle(appTypography)
        )
        PrimaryButton(
            text = stringResource(StringRes.sheetAction),
            modifier = Modifier.padding(top = 24.dp, bottom = 40.dp),
            onClick = { onAction(NotificationAction.Reset) }
        )
    }
}

@Composable
internal fun ScreenContent(state: NotificationState, onAction: (NotificationAction) -> Unit) {
    // Later Box children draw on top, so the empty block, dialog and spinner overlay the column.
    // The spinner has no alignment, so it sits at the Box's top-start.
    Box(modifier = Modifier.background(colorBackground).fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            LanmenixToolbar(stringResource(StringRes.title))
            // This condition and the one for the empty block are exact opposites, so exactly one
            // of the list and the empty block shows.
            showIf(state.messages.isNotEmpty()) { notificationListContent(state, onAction) }
        }
        showIf(state.messages.isEmpty()) { emptyListContent(Modifier.align(Alignment.Center)) }
        showIf(state.isNewUser) { sheetContent(onAction) }
        showIf(state.isLoading) { CircularProgressIndicator() }
    }
}

@Composable
private fun EmptyBlock(modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(StringRes.emptyTitle),
            modifier = Modifier.padding(16.dp),
            color = colorTextPrimary,
            fontSize = 18.sp
        )
        Text(
            text = stringResource(StringRes.emptySubtitle),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorTextSecondary,
            fontSize = 16.sp
        )
    }
}

@Composable
private fun MessageItem(item: MessageRepo, isLast: Boolean, onDetails: (String) -> Unit, onLink: (String) -> Unit, onDismiss: (String) -> Unit) {
    // The pattern matches either 11 digits, or one '+' or '7' followed by 11 digits. For example,
    // "+71234567890" matches as 12 characters through the second alternative.
    val phoneRegex = remember { Regex(pattern = "(\\d{11})|([+7]\\d{11})") }
    // The date is recomputed only when the timestamp changes and is converted in the device's
    // default zone, so the shown time follows the device setting.
    val formatted = remember(item.timestamp) { DateFormatUtils.formatDateWithPrefix(LocalDateTime.ofInstant(item.timestamp.toInstant(), ZoneId.systemDefault()), true) }
    // Any occurrence of "http" counts as a link, even inside a word.
    val hasLink = remember(item.text) { item.text.contains("http") }

    // The first phone number and the first link in the text become clickable
    val content = remember(item.text) {
        buildAnnotatedString {
            append(item.text)
            if (phoneRegex.containsMatchIn(item.text)) {
                val range = phoneRegex.find(item.text)?.range
                if (range != null) {
                    // range.last is inclusive, hence the +1. A match over 10..20 gives
                    // substring(10, 21), which is 11 characters.
                    val phone = item.text.substring(range.first, range.last + 1)
                    addPhoneAnnotation(range.first, phone, { onDismiss(phone) })
                }
            }
            if (hasLink) {
                val start = item.text.indexOf("http")
                val end = item.text.indexOf(" ", start).takeIf { it != -1 } ?: item.text.length
                val link = item.text.substring(start, end)
                // Only the link range is recolored here. The phone range gets just its annotation.
                addStyle(SpanStyle(color = colorLink), start, end)
                addLinkAnnotation(link, start, { onLink(link) })
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .pointerInput(item.text) { detectTapGestures(onLongPress = { onDetails(item.text) }) }
    ) {
        Text(text = content, color = colorTextPrimary, fontSize = 14.sp)
        Text(
            text = formatted,
            modifier = Modifier.padding(top = 16.dp),
            color = colorTextSecondary,
            fontSize = 12.sp
        )
        // This adds 16dp after the last message on top of the column padding.
        showIf(isLast) { Spacer(modifier = Modifier.height(16.dp)) }
    }
}

@Composable
private fun notificationListContent(state: NotificationState, onAction: (NotificationAction) -> Unit) {
    // The arguments are, in order, the refreshing flag, the refresh handler, the modifier and then
    // the content.
    LanmenixPullToRefresh(
        state.isRefreshing,
        { dispatchFirstItem(onAction, state) },
        Modifier.fillMaxSize()
    ) {
        pullRefreshContent(state, onAction)
    }
}
