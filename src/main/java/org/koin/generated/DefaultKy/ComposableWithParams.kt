package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

internal class ComposableWithParams internal constructor (private val holder:ELKOfferMedium,
        private val timeMillis:Long, private val modifier:Modifier,
        private val content:((ELKData, CardItem?) -> Unit)?,
        private val onClick:Function0<Unit>,
        private val onValueChange:((Boolean) -> Unit)?,
        private val enabled:Boolean, private val changedA:Int, private val changedB:Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer:Composer, composer2:Int) {
        // Only changedA gets the forced bit; the modifier is always passed, so changedB (the
        // defaults mask) is not needed, and the composer's own flags are ignored.
        val call: @Composable () -> Unit = {
            offerMedium(holder, timeMillis, modifier, content, onClick, onValueChange, enabled)
        }
        composableLambdaInstance(0, false, call).invoke(composer, changedA or 1)
    }
}
