/*
 * Names the product card to open by its id, with an optional name and EAN.
 */
package productroute

import ru.sylalio.lanmenix.core.model.enums.Source

/** Which product card opens. */
sealed interface ProductDestination {
    data class ById(val productId: Int, val name: String?, val source: Source, val ean: String = "") : ProductDestination
}
