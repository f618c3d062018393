/*
 * Restart lambda that composes ShowContent again with the items, modifier, colour, click handler
 * and item content it captured when it was created.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKData

// Restart lambda that recomposes the list content with the captured arguments.
class ListContent(
    private val items: List<ELKData>?,
    private val modifier: Modifier,
    private val color: Color,
    private val onClick: () -> Unit,
    private val itemContent: (ELKData, CardItem?) -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { ShowContent(items, modifier, color, onClick, itemContent) }
        // The changed value passed in is ignored. The captured flags, with their lowest bit set,
        // are used instead.
        composableLambdaInstance(0, false, content).invoke(composer, flags or 0x1)
    }
}
