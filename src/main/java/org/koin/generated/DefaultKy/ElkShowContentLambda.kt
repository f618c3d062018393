package org.koin.generated.DefaultKy

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

// Renders each ELK item of a list section by its type, with spacers between items.
internal class ElkShowContentLambda(
    private val items: List<ELKData>,
    private val itemContent: @Composable () -> Unit,
    private val startColor: Long,
    private val endColor: Long,
    private val spacing: Long,
    private val backgroundColor: Long,
    private val context: Context,
) : @Composable ColumnScope.() -> Unit {
    @Composable override operator fun invoke(scope: ColumnScope) {
        // Keyed on items, so a new list resets the state while recompositions with the same list
        // keep it.
        val mapItems = remember(items) { mutableStateOf(items) }
        val value = mapItems.value
        value.forEachIndexed { index, data: ELKData ->
            when (data) {
                is ELKInfoCardLong -> {
                    infoCardLong(
                        long = data,
                        itemContent = itemContent,
                        startColor = startColor,
                        endColor = endColor,
                        spacing = spacing,
                    )
                    // A spacer follows a long info card only when it is not the last item and its
                    // subtype is the other type.
                    if ((mapItems.value.lastIndex != index) &&
                        data.subtype.isOtherType()
                    ) {
                        Spacer(modifier = Modifier.height(ElkDimens.infoCardSpacerHeight))
                    }
                }
                is ItemDataButtonBlock -> {
                    ItemDataButtonBlockContent(
                        elkItemData = data,
                        backgroundColor = backgroundColor,
                        itemContent = itemContent,
                    )
                }
                is ElkButtonData -> {
                    ElkButtonRenderer.render(
                        data = data,
                        modifier = Modifier.height(IntrinsicSize.Min),
                        itemContent = itemContent,
                    )

                    // Compares by equality with the last item, so an equal button earlier in the
                    // list also gets no spacer after it.
                    if (mapItems.value.last() == data) return@forEachIndexed
                    Spacer(modifier = Modifier.height(ElkDimens.buttonSpacerHeight))
                }
                is ElkDividerData -> {
                    // For the first item this is -1; getOrNull then yields null, so the first
                    // divider never has a previous divider.
                    val indexPrev = index - 1
                    val isPrevDivider = mapItems.value.getOrNull(indexPrev) is ElkDividerData
                    ElkDividerRenderer.render(
                        data = data,
                        isFirst = index == 0,
                        isLast = mapItems.value.lastIndex == index,
                        hasPrevDivider = isPrevDivider,
                    )
                }
                is ElkTextInfo -> {
                    ItemTextInfo(
                        elkItemTextInfo = data,
                        modifier = Modifier.fillMaxWidth(),
                        handler = ElkClickHandler(context),
                    )

                    // The last text item gets no trailing spacer, unlike buttons this checks by
                    // index.
                    if (mapItems.value.lastIndex == index) return@forEachIndexed
                    Spacer(modifier = Modifier.height(ElkDimens.textInfoSpacerHeight))
                }
                is ELKCustomElement -> {
                    // Custom elements and button blocks add no spacer of their own.
                    CustomElement(
                        customElement = data,
                        modifier = Modifier,
                        content = itemContent,
                    )
                }
                else -> return@forEachIndexed
            }
        }
    }
}
