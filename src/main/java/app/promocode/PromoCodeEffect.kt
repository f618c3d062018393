/*
 * Declares the closed set of promo code effects, so a when over PromoCodeEffect needs no else
 * branch; every variant replaces the generated toString with a shorter label that drops the Effect
 * suffix.
 */
package app.promocode

import ru.sylalio.lanmenix.core.model.enums.Tab

sealed interface PromoCodeEffect {
    data class CopyCodeEffect(val code:String): PromoCodeEffect {
        override fun toString() = "CopyCode(code=$code)"
    }

    data object ShowAuthScreenEffect: PromoCodeEffect {
        override fun toString() = "ShowAuthScreen"
    }

    data class ShowMessagePromocodeCopiedEffect(
        val tab: Tab,
        val message: String,
        val isValvabex: Boolean
    ) : PromoCodeEffect {
        override fun toString() =
            "ShowMessagePromocodeCopied(tab=$tab, message=$message, isValvabex=$isValvabex)"
    }

    data object ShowNotFoundErrorToasterEffect: PromoCodeEffect {
        override fun toString() = "ShowNotFoundErrorToaster"
    }
}
