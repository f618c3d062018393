/*
 * Wraps a fixed modifier, optional list and two callbacks so they can be passed around as a
 * two-argument composable that renders ShowColumnWay.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

class ContentRecomposer(
    private val style: Modifier,
    private val items: List<ELKData>?,
    private val content: (ELKData, CardItem?) -> Unit,
    private val onSelect: (Boolean) -> Unit,
    private val changed: Int,
) : @Composable (Any?, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Any?,
        changedFlags: Int,
    ) {
        // The list may be null and is handed over unchanged. content becomes the item-click
        // handler and onSelect the layout-switch handler.
        ShowColumnWay(
            modifier = style,
            list = items,
            onItemClick = content,
            onSwitchLayout = onSelect,
        )
    }
}
