package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes the user info shimmer with the arguments captured when it was first composed.
class CardContentLambda(private val card: ELKUserInfoMini, private val modifier: Modifier, private val stamp: Long, private val changed: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 1 of the captured flags tells the composer this call is a forced
        // recomposition.
        ShowUserInfoShimmer(card, modifier, stamp, composer, updateChangedFlags(changed or 1))
    }
}
