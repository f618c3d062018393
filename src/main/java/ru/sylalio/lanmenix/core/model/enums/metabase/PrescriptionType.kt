/*
 * Classifies an offer into one of four prescription categories.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

import ru.sylalio.lanmenix.core.model.enums.offer.MedicineType

/**
 * Тип рецепта, используется в метабазе
 *
 * @param title значение, которое должно передаваться в метабазу
 */
enum class PrescriptionType(val title: String) {
    PKU("PKU"),
    RX("RX"),
    RX_RECIPE("RX_is_recipe"),
    NO_RECIPE("no_recipe");

    companion object {
        /**
         * Checks run in order, so isPku wins: isPku=true with RX and isRecipe=true gives PKU. A
         * null or non-RX medicineType gives NO_RECIPE whatever isRecipe is.
         */
        fun getFromOffer(isPku: Boolean, isRecipe: Boolean, medicineType: MedicineType?): PrescriptionType {
            return when {
                isPku -> PKU
                medicineType == MedicineType.RX && isRecipe -> RX_RECIPE
                medicineType == MedicineType.RX && !isRecipe -> RX
                else -> NO_RECIPE
            }
        }
    }
}
