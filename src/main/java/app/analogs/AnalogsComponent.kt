/*
 * Renders a titled, collapsible horizontal row of analog cards and shows nothing when the list is
 * empty. A local expanded flag, seeded from the expanded parameter, drives both the arrow's
 * rotation and whether the LazyRow is shown. Tapping a card passes its id to the injected
 * AddOfferHandler, and the injected image loader is handed to every card.
 */
package app.analogs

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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import org.koin.compose.koinInject
import app.price.TextStyleHelper
import coil.ImageLoader
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2

@Composable
fun AnalogsComponent(
    title: String,
    analogs: AnalogsList,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    expanded: Boolean = true,
    callback: AddOfferHandler = koinInject(),
    imageLoader: ImageLoader = koinInject()
) {
    // The expanded argument is read only on first composition, so later changes to that parameter
    // are ignored and the user's toggles are kept.
    var isExpanded by remember { mutableStateOf(expanded) }
    // Animates between 0 and 180 degrees so the arrow flips when the row opens; the label only
    // names the animation for tooling.
    val rotation by animateFloatAsState(targetValue = if (isExpanded) 180f else 0f, label = "Expand animation")

    showIf(analogs.items.isNotEmpty()) {
        Column(
            modifier = modifier
        ) {
            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(end = 8.dp),
                    style = TextStyleHelper.toTextStyle(Typography2.subTitle1Medium())
                )

                // The icon is the only toggle: noRippleClick flips isExpanded, which updates both
                // the rotation target and the content visibility below.
                Icon(
                    painter = painterResource(id = DrawableIds.Expand),
                    contentDescription = "",
                    modifier = Modifier
                        .noRippleClick { isExpanded = !isExpanded }
                        .rotate(rotation),
                    tint = ColorTokens.getColorPrimary()
                )
            }

            showIf(isExpanded) {
                LazyRow(
                    modifier = contentModifier
                ) {
                    // Items are walked by index so each card's position can choose its padding.
                    items(analogs.items.size) { idx ->
                        val item = analogs.items[idx]
                        // The first and last cards only get spacing on their inner side
                        val itemModifier =
                            when (idx) {
                                // With a single item, index 0 matches this branch first, so it
                                // gets only end padding; in a two-item list, index 1 takes the
                                // start-only branch.
                                0 -> Modifier.padding(end = 4.dp)
                                analogs.items.size - 1 -> Modifier.padding(start = 4.dp)
                                else -> Modifier.padding(horizontal = 4.dp)
                            }
                        // Each click lambda captures its own item, so a card always adds its own
                        // offer id through the handler.
                        AnalogItemCard(
                            modifier = itemModifier,
                            analog = item,
                            imageLoader = imageLoader,
                            onClick = {
                                callback.addOffer(item.id())
                            },
                        )
                    }
                }
            }
        }
    }
}
