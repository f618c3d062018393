package account.removal.ui

import account.removal.RemovingAccountAction
import account.removal.RemovingAccountReasonWithSelection
import account.removal.RemovingAccountState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.BottomSheetTextContent
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils
import app.ui.compose.simpleClickable
import app.ui.input.InputTextField
import app.ui.loading.LoadingIndicator
import app.ui.text.textRegular
import app.ui.toggle.ToggleSwitch
import app.ui2.ActionButton
import app.ui2.ButtonColors

@Composable
private fun ScreenContent(state: RemovingAccountState, onAction: (RemovingAccountAction) -> Unit) {
    Box {
        // A null title resource leaves the sheet title as an empty string rather than skipping the
        // header.
        val title = state.title?.let { stringResource(id = it) }.orEmpty()
        val subtitle = if (state.isHaveActiveOrder) {
            stringResource(StringRes.removingAccountActiveOrder)
        } else ""

        BottomSheetTextContent(
            title = title,
            subtitle = subtitle,
            false,
            modifier = Modifier.background(ColorTokens.colorWhite),
        ) {
            VisibilityUtils.showIf(state.isHaveActiveOrder) {
                ActionButton(
                    text = stringResource(StringRes.removingAccountCancel),
                    modifier = Modifier.padding(top = 16.dp),
                    onClick = { onAction(RemovingAccountAction.CancelClick) },
                )
            }
            // The reason list and the active-order cancel button are mutually exclusive: exactly
            // one branch shows for any state.
            VisibilityUtils.showIf(!state.isHaveActiveOrder) {
                LazyColumn {
                    items(state.reasons.size) { index ->
                        val reason = state.reasons[index]
                        // With one reason, index 0 is also the last, so no divider is drawn.
                        val isLast = index == state.reasons.lastIndex
                        RemovingReason(
                            RemovingAccountReasonWithSelection(reason, reason.code == state.selectedReason),
                            isLast
                        ) { onAction(RemovingAccountAction.ReasonSelected(reason.code)) }
                    }
                }
                // The comment field appears only while the other reason is selected; its error
                // text shows only when isCommentEmptyErrorEvent is set, otherwise an empty string
                // keeps the field without a message.
                VisibilityUtils.showIf(state.isOtherSelected) {
                    InputTextField(
                        value = state.comment,
                        onValueChange = { onAction(RemovingAccountAction.CommentChanged(it)) },
                        label = stringResource(StringRes.removingAccountCommentLabel),
                        supportingText = if (state.isCommentEmptyErrorEvent) stringResource(StringRes.removingAccountCommentError) else "",
                        maxLines = 3
                    )
                }
                // The confirm button sends RetryClick, so the same action both submits the first
                // time and retries after a failure.
                ActionButton(
                    text = stringResource(StringRes.removingAccountConfirm),
                    modifier = Modifier.padding(top = 24.dp),
                    colors = ButtonColors.SecondaryColors(),
                    onClick = { onAction(RemovingAccountAction.RetryClick) },
                )
            }
        }

        // Drawn last inside the Box so the indicator sits centred over the sheet content while
        // loading.
        VisibilityUtils.showIf(state.isLoading) {
            LoadingIndicator(modifier = Modifier.size(50.dp).align(Alignment.Center))
        }
    }
}

@Composable
private fun RemovingReason(
    removingReason: RemovingAccountReasonWithSelection,
    isLast: Boolean,
    onRemovingReasonClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = 16.dp)
                .simpleClickable(onClick = onRemovingReasonClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = removingReason.reason.name,
                style = Typography2.typography.textRegular
            )
            // The switch reports its new value but it is ignored: toggling always goes through the
            // same row click, so the selection stays driven by state.selectedReason.
            ToggleSwitch(
                checked = removingReason.selected,
                onCheckedChange = { onRemovingReasonClick() },
                modifier = Modifier.size(24.dp)
            )
        }
        // Separator between reasons, hidden after the last one
        VisibilityUtils.showIf(!isLast) {
            HorizontalDivider(color = ColorTokens.colorGray300)
        }
    }
}
