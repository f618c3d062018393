/*
 * Renders a titled, collapsible horizontal strip of analog snippets, and shows nothing at all when
 * the result has no items. One local expanded flag drives both the arrow's rotation and whether
 * the row is shown, and tapping the arrow flips it. Each snippet's plus button passes its analog
 * to the action handler, which by default comes from Koin, as does the image loader.
 */
package cart.analogs

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.analogs.model.AnalogsResult
import app.analogs.model.CartAnalogSnippet
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.resources2.DrawableIds
import app.chat.pharmacist.ColorTokens
import app.pool.DeliveryBlockViewModel
import app.price.TextStyleHelper
import app.image.ImageLoader2 as ImageLoader
import org.koin.compose.koinInject

@Composable
fun AnalogsComponent(
    title: String,
    analogs: AnalogsResult,
    modifier: Modifier = Modifier,
    analogModifier: Modifier = Modifier,
    initiallyExpanded: Boolean = true,
    handler: AnalogActionHandler = koinInject(),
    imageLoader: ImageLoader = koinInject(),
) {
    // Kept with remember and no key, so the choice survives recomposition and initiallyExpanded is
    // read only on first composition; later changes to that parameter are ignored.
    var expanded by remember { mutableStateOf(initiallyExpanded) }
    // Animates between 0 and 180 degrees, so the arrow is flipped while the row is expanded and
    // upright while it is collapsed.
    val rotationDegrees by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "Expand animation",
    )

    val visible = analogs.items.isNotEmpty()

    showIf(visible) {
        Column(modifier = modifier) {
            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(end = 8.dp),
                    style = TextStyleHelper.toTextStyle(DeliveryBlockViewModel.textStyle()),
                )

                Icon(
                    painter = painterResource(DrawableIds.expandArrow),
                    contentDescription = "",
                    modifier = Modifier
                        .noRippleClick {
                            expanded = !expanded
                        }
                        .graphicsLayer(rotationZ = rotationDegrees),
                    tint = ColorTokens.colorSuccess,
                )
            }

            showIf(expanded) {
                LazyRow(
                    modifier = analogModifier,
                ) {
                    items(analogs.items.size) { index ->
                        val analog = analogs.items[index]

                        // Each item pads only the sides that face a neighbour, so adjacent
                        // snippets end up 8 dp apart; with three items, the first gets end 4, the
                        // middle gets 4 on both sides and the last gets start 4.
                        val padding = when (index) {
                            0 -> Modifier.padding(end = 4.dp)
                            // With a single item, index 0 matches the first branch, so that item
                            // gets only end padding.
                            analogs.items.size - 1 -> Modifier.padding(start = 4.dp)
                            else -> Modifier.padding(horizontal = 4.dp)
                        }

                        // onPlus captures this index's analog, so the handler receives exactly the
                        // snippet that was tapped.
                        CartAnalogSnippet(
                            modifier = padding,
                            analog = analog,
                            imageLoaderCompose = imageLoader,
                            onPlus = {
                                handler.addOffer(analog)
                            },
                        )
                    }
                }
            }
        }
    }
}
