package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.screens.compose.elk.root.ELKScreen

/**
 * Holds the arguments of an ELKScreen call so the call can be repeated later.
 */
internal class ELKScreenLambda(
    val screenState: Modifier,
    val onRetry: () -> Unit,
    val parameters: ELKContainerParameters,
    val flags: Int,
    val flags2: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Setting bit 1 in the forwarded flags forces recomposition. The incoming it2 is ignored.
     */
    override fun invoke(it1: Composer?, it2: Int) {
        (ELKScreen(screenState, onRetry, parameters, it1, updateChangedFlags(flags or 1), flags2))
    }
}
