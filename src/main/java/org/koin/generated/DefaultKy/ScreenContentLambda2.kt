/*
 * Holds every argument of an InfoCardLongType2 call so that Compose can replay the call on
 * recomposition. Each invoke wraps the call in a composable lambda instance and runs it with the
 * composer it is given.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Recomposition lambda for InfoCardLongType2; every argument is passed, so defaultFlags is not
 * needed.
 */
class ScreenContentLambda2(
    val data: ELKInfoCardLong,
    val onClick: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    val modifier: Modifier,
    val titleColor: Color,
    val descriptionColor: Color,
    val pendingColor: Color,
    val iconColor: Color,
    val backgroundColor: Color,
    val isAdaptiveShow: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * The changed argument from the caller is not used; only the captured changedFlags decide what
     * is passed on.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val call: @Composable () -> Unit = {
            InfoCardLongType2(
                data,
                onClick,
                modifier,
                titleColor,
                descriptionColor,
                pendingColor,
                iconColor,
                backgroundColor,
                isAdaptiveShow,
            )
        }
        // The lowest bit is always set on the captured flags, so changedFlags 6 becomes 7 and 7
        // stays 7.
        composableLambdaInstance(0, false, call).invoke(composer, changedFlags or 1)
    }
}
