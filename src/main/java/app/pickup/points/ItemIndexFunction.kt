/*
 * Maps a list index to the block's result for the element there; a bad index throws.
 */
package app.pickup.points

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

class ItemIndexFunction(
    private val block: (PharmacyUiModel) -> Nothing?,
    private val list: List<PharmacyUiModel>
) : (Int) -> Any? {

    override fun invoke(index: Int): Nothing? {
        return block(list[index])
    }


}
