/*
 * Draws the second step of the order evaluation from OrderEvaluateState alone, sending every user
 * action back through the single onEvent callback instead of keeping its own state.
 * OrderEvaluateSecondPageScreen hands both straight to ScreenContent. ScreenContent builds the
 * reason rows, then shows a header only when a first-step rating exists, followed by the rating
 * bar. Once a rating is set it adds the send button, and while feedback is visible it also adds
 * the reasons title and list. A progress indicator is layered over the whole column while loading.
 */
package order_evaluate.first_page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import button.AppTextButton
import androidx.compose.material3.CircularProgressIndicator

import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

import order.evaluate.reasons.reasonsListWithComment
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateReason
import evaluation.OrderEvaluateState

import app.order.ui.OrderRatingBar

import app.resources2.DrawableIds
import app.resources2.StringRes

import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

import app.ui.compose.noRippleClick
import app.ui.compose.showIf

@Composable
private fun ScreenContent(
    state: OrderEvaluateState,
    onEvent: (OrderEvaluateEvent) -> Unit
) {
    // Pairs each reason with whether the selection contains it, so check marks always come from
    // state; a reason listed twice yields two rows with the same flag.
    val reasons = state.stepTwoState.reasons.map { productItem ->
        OrderEvaluateReason(
            reason = productItem,
            selected = state.stepTwoState.selection.contains(productItem)
        )
    }

    // The outer Box lets the loading indicator, drawn after the column, overlap it rather than
    // stack beneath it.
    Box(modifier = Modifier) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // With no first-step rating the back icon, title and step label are all absent.
            if (state.stepOneRate != null) {
                Row(
                    modifier = Modifier.padding(top = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.icBack),
                        contentDescription = stringResource(StringRes.back),
                        modifier = Modifier.noRippleClick(onClick = {
                            onEvent(OrderEvaluateEvent.Close)
                        }),
                        tint = ColorTokens.colorTextPrimary
                    )
                    // weight(1f) makes the title take the leftover width, pushing the step label
                    // to the row's end.
                    Text(
                        text = stringResource(StringRes.orderEvaluateTitle),
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .weight(1f),
                        style = Typography.micro
                    )

                    Text(

                        text = stringResource(StringRes.orderEvaluateStep),
                        color = ColorTokens.colorAquaLight,
                        style = Typography.bodyMedium
                    )
                }
            }
            Box(modifier = Modifier.fillMaxWidth()) {
                // A tapped mark is matched to the OrderRating entry with the same mark; a mark
                // with no entry sends nothing. For mark 4 the bar sends Done and then
                // ToggleAnonymous(false), for any other mark Refresh, and in both cases
                // RateSubmitted with the new rating comes last. With no rating in state the bar
                // starts with 0 stars.
                OrderRatingBar(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    // The bar reports the mark (1 to 5) and lights as many stars
                    initialRating = state.stepTwoState.rate?.mark ?: 0,
                    onClick = { mark ->
                        OrderRating.entries.find { it.mark == mark }?.let { newRating ->
                            if (mark == 4) {
                                onEvent(OrderEvaluateEvent.Done)
                                onEvent(OrderEvaluateEvent.ToggleAnonymous(false))

                            } else {
                                onEvent(OrderEvaluateEvent.Refresh)
                            }
                            onEvent(OrderEvaluateEvent.RateSubmitted(newRating))
                        }
                    },
                )
            }
            // Title and list share one condition, so they appear and vanish together.
            showIf(state.stepTwoState.isFeedBackVisible && state.stepTwoState.rate != null) {
                StatusMessage(state)
            }
            showIf(state.stepTwoState.isFeedBackVisible && state.stepTwoState.rate != null) {
                ProductsBlock(reasons, state, onEvent)
            }
            // The button depends only on a rating being set, so it can show while feedback is
            // hidden and then sends whatever comment state holds.
            showIf(state.stepTwoState.rate != null) {
                SendCommentButton(onEvent, state)
            }
        }
        showIf(state.stepTwoState.isLoading) { CircularProgressIndicator() }
    }
}

/**
 * The click sends the comment held in the state this button was last composed with.
 */
@Composable
private fun SendCommentButton(onEvent: (OrderEvaluateEvent) -> Unit, state: OrderEvaluateState) {
    AppTextButton(
        text = stringResource(StringRes.send),
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        onClick = {
            onEvent(OrderEvaluateEvent.CommentSent(state.stepTwoState.comment))
        }
    )
}

@Composable
private fun StatusMessage(
    state: OrderEvaluateState
) {
    // Nothing is drawn when reasonsTitle is null; otherwise it is resolved as a string resource.
    state.stepTwoState.reasonsTitle?.let { message ->
        Text(
            text = stringResource(message),
            modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
            style = Typography.caption
        )
    }
}

@Composable
private fun ProductsBlock(
    reasons: List<OrderEvaluateReason>,
    state: OrderEvaluateState,
    onEvent: (OrderEvaluateEvent) -> Unit
) {
    // The comment field shows only once at least one reason is selected; text edits and checkbox
    // toggles go out as events, and the list redraws from the updated state.
    reasonsListWithComment(
        reasons = reasons,
        comment = state.stepTwoState.comment,
        showComment = state.stepTwoState.selection.isNotEmpty(),
        onCommentChanged = { onEvent(OrderEvaluateEvent.CommentUpdated(it)) },
        onCheckedChange = { product ->
            onEvent(OrderEvaluateEvent.ReasonSubmitted(product))
        }
    )
}

/**
 * Public entry point for the step; all layout and event wiring lives in ScreenContent.
 */
@Composable
internal fun OrderEvaluateSecondPageScreen(
    state: OrderEvaluateState,
    onEvent: (OrderEvaluateEvent) -> Unit
) {
    ScreenContent(
        state,
        onEvent
    )
}
