/*
 * Contract that supplies an optional disclaimer text for personal prices.
 */
package ru.sylalio.lanmenix.core.data.catalogue

interface GetPersonalPriceDisclaimerUseCase {
    operator fun invoke(): String?
}
