/*
 * Lists login referral sources with titles and parses names, falling back to DEFAULT.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase.auth

enum class LoginReferral(val title: String) {
    OFFER("Offer"),
    BONUS_REFERRAL("Bonus_Referral"),
    BONUS_PROGRAM("Bonus_Program"),
    SBER_SSO("Sber_SSO"),
    CART("Cart"),
    CART_BONUSES("Cart_bonuses"),
    PERSONAL_PROMO_CODE("Personal_promo_code"),
    PROFILE("Profile"),
    DISCOUNTS_AND_PROMOCODES("Discounts_and_promocodes"),
    BDUI("Bdui"),
    /**
     * Shares the "Profile" title with PROFILE.
     */
    DEFAULT("Profile");

    companion object {
        /**
         * Matches constant names, not titles: "CART" yields CART, but "Cart" yields DEFAULT.
         */
        fun fromString(loginReferral: String): LoginReferral {
            return try {
                valueOf(loginReferral)
            } catch (e: IllegalArgumentException) {
                DEFAULT
            }
        }
    }
}
