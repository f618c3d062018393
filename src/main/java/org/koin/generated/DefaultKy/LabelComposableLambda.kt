package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts webViewRepeatButtonText with the captured arguments and flags
class LabelComposableLambda(val label: String,val modifier: Modifier,val durationMillis: Long,val changedFlags: Int,val defaultFlags: Int) : Function2<Composer, Int, Unit> {
    /**
     * Forcing bit 1 on the captured flags makes the restarted call treat its arguments as already
     * checked.
     */
    override fun invoke(composer: Composer, changed: Int) {
        TextCollection.webViewRepeatButtonText(this.label,this.modifier,this.durationMillis,composer,updateChangedFlags(this.changedFlags or 1),this.defaultFlags)
    }
}
