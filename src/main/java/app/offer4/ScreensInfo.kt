/*
 * A closed set of screen descriptions, each carrying its Source.
 */
package app.offer4

import ru.sylalio.lanmenix.core.model.enums.Source

sealed interface ScreensInfo {

    /**
     * Every field except source has a default, so callers may give only offerId or only ean.
     */
    data class OfferScreen(
        val offerId: Int = 0,
        val ean: String = "",
        val renrinoBottomSheetReplaceId: Int = 0,
        val source: Source,
    ) : ScreensInfo {
        override fun toString(): String =
            "OfferScreen(offerId=$offerId$ean, renrinoBottomSheetReplaceId=$renrinoBottomSheetReplaceId, source=$source)"
    }

    data class RenrinoBottomSheetFragment(
        val tag: String,
        val offerId: Int,
        val source: Source
    ) : ScreensInfo
}
