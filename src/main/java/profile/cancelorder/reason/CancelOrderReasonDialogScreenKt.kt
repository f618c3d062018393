/*
 * Renders the cancel-order reason sheet as a reversed lazy list. From bottom to top it shows a
 * sticky next button, a spacer, an optional comment field, one chip group per reason group, and
 * the title. The caller owns the selection and the comment text, which come back in through the
 * callbacks. A launched effect scrolls to the top item once items exist.
 */
package profile.cancelorder.reason

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bottomsheet.EaptekaBottomSheetContent
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chip.ui.ChipSize
import app.chip.ui.LanmenixChip
import app.order.repo.ReasonsRepo
import app.resources2.StringRes
import app.ui.input.InputSize
import app.ui.input.textAreaWithCounter
import app.ui2.CellInfoBase
import kotlinx.coroutines.flow.first
import ru.sylalio.lanmenix.designsystem.chip.ChipState

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun CancelOrderReasonDialogScreenContent(
    reasons: List<Pair<String, List<ReasonsRepo>>>,
    selectedReason: String,
    comment: String,
    onReasonSelected: (ReasonsRepo) -> Unit,
    onCommentChanged: (String) -> Unit,
    onNext: () -> Unit
) {
    // Remembered across recompositions, so the scroll position survives the state changes caused
    // by chip clicks or typing.
    val listState = rememberLazyListState()
    // Once the list has items, jump to the last one (the top of the reversed list).
    LaunchedEffect(reasons.size) {
        snapshotFlow {
            listState.layoutInfo.totalItemsCount
        }.first { it > 0 }
        // The last index is the title item. With 2 groups there are 6 items (button, spacer,
        // comment, 2 groups, title), so this scrolls to index 5.
        listState.scrollToItem(listState.layoutInfo.totalItemsCount - 1)
    }
    EaptekaBottomSheetContent(isScrollable = false) {
        // The list is laid out in reverse, so items are declared from bottom to top.
        LazyColumn(
            state = listState,
            reverseLayout = true,
        ){
            // Declared first, so it is index 0, the bottom-most item in the reversed list.
            stickyHeader(key = "cancel_order_next_button") {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorTokens.colorWhite),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Enabled only while selectedReason is non-empty, and a click calls onNext.
                    CellInfoBase(
                        text = stringResource(StringRes.nextButtonText),
                        enabled = selectedReason.isNotEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                    ) {
                        onNext()
                    }
                }
            }
            item { Spacer(Modifier.height(16.dp)) }
            // With no groups, the comment field and chips are skipped, which leaves only the
            // button, spacer and title.
            if (reasons.isNotEmpty()) {
                item {
                    textAreaWithCounter(
                        state = comment,
                        onValueChange = onCommentChanged,
                        modifier = Modifier.padding(top = 16.dp),
                        hint = stringResource(StringRes.commentHint),
                        size = InputSize.S
                    )
                }

                // The index is mirrored so that the first group ends up at the top, under the
                // title. With 3 groups, index 0 reads reasons[2] and is drawn lowest, and index 2
                // reads reasons[0].
                items(reasons.size) { index ->
                    val reason = reasons[reasons.size - 1 - index]

                    // The group heading is picked by key, and any key other than delivery or
                    // payment falls back to the generic title.
                    val title = if (reason.first == OfferButtonListener.DELIVERY.key) {
                        stringResource(StringRes.deliveryGroupTitle)
                    } else if (reason.first == OfferButtonListener.PAYMENT.key) {
                        stringResource(StringRes.paymentGroupTitle)
                    } else {
                        stringResource(StringRes.otherGroupTitle)
                    }

                    FlowRow(
                        modifier = Modifier.padding(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        for (i in 0 until reason.second.size) {
                            LanmenixChip(
                                text = reason.second[i].title,
                                onClick = { onReasonSelected(reason.second[i]) },
                                state = if (selectedReason == reason.second[i].title) {
                                    ChipState.ACTIVE
                                } else {
                                    ChipState.INACTIVE
                                },
                                size = ChipSize.NORMAL
                            )
                        }
                    }

                    Text(
                        text = title,
                        modifier = Modifier.padding(top = 24.dp),
                        style = Typography.labelMedium
                    )
                }
            }
            // Declared last, so it has the highest index and sits at the top of the reversed list;
            // this is the item the launched effect scrolls to.
            item {
                Text(
                    text = stringResource(StringRes.screenTitle),
                    modifier = Modifier.padding(top = 14.dp, bottom = 12.dp),
                    style = Typography.titleSmall
                )
            }
        }
    }
}
