package promocodes

/** One-time effects of the personal promo codes container. */
sealed interface PromoCodeEffect {
    data object Close : PromoCodeEffect

    /** Opens the system page of the app's notification settings. */
    data object Navigate : PromoCodeEffect
}
