package mapper

import app.pharmacy.model.PharmacyRepo
import pharmacy.mapping.toPharmacyUiModel

/** Turns the cart's pickup pharmacy into the model its blocks draw. */
object PharmacyUiMapper {
    fun toUiModel(pharmacy: PharmacyRepo) = pharmacy.toPharmacyUiModel()
}
