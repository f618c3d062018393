/*
 * Suspending contract that maps a price to a personal price, or null.
 */
package ru.sylalio.lanmenix.core.data.catalogue

interface GetPersonalPriceUseCase {

    suspend operator fun invoke(price: Double): Double?

}
