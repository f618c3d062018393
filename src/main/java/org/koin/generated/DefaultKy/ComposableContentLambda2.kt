package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts ShowContent with the captured arguments and flags
class ComposableContentLambda2(
    private val owner: ELKSliderSection,
    private val modifier: Modifier,
    private val weight: Float,
    private val content: @Composable () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored; the captured flags are reused with bit 1 forced on
     * before ShowContent runs again.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ShowContent(
            this.owner,
            this.modifier,
            this.weight,
            this.content,
            composer,
            updateChangedFlags(this.changedFlags or 1),
            this.defaultFlags
        )
    }
}
