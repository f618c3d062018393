/*
 * Declares the closed set of promo code events; InitEvent carries the same four fields as the
 * personal promo code details screen route.
 */
package app.promocode

sealed interface PromoCodeEvent {
    data class InitEvent(
        val promoCode: String,
        val title: String,
        val description: String,
        val fromDeeplink: Boolean
    ) : PromoCodeEvent {
        override fun toString() =
            "Init(promoCode=$promoCode, title=$title, description=$description, fromDeeplink=$fromDeeplink)"
    }

    data class CopyCodeEvent(val code: String) : PromoCodeEvent {
        override fun toString() = "CopyCode(code=$code)"
    }

    data object OnResumeEvent : PromoCodeEvent {
        override fun toString() = "OnResume"
    }

    data object OnUseClickEvent : PromoCodeEvent {
        override fun toString() = "OnUseClick"
    }

    /**
     * Unlike its siblings it keeps the generated data object toString, so it prints as
     * OnAuthClickEvent, suffix included.
     */
    data object OnAuthClickEvent : PromoCodeEvent
}
