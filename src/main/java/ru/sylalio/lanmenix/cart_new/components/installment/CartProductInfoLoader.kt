package ru.sylalio.lanmenix.cart_new.components.installment

/** The installment info sheet's loading state: loading, the link to open, or the error to show. */
sealed interface CartProductInfoLoader {
    data object Loading : CartProductInfoLoader

    data class Success(val url: String) : CartProductInfoLoader

    data class Failure(val error: Throwable) : CartProductInfoLoader
}
