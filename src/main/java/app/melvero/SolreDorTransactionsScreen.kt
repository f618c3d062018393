/*
 * Renders a bottom-sheet list of bonus transactions from a TransactionsState, with a loading
 * indicator and an empty-state message stacked in the same Box as the list. showScreenContent
 * passes each ListItem to BonusTransactionItem, which picks an icon, places BonusTextInfo beside
 * it and BonusAmount at the row's end, and adds a divider under each row not marked last. The
 * caller supplies the LazyListState, so the scroll position is held outside these functions.
 */
package app.melvero

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.resources2.StringRes
import app.ui.compose.showIf
import app.resources2.DrawableIds
import app.price.subtitleStyle
import app.price.titleStyle
import bottomsheet.EaptekaBottomSheetContent
import loading.LoadingIndicator
import paging.load.ListItem
import paging.load.TransactionsState

@Composable
private fun BonusTransactionItem(item: ListItem, isLast: Boolean) {
    // Keyed on both flags, so the icon is chosen again only when isCredit or isPending changes.
    val icon = remember(item.isCredit, item.isPending) {
        // A debit gets transactionDebit whatever its isPending value; only credits are split into
        // pending and settled icons.
        when {
            !item.isCredit -> DrawableIds.transactionDebit
            !item.isPending -> DrawableIds.transactionCredit
            else -> DrawableIds.transactionCreditPending
        }
    }

    Column(modifier = Modifier.wrapContentHeight()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the icon and text all the width BonusAmount leaves, so the amount
            // keeps its natural width at the row's end; aligning to Top keeps the icon level with
            // the title when a subtitle makes the row taller.
            Row(modifier = Modifier.weight(1f).align(Alignment.Top)) {
                Image(
                    painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 4.dp, end = 8.dp)
                )
                BonusTextInfo(item)
            }
            BonusAmount(item.amount)
        }
        // The divider separates rows, so it is left off the row the caller marks as last.
        showIf(!isLast) {
            Column {
                Divider()
            }
        }
    }
}

@Composable
private fun BonusAmount(amount: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = amount,
            modifier = Modifier.padding(end = 4.dp),
            style = Typography2.typography.titleStyle
        )
        // The bonus icon sits 4dp after the amount text at a fixed 20dp.
        Image(
            painter = painterResource(id = DrawableIds.bonusIcon),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
    }
}

@Composable
private fun RowScope.BonusTextInfo(item: ListItem) {
    // This weight works in the inner Row of BonusTransactionItem, which is why the function is a
    // RowScope extension.
    Column(
        modifier = Modifier.weight(1f)
    ) {
        Text(
            text = item.title,
            color = ColorTokens.colorTextPrimary,
            style = Typography2.typography.titleStyle
        )
        showIf(item.hasSubtitle) {
            Text(
                text = item.subtitle,
                modifier = Modifier.padding(top = 4.dp),
                color = ColorTokens.colorTextSecondary,
                style = Typography2.typography.subtitleStyle
            )
        }
    }
}

@Composable
fun showScreenContent(state: TransactionsState, listState: LazyListState) {
    // The sheet title is only shown when there are transactions
    val title = if (state.items.isEmpty()) {
        ""
    } else {
        stringResource(id = StringRes.bonusTransactionsTitle)
    }
    EaptekaBottomSheetContent(title, isScrollable = false) {
        Box {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = listState
            ) {
                // isLast compares each item with state.items.last() by ==, so any item equal to
                // the final element is also treated as last.
                items(state.items) { item ->
                    BonusTransactionItem(item, state.items.last() == item)
                }
            }
            // The indicator is drawn over the list inside the Box, so loaded items stay visible
            // while loading.
            showIf(state.loading) {
                LoadingIndicator()
            }
            // The empty message needs both no items and loading finished, so it never appears
            // together with the indicator.
            showIf(state.items.isEmpty() && !state.loading) {
                Text(
                    text = stringResource(id = StringRes.bonusTransactionsEmpty),
                    modifier = Modifier.padding(top = 16.dp, bottom = 24.dp).align(Alignment.Center),
                    style = Typography2.typography.titleStyle
                )
            }
        }
    }
}
