package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import sid.sdk.ui.models.root.ELKData

// Restarts ShowContent with the captured arguments and flags
class ComposableContentLambda2(
    private val owner: ELKSliderSection,
    private val modifier: Modifier,
    private val weight: Dp,
    private val content: (ELKData, CardItem?) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored; the captured flags are reused with bit 1 forced on
     * before ShowContent runs again. Every argument is passed, so defaultFlags is not needed.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val call: @Composable () -> Unit = {
            ShowContent(
                this.owner,
                this.modifier,
                this.weight,
                this.content,
            )
        }
        composableLambdaInstance(0, false, call).invoke(composer, this.changedFlags or 1)
    }
}
