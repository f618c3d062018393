@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ComposableWithParams internal constructor (private val holder:LinkRequest,
        private val timeMillis:Long, private val modifier:Modifier,
        private val content:Function2<Composer, Int, Unit>,
        private val onClick:Function0<Unit>,
        private val onValueChange:Function1<androidx.compose.ui.geometry.Offset, Unit>,
        private val enabled:Boolean, private val changedA:Int, private val changedB:Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer:Composer, composer2:Int) {
        // Only changedA gets the forced bit; changedB is passed on unchanged, and the composer's
        // own flags are ignored.
        OfferMediumElements.offerMedium(holder, timeMillis, modifier, content, onClick, onValueChange, enabled, composer,
            updateChangedFlags(changedA or 1), changedB);
    }
}
