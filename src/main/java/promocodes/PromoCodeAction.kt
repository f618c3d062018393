package promocodes

/** Actions of the personal promo codes container (PromoCodesViewModel). */
sealed interface PromoCodeAction {
    /** The screen starts: the codes are loaded. */
    data object Init : PromoCodeAction
    data class FromDeeplink(val value: Boolean) : PromoCodeAction

    /** Any other lifecycle event of the screen. */
    data object Default : PromoCodeAction
    data object Back : PromoCodeAction
    data object Load : PromoCodeAction
    data object Retry : PromoCodeAction

    /** The page with this index (PromoCodeAvailability.code) is shown. */
    data class Filter(val value: Int) : PromoCodeAction
    data class PageSelected(val value: Int) : PromoCodeAction

    /** The link to all promo codes was shown ([isShown]) or clicked. */
    data class ShowAll(val isShown: Boolean) : PromoCodeAction

    /** The notifications banner was tapped. */
    data object Tap : PromoCodeAction
}
