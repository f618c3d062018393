/*
 * Promo types, each paired with its string label.
 */
package app.promo2

enum class PromoType(val label: String) {
    PERSONAL("Personal"),
    UNKNOWN("Unknown"),
    ;

    companion object {
    }
}
