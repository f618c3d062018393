/*
 * Lists the display states of the promo section: hidden, editable with failure and loading flags,
 * banned with messages, or applied.
 */
package promo2

sealed interface PromoState {
    data object Hidden : PromoState
    data class PromoEdit(
        val text: String,
        val isFailure: Boolean,
        val isLoading: Boolean
    ) : PromoState

    data class PromoBanned(
        val banTitle: String,
        val banText: String,
    ) : PromoState

    data class PromoApplied(
        val text: String,
        val isLoading: Boolean,
    ) : PromoState
}
