/*
 * Draws a vertical list of ELK items inside a column. A renderer is chosen by each item's runtime
 * type, and each renderer gets the shared click callback. Spacing rules differ by type: long info
 * cards add a spacer only for some subtypes, info cards and text infos add one unless they are
 * last, and dividers learn whether they are first, last or follow another divider. Items of other
 * types are skipped. The four captured colors feed only the long info card and the button block.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

// Renders each ELK item of a list section by its type, with spacers between items.
internal class ElkShowContentLambda(
    private val items: List<ELKData>,
    private val itemContent: (ELKData, CardItem?) -> Unit,
    private val startColor: Color,
    private val endColor: Color,
    private val spacing: Color,
    private val backgroundColor: Color,
) {
    @Composable operator fun invoke(scope: ColumnScope) {
        // The list is held in remembered state keyed on items, so a new items list replaces it on
        // recomposition. Every position check below reads this state rather than the constructor
        // field.
        val mapItems = remember(items) { mutableStateOf(items) }
        val value = mapItems.value
        value.forEachIndexed { index, data: ELKData ->
            when (data) {
                is ELKInfoCardLong -> {
                    InfoCardLong(
                        data = data,
                        onClick = itemContent,
                        backgroundColor = startColor,
                        secondaryColor = endColor,
                        errorColor = spacing,
                    )
                    // A spacer follows a long card only when the card is not the last item and
                    // TypeMappings.isOtherType accepts its subtype.
                    if ((mapItems.value.lastIndex != index) &&
                        TypeMappings.isOtherType(data.subtype)
                    ) {
                        Spacer(modifier = Modifier.height(ShimmerDimens.infoCardSpacerHeight.dp))
                    }
                }
                is ItemDataButtonBlock -> {
                    ItemDataButtonBlock(
                        data = data,
                        color = backgroundColor,
                        onItemClickChip = itemContent,
                    )
                }
                is ELKInfoCard -> {
                    InfoCard(
                        data = data,
                        modifier = Modifier.height(IntrinsicSize.Min),
                        onClick = itemContent,
                    )

                    // Compares with equals against the last item instead of by index, so an
                    // earlier card equal to the last one also gets no spacer.
                    if (mapItems.value.last() == data) return@forEachIndexed
                    Spacer(modifier = Modifier.height(ShimmerDimens.buttonSpacerHeight.dp))
                }
                is ElkDividerData -> {
                    val indexPrev = index - 1
                    // getOrNull returns null at index 0, and null is not a divider, so the first
                    // item never counts as following one. For example, dividers at indexes 2 and 3
                    // give skipSides true only for the divider at 3.
                    val isPrevDivider = mapItems.value.getOrNull(indexPrev) is ElkDividerData
                    ElkDividerRenderer.SpacerELK(
                        data = data,
                        skipTop = index == 0,
                        skipBottom = mapItems.value.lastIndex == index,
                        skipSides = isPrevDivider,
                    )
                }
                is ELKTextInfo -> {
                    ItemTextInfo(
                        elkItemTextInfo = data,
                        modifier = Modifier.fillMaxWidth(),
                        handler = itemContent,
                    )

                    // The final text info gets no trailing spacer.
                    if (mapItems.value.lastIndex == index) return@forEachIndexed
                    Spacer(modifier = Modifier.height(ShimmerDimens.textInfoSpacerHeight.dp))
                }
                is ELKCustomElement<*> -> {
                    CustomElement(
                        data = data,
                        modifier = Modifier,
                        onClick = itemContent,
                    )
                }
                else -> return@forEachIndexed
            }
        }
    }
}
