/*
 * Ignores the pharmacy and returns null, giving every list item the same content type.
 */
package app.pickup.points

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

object NullResultFunction : (PharmacyUiModel) -> Nothing? {

    override fun invoke(it: PharmacyUiModel): Nothing? {
        return null
    }
}
