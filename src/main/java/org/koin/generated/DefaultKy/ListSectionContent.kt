package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ListSectionContent(
    private val item:ELKInfoCardLong,
    private val content:(ELKInfoCardLong, CardItem?) -> Unit,
    private val modifier:Modifier,
    private val color:Color,
    private val contentColor:Color,
    private val titleColor:Color,
    private val valueColor:Color,
    private val changed:Int,
    private val changedFlags:Int,
) : Function2<Composer, Int, Unit>{
    override fun invoke(composer:Composer, flags:Int) {
        // Re-invokes InfoCardLongType3 with the same captured arguments; or 1 sets the lowest
        // changed bit so the call recomposes instead of skipping.
        val call: @Composable () -> Unit = { InfoCardLongType3(item, content, modifier, color, contentColor, titleColor, valueColor) }
        composableLambdaInstance(0, false, call).invoke(composer, changed or 1)
    }
}
