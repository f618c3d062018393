/*
 * Each entry pairs a display label with an optional drawable resource id, and findByLabel maps a
 * label string back to an entry. The lookup compares labels ignoring case and falls back to
 * NO_ICON, so callers always get a non-null entry. NO_ICON is the only entry whose iconRes is
 * null.
 */
package app.product.category

import app.resources2.DrawableIds

enum class TabIcon(val label: String, val iconRes: Int?) {
    /**
     * TabItem treats the null iconRes as "draw no icon" and puts a 14dp vertical spacer in its
     * place.
     */
    NO_ICON("", null),

    SALE_PERCENT("Sale percent", DrawableIds.salePercent),
    PRE_ORDER("Pre-order", DrawableIds.preOrder),
    CHECK_ROUND("Check round", DrawableIds.checkRound),
    /**
     * This label is the same as SALE_PERCENT's. Lookup returns the first match in declaration
     * order, so findByLabel("sale percent") resolves to SALE_PERCENT.
     */
    PHARMACY_HOUSE("Sale percent", DrawableIds.pharmacyHouse),
    ER("ER", DrawableIds.er),
    INFO_ROUND("Info round", DrawableIds.infoRound),
    SEND("send", DrawableIds.send),
    TIME_ROUND("timeRound", DrawableIds.timeRound),
    CALENDAR("calendar", DrawableIds.calendar),
    METRO("metro", DrawableIds.metro),
    /**
     * Lookup goes by label, not by entry name. For example, findByLabel("warningtriangle") returns
     * NOTIFICATION, while findByLabel("notification") returns NO_ICON.
     */
    NOTIFICATION("warningTriangle", DrawableIds.warningTriangle),
    FILTER_FAST_DELIVERY("fastDelivery", DrawableIds.fastDelivery),
    CART("cart", DrawableIds.cart),
    PROMOCODE("promocode", DrawableIds.promocode),
    PROFILE("profile", DrawableIds.profile),
    PROFILE_VIOLET("profileViolet", DrawableIds.profileViolet),
    WARNING("warningRound", DrawableIds.warningRound),
    DELETE("deleteRound", DrawableIds.deleteRound),

    MONEY("money", DrawableIds.money),

    MEDICINE("Medicine", DrawableIds.medicine),
    ALCOHOL("Alcohol", DrawableIds.alcohol),
    MNM("MNM", DrawableIds.mnm),
    STAR("Star", DrawableIds.star),
    PHARMACY("Pharmacy", DrawableIds.pharmacy),

    CARD("card", DrawableIds.card),
    CARD_CROSS("cardCross", DrawableIds.cardCross),
    CASH("cash", DrawableIds.cash),
    DRUG("drug", DrawableIds.drug),
    PERCENT("percent", DrawableIds.percent),
    CASH_CROSS("cashCross", DrawableIds.cashCross),
    SBER_SPASIBO("garlaVik", DrawableIds.garlaVik),
    SBER_PAY("taldaVel", DrawableIds.taldaVel),
    SBP("sbp", DrawableIds.sbp),
    INSTALLMENT("bnpl", DrawableIds.bnpl),
    T_BANK_COLOR("tinkoffBankColor", DrawableIds.tinkoffBankColor),
    ALPHA_BANK_COLOR("alfaBankColor", DrawableIds.alfaBankColor),
    VTB_BANK_COLOR("vtbBankColor", DrawableIds.vtbBankColor),
    SBER_BANK_COLOR("sberBankColor", DrawableIds.sberBankColor),
    RAIFFEISEN_BANK_COLOR("raiffeisenBankColor", DrawableIds.raiffeisenBankColor),
    GPB_BANK_COLOR("gpbBankColor", DrawableIds.gpbBankColor),
    URALSIB_BANK_COLOR("uralsibBankColor", DrawableIds.uralsibBankColor),
    HOME_CREDIT_BANK_COLOR("homecreditBankColor", DrawableIds.homeCreditBankColor),
    ROS_BANK_COLOR("rosBankColor", DrawableIds.rosBankColor),
    POCHTA_BANK("pochtabankBankColor", DrawableIds.pochtaBankColor),
    OTKR_BANK_COLOR("otkrBankColor", DrawableIds.otkrBankColor);

    companion object {
        fun findByLabel(label: String?): TabIcon {
            // entries is walked in declaration order and the first case-insensitive label match
            // wins. For example, "CART" matches "cart" and gives CART. A null label never matches
            // a non-null label, and an unknown string such as "foo" falls through to NO_ICON.
            return entries.firstOrNull { it.label.equals(label, ignoreCase = true) } ?: NO_ICON
        }
    }
}
