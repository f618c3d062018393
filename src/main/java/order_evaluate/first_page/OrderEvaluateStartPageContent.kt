/*
 * Draws the first page of the order evaluation. showShimmerContent shows shimmer placeholders, and
 * showScreenContent shows the loaded page. The caller chooses which one to call. showScreenContent
 * takes the title, order number and product pictures from stepStartState, and the rating bar's
 * starting mark from stepOneRate. A tap on the bar is turned into an OrderRating and sent as
 * RateChanged. The continue button appears only while continueButtonVisible is true.
 */
package order_evaluate.first_page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.image.ImageLoader2
import app.order.ui.OrderRatingBar
import app.ui.compose.showIf
import button.AppTextButton
import coil.compose.AsyncImage
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateState
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.order_evaluate.models.OrderRating
import ui.shimmer.ShimmerProvider

/** The start page while the order loads: the shimmer placeholders of the page. */
@Composable
internal fun showShimmerContent() {
    ShimmerProvider(content = OrderEvaluateStartPageSingletons.ShimmerContent)
}

/**
 * The start page: the title, the order's products, the rating bar (the mark goes to the model as
 * RateChanged) and, once a positive mark is chosen, the button that goes on to the next step.
 */
@Composable
internal fun showScreenContent(
    state: OrderEvaluateState,
    onEvent: (OrderEvaluateEvent) -> Unit,
    imageLoader: ImageLoader2,
) {
    val start = state.stepStartState
    Column(modifier = Modifier.fillMaxWidth()) {
        // The title is optional. When it is null, no text is drawn and the order number line moves
        // to the top.
        start.title?.let {
            Text(text = stringResource(it), color = ColorTokens.colorDisabled, style = Typography.titleMedium)
        }
        // orderId fills the format argument of the order number string.
        Text(
            text = stringResource(R.string.order_evaluate_order_number, start.orderId),
            modifier = Modifier.padding(top = 4.dp),
            color = ColorTokens.colorTextSecondary,
            style = Typography.labelMedium,
        )
        // The horizontal scroll lets any number of pictures share one row. The remembered scroll
        // state keeps the position across recompositions.
        Row(modifier = Modifier.padding(top = 24.dp).horizontalScroll(rememberScrollState())) {
            // Only the first picture has no start padding. With three pictures, they start at 0,
            // 72 and 144 dp, since each is 64dp wide with an 8dp gap.
            start.orderProducts.forEachIndexed { index, picture ->
                AsyncImage(
                    model = imageLoader.load(picture),
                    contentDescription = null,
                    modifier = Modifier.padding(start = if (index == 0) 0.dp else 8.dp).size(64.dp),
                )
            }
        }
        Box(modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            // The bar starts at 0 until a mark is chosen. A tapped mark is matched against
            // OrderRating.entries by its mark, and a number with no matching entry sends no event.
            OrderRatingBar(
                modifier = Modifier.align(Alignment.Center),
                initialRating = state.stepOneRate?.mark ?: 0,
                onClick = { mark ->
                    OrderRating.entries.firstOrNull { it.mark == mark }?.let { onEvent(OrderEvaluateEvent.RateChanged(it)) }
                },
            )
        }
        // A tap on this button sends OrderEvaluateEvent.Back to the model.
        showIf(start.continueButtonVisible) {
            AppTextButton(
                text = stringResource(R.string.order_evaluate_continue),
                modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
                onClick = { onEvent(OrderEvaluateEvent.Back) },
            )
        }
    }
}
