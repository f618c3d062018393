package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restart lambda that recomposes the list content with the captured arguments.
class ListContent(
    private val items: List<*>,
    private val modifier: Modifier,
    private val color: Long,
    private val onClick: () -> Unit,
    private val itemContent: @Composable () -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Bit 0x1 forces this restart to recompose with the captured arguments rather than skip.
     */
    public override fun invoke(composer: Composer, changed: Int) {
        ShowContent(items, modifier, color, onClick, itemContent, composer, updateChangedFlags(flags or 0x1))
    }
}
