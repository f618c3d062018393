/*
 * Maps an offer to the medicine category reported in logging events, each category with its string
 * value.
 */
package ru.sylalio.lanmenix.core.data.model.logger

import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.offer.MedicineType

enum class EventMedicineType(val value: String) {
    RX("rx"), RX_IS_RECIPE("rx_is_recipe"), PKU("pku"), NO_RECIPE("no_recipe");

    companion object {
        fun getFromOffer(offer: OfferRepo): EventMedicineType {
            val medicineType = offer.medicineType

            // Branch order matters. isPku is checked first, so an offer that is both PKU and RX
            // logs PKU. Any medicine type other than RX gives NO_RECIPE, whatever isRecipe holds.
            return when {
                offer.isPku -> {
                    PKU
                }

                medicineType == MedicineType.RX && offer.isRecipe -> {
                    RX_IS_RECIPE
                }

                medicineType == MedicineType.RX && !offer.isRecipe -> {
                    RX
                }

                else -> {
                    NO_RECIPE
                }
            }
        }
    }
}
