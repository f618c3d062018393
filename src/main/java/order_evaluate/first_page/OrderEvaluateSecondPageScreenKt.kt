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

import buttons.Button

import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

import order.evaluate.reasons.ReasonsListWithComment
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateReason
import evaluation.OrderEvaluateState

import app.order.ui.OrderRatingBar

import app.resources2.DrawableIds
import app.resources2.StringRes

import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

import utils.clickableNoRipple
import utils.showIf

@Composable
private fun ScreenContent(
    state: OrderEvaluateState,
    onEvent: (OrderEvaluateEvent) -> Unit
) {
    // Each product becomes a reason row whose checked state is whether it is in the selected set,
    // so toggling relies on the products' equality.
    val reasons = state.stepTwoState.products.map { productItem ->
        OrderEvaluateReason(
            productItem = productItem,
            selected = state.stepTwoState.selected.contains(productItem)
        )
    }

    Box(modifier = Modifier) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            if (state.order != null) {
                Row(
                    modifier = Modifier.padding(top = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.icBack),
                        contentDescription = stringResource(StringRes.back),
                        modifier = Modifier.clickableNoRipple(onClick = {
                            onEvent(OrderEvaluateEvent.BackClicked)
                        }),
                        tint = ColorTokens.colorIconPrimary
                    )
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
                        style = Typography.body
                    )
                }
            }
            Box(modifier = Modifier.fillMaxWidth()) {
                OrderRatingBar(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    // The bar counts positions from zero, marks start at one
                    rating = state.stepTwoState.rating?.mark?.minus(1) ?: -1,
                    onRatingChanged = { mark ->
                        OrderRating.entries.find { it.mark == mark }?.let { newRating ->
                            if (mark == 4) {
                                // Mark 4 finishes the flow and turns anonymity off; any other mark
                                // only refreshes. Either way the rating is submitted afterwards,
                                // so handlers see Done or Refresh before RateSubmitted.
                                onEvent(OrderEvaluateEvent.Done)
                                onEvent(OrderEvaluateEvent.ToggleAnonymous(false))

                            } else {
                                onEvent(OrderEvaluateEvent.Refresh)
                            }
                            onEvent(OrderEvaluateEvent.RateSubmitted(newRating))
                        }
                    },
                    enabled = true
                )
            }
            // The status message and the product list share one condition: a rating must be
            // selected and stored; the send button needs only a stored rating.
            showIf(state.isRatingSelected() && state.stepTwoState.rating != null) {
                StatusMessage(state)
            }
            showIf(state.isRatingSelected() && state.stepTwoState.rating != null) {
                ProductsBlock(reasons, state, onEvent)
            }
            showIf(state.stepTwoState.rating != null) {
                SendCommentButton(onEvent, state)
            }
        }
        // This overlay sits in the outer Box, outside the scrolling column, so it is drawn over
        // the content and does not scroll with it.
        showIf(state.stepTwoState.isVisible, ProductsBlockDefaults.content)
    }
}

@Composable
private fun SendCommentButton(onEvent: (OrderEvaluateEvent) -> Unit, state: OrderEvaluateState) {
    Button(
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
    // Nothing is drawn when there is no message, so the block takes no space then.
    state.stepTwoState.message?.let { message ->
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
    ReasonsListWithComment(
        reasons = reasons,
        comment = state.stepTwoState.comment,
        isSubmitEnabled = state.stepTwoState.selected.isNotEmpty(),
        onCommentChange = { onEvent(OrderEvaluateEvent.CommentUpdated(it)) },
        onCheckboxChanged = { product ->
            onEvent(OrderEvaluateEvent.ReasonSubmitted(product))
        }
    )
}

/**
 * Public entry point; all layout is delegated to ScreenContent.
 */
@Composable
fun OrderEvaluateSecondPageScreen(
    state: OrderEvaluateState,
    onEvent: (OrderEvaluateEvent) -> Unit
) {
    ScreenContent(
        state,
        onEvent
    )
}
