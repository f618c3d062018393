/*
 * Contract that maps a price to an optional personal discount amount.
 */
package ru.sylalio.lanmenix.core.data.catalogue

interface GetPersonalDiscountUseCase {
    operator fun invoke(price: Double): Double?
}
