/*
 * Lists the service kinds, each with a string code, and looks up a kind by its code.
 */
package app.mainservices

enum class ServiceType(val code: String) {
    ACTIVE_ORDER("active_order"),
    ACTIVE_ORDERS("active_orders"),
    SBER_BONUS("sber_bonus"),
    PROMO("promo"),
    PROMO_CODE("promo_code"),
    PHARMACIST_CHAT("pharmacist_chat"),
    TABLETNICA("tabletnica"),
    TELLERA("tellera"),
    AID_KIT_MAP("aid_kit_map"),
    BDUI_SCREEN("bdui_screen")
    ;

    companion object {
        /**
         * Returns null when no entry has exactly this code; matching is case-sensitive.
         */
        fun fromCode(code: String): ServiceType? =
            entries.firstOrNull { it.code == code }
    }
}
