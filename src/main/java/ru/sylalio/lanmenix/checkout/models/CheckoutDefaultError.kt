package ru.sylalio.lanmenix.checkout.models

/**
 * Checkout default error model
 *
 */
public class CheckoutDefaultError(
    private val errorMessage: String = ""
) : Exception(errorMessage)
