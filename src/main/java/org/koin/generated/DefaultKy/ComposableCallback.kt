/*
 * Compose callback that renders InfoCardLongShimmerType2 with the given modifier and a Color built
 * from the stored Long, by wrapping the call in a composable lambda.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class ComposableCallback internal constructor (private val intArg1:Int,
        private val intArg2:Int, private val timeMillis:Long,
        private val modifier:Modifier) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer:Composer, composer2:Int) {
        // OR-ing 1 into the flags forces the call to recompose; the incoming flags are not used.
        val content: @Composable () -> Unit = { InfoCardLongShimmerType2(Color(timeMillis.toULong()), modifier) }
        // For example, intArg1 = 6 is passed as 7, and 7 stays 7.
        composableLambdaInstance(0, false, content).invoke(composer, intArg1 or 1)
    }
}
