/*
 * Builds a new rounded shape with all four corners set to 6 dp on each call.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

internal object MainFragmentSixDpShapeProvider : Function0<RoundedCornerShape> {

    override fun invoke(): RoundedCornerShape {
        return RoundedCornerShape(CornerSize(6.0f.dp))
    }
}
