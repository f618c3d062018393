/*
 * Builds a RenrinoBottomSheetScreen from a tag, pharmacy id and source, passing each straight
 * through.
 */
package app.offer3

import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.offer.renrino.RenrinoBottomSheetScreen

object RenrinoScreenFactory {
    fun create(tag: String, pharmacyId: Int, source: Source): RenrinoBottomSheetScreen =
        RenrinoBottomSheetScreen(tag, pharmacyId, source)
}
