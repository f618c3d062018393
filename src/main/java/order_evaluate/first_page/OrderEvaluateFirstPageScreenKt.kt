/*
 * Renders the first step of an order evaluation: a rating bar and, once reasons are loaded, a
 * selectable reasons list with a comment field and a submit button. While reasons load, a progress
 * indicator is drawn over the content. The screen keeps no state of its own. It reads everything
 * from OrderEvaluateState and turns each user action into an OrderEvaluateEvent passed to onEvent,
 * so it changes only when the caller supplies a new state.
 */
package order_evaluate.first_page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.order.ui.OrderRatingBar
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils
import button.AppTextButton
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateReason
import evaluation.OrderEvaluateState
import order.evaluate.reasons.reasonsListWithComment
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

@Composable
internal fun OrderEvaluateFirstPageScreen(state: OrderEvaluateState, onEvent: (OrderEvaluateEvent) -> Unit) {
    ScreenContent(state, onEvent)
}

@Composable
private fun ScreenContent(state: OrderEvaluateState, onEvent: (OrderEvaluateEvent) -> Unit) {
    // Each reason is paired with whether the selection contains it. Checked state is therefore
    // recomputed from state on every recomposition rather than remembered here.
    val productReasons = state.stepOneState.reasons.map {
        OrderEvaluateReason(
            reason = it,
            selected = state.stepOneState.selection.contains(it)
        )
    }
    // The indicator is declared after the column inside this Box, so it draws on top of the
    // scrolling content instead of pushing it down.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))
            // rateStepOneTitle is a string resource id. When it is null, both the title and its
            // caption are omitted.
            state.rateStepOneTitle?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.weight(1f),
                        color = ColorTokens.colorDisabled,
                        style = Typography.titleMedium
                    )
                    Text(
                        text = stringResource(StringRes.order_evaluate_title_caption),
                        color = ColorTokens.colorTextSecondary,
                        style = Typography.labelMedium
                    )
                }
            }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                OrderRatingBar(
                    Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    onClick = { selectRating(onEvent, it) },
                    initialRating = state.stepOneRate?.mark ?: 0,
                )
            }
            // The reasons section and the loader use separate flags, reasonsLoaded and
            // reasonsLoading, so they are not tied to each other.
            VisibilityUtils.showIf(state.reasonsLoaded) {
                ContentSection(productReasons, state, onEvent)
            }
        }
        VisibilityUtils.showIf(state.reasonsLoading) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun ContentSection(
    productReasons: List<OrderEvaluateReason>,
    state: OrderEvaluateState,
    onEvent: (OrderEvaluateEvent) -> Unit
) {
    Text(
        text = stringResource(StringRes.order_evaluate_reasons_title),
        modifier = Modifier.padding(top = 24.dp),
        color = ColorTokens.colorDisabled,
        style = Typography.bodyMedium
    )
    // The third argument is true only when at least one reason is selected.
    reasonsListWithComment(
        productReasons,
        state.stepOneState.comment,
        state.stepOneState.selection.isNotEmpty(),
        onCommentChanged = { onCommentChanged(onEvent, it) },
        onCheckedChange = { onItemSelected(onEvent, it) }
    )
    AppTextButton(
        stringResource(StringRes.order_evaluate_submit),
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        onClick = { onSubmitClick(onEvent, state) }
    )
}

/**
 * Converts the bar's clicked index into the OrderRating whose mark equals it. An index that
 * matches no entry's mark sends no event, so the rating in state stays unchanged.
 */
private fun selectRating(onEvent: (OrderEvaluateEvent) -> Unit, index: Int) {
    OrderRating.entries.firstOrNull { it.mark == index }?.let {
        onEvent(OrderEvaluateEvent.RateChanged(it))
    }
}

private fun onCommentChanged(onEvent: (OrderEvaluateEvent) -> Unit, it: String) {
    onEvent(OrderEvaluateEvent.CommentChanged(it))
}

private fun onItemSelected(onEvent: (OrderEvaluateEvent) -> Unit, it: FeedbackReason) {
    onEvent(OrderEvaluateEvent.ReasonSelected(it))
}

/**
 * Submitting sends CommentEdited with the comment as held in state at the time of the click, not
 * the text of any separate field.
 */
private fun onSubmitClick(onEvent: (OrderEvaluateEvent) -> Unit, state: OrderEvaluateState) {
    onEvent(OrderEvaluateEvent.CommentEdited(comment = state.stepOneState.comment))
}
