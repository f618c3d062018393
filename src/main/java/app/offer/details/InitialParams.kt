/*
 * Launch arguments for the offer screen, defaulting to zero ids, empty ean and DEFAULT sources.
 */
package app.offer.details

import ru.sylalio.lanmenix.core.model.enums.Source

data class InitialParams(
    val offerId: Int = 0,
    val ean: String = "",
    val source: Source = Source.DEFAULT,
    val renrinoBottomSheetReplaceId: Int = 0,
    val productSource: Source = Source.DEFAULT,
)
