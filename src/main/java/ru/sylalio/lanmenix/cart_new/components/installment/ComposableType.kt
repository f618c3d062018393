package ru.sylalio.lanmenix.cart_new.components.installment

/** What the installment info sheet sends its model (InstallmentCartViewModel). */
sealed interface ComposableType {
    data class TabSelected(val tabId: String) : ComposableType

    data class ReferenceLink(val url: String) : ComposableType

    data object OkButton : ComposableType
}
