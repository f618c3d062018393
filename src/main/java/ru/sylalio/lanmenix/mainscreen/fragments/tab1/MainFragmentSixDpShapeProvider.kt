package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import shape.CornerShapeModel
import shape.FixedCornerSize
import units.DimensionUnits

internal object MainFragmentSixDpShapeProvider : Function0<CornerShapeModel> {

    /**
     * Builds a new model with fixed 6dp corners on each call.
     */
    override fun invoke(): CornerShapeModel {
        return CornerShapeModel(FixedCornerSize(DimensionUnits.dp(6.0f)))
    }
}
