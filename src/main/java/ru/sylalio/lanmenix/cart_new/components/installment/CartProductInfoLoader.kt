package ru.sylalio.lanmenix.cart_new.components.installment

/** The installment info sheet's one-off effects: close it, close it and open a link, or show an error. */
sealed interface CartProductInfoLoader {
    data object Loading : CartProductInfoLoader

    data class Success(val url: String) : CartProductInfoLoader

    data class Failure(val error: Throwable) : CartProductInfoLoader
}
