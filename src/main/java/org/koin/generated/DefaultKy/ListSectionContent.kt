package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ListSectionContent(
    private val item:ELKInfoCardLong,
    private val content:@Composable () -> Unit,
    private val modifier:Modifier,
    private val size1:Long,
    private val size2:Long,
    private val size3:Long,
    private val size4:Long,
    private val changed:Int,
    private val changedFlags:Int,
) : Function2<Composer, Int, Unit>{
    override fun invoke(composer:Composer, flags:Int) {
        // Re-invokes InfoCardLongType3 with the same captured arguments; or 1 sets the lowest
        // changed bit before updateChangedFlags adjusts the flags for this recomposition.
        InfoCardLongType3(item, content, modifier, size1, size2, size3, size4, composer, updateChangedFlags(changed or 1), changedFlags)
    }
}
