/*
 * Renders the account-removal bottom sheet from a RemovingAccountState and holds no state of its
 * own, so every change the user makes reaches the screen only as a RemovingAccountAction passed to
 * onAction. ScreenContent shows one of two bodies: a cancel button when the user has an active
 * order, or otherwise a list of reasons, an optional comment field and a confirm button.
 * RemovingReason draws one row of that list. A progress spinner is laid over the sheet while
 * loading.
 */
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
import androidx.compose.material3.MaterialTheme
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils
import androidx.compose.foundation.clickable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import app.ui2.AppButton
import app.ui2.ButtonColors

@Composable
internal fun ScreenContent(state: RemovingAccountState, onAction: (RemovingAccountAction) -> Unit) {
    Box {
        // A null title resource falls back to an empty string, so the sheet still renders without
        // a heading.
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
            // The two showIf conditions are negations of each other, so exactly one body is
            // composed for any state.
            VisibilityUtils.showIf(state.isHaveActiveOrder) {
                AppButton(
                    modifier = Modifier.padding(top = 16.dp),
                    onClick = { onAction(RemovingAccountAction.CancelClick) },
                ) { Text(stringResource(StringRes.removingAccountCancel)) }
            }
            VisibilityUtils.showIf(!state.isHaveActiveOrder) {
                LazyColumn {
                    // Items are iterated by index rather than by element so each row can tell
                    // whether it is the last one.
                    items(state.reasons.size) { index ->
                        val reason = state.reasons[index]
                        val isLast = index == state.reasons.lastIndex
                        // Selection is derived by comparing each reason's code with
                        // state.selectedReason; if two reasons shared a code, both rows would
                        // appear selected.
                        RemovingReason(
                            RemovingAccountReasonWithSelection(reason, reason.code == state.selectedReason),
                            isLast
                        ) { onAction(RemovingAccountAction.ReasonSelected(reason.code)) }
                    }
                }
                VisibilityUtils.showIf(state.isOtherSelected) {
                    // The supporting Text is always present and only gets content when the error
                    // flag is set, so the field keeps the same layout with or without the error.
                    val supportingText = if (state.commentEmptyErrorEvent) stringResource(StringRes.removingAccountCommentError) else ""
                    OutlinedTextField(
                        value = state.comment,
                        onValueChange = { onAction(RemovingAccountAction.CommentChanged(it)) },
                        label = { Text(stringResource(StringRes.removingAccountCommentLabel)) },
                        supportingText = { Text(supportingText) },
                        isError = state.commentEmptyErrorEvent,
                        maxLines = 3
                    )
                }
                // The confirm button sends RetryClick.
                AppButton(
                    modifier = Modifier.padding(top = 24.dp),
                    colors = ButtonColors.Secondary(),
                    onClick = { onAction(RemovingAccountAction.RetryClick) },
                ) { Text(stringResource(StringRes.removingAccountConfirm)) }
            }
        }

        // Declared after the sheet inside the Box, so it is drawn on top of it and centered.
        VisibilityUtils.showIf(state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(50.dp).align(Alignment.Center))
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
                .clickable(onClick = onRemovingReasonClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label take the remaining width and pushes the switch to the
            // row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = removingReason.reason.name,
                style = MaterialTheme.typography.bodyMedium
            )
            // The new checked value from the switch is ignored; the switch only changes when the
            // state's selected reason changes after the click action is handled.
            Switch(
                checked = removingReason.selected,
                onCheckedChange = { onRemovingReasonClick() },
            )
        }
        // Separator between reasons, hidden after the last one
        VisibilityUtils.showIf(!isLast) {
            HorizontalDivider(color = ColorTokens.colorGrayLight)
        }
    }
}
