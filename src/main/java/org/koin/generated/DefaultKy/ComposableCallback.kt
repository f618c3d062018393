@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ComposableCallback internal constructor (private val intArg1:Int,
        private val intArg2:Int, private val timeMillis:Long,
        private val modifier:Modifier) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer:Composer, composer2:Int) {
        // OR-ing 1 into the flags forces the call to recompose, and updateChangedFlags adjusts
        // them for the restart; the incoming flags are not used.
        InfoCardShimmers.infoCardLongShimmer(updateChangedFlags(intArg1 or 1), intArg2, timeMillis, composer, modifier);
    }
}
