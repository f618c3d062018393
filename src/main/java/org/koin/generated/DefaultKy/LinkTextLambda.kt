package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Recomposition lambda that re-invokes infoCardValueText with the captured text and callback.
 */
class LinkTextLambda(
    val text: String,
    val modifier: Modifier,
    val enabled: Boolean,
    val onValueChange: (String) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The captured changedFlags with bit 1 set replace the incoming value; defaultFlags keep
        // the parameters that used defaults.
        infoCardValueText(text, modifier, enabled, onValueChange, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
