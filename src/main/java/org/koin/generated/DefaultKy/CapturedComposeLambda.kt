package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2

class CapturedComposeLambda(
    val text: String,
    val modifier: d2.o_2,
    val textStyle: x3.j_2,
    val color: Long,
    val enabled: Boolean,
    val onValueChange: (String) -> Unit,
    val changed: Int,
    val default: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Forces the lowest changed bit so the restarted call recomposes itself instead of reusing
        // earlier parameters.
        TextCollection.itemTextInfoText(text, modifier, textStyle, color, enabled, onValueChange, composer, l3_2.a(changed or 1), default)
    }
}
