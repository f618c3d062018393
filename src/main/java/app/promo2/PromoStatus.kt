/*
 * Promo statuses, each paired with the string label it is matched by.
 */
package app.promo2

// Статус персонального промокода
@Suppress("EnumEntryName")
enum class PromoStatus(val label: String) {
    BLOCKED("Blocked"),
    ALREADY_NOT_ACTIVE("AlreadyNotActive"),
    USED("Used"),
    ACTIVE("Active"),
    YET_NOT_ACTIVE("YetNotActive"),
    ;

    companion object {
        /**
         * Exact-match lookup, so any unknown label, even one differing only in case, yields
         * BLOCKED.
         */
        fun fromLabel(label: String) = values().find { it.label == label } ?: BLOCKED
    }
}
