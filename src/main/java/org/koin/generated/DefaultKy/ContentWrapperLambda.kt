package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ContentWrapperLambda(
    val stateHolder: ItemDataButtonBlock,
    val modifier: Modifier,
    val color: Long,
    val content: (Composer, Int) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * As with other restart lambdas, bit 1 forces recomposition and the caller's changed value is
     * not used.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ShowContent(stateHolder, modifier, color, content, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
