/*
 * Reduces two warning flags to a single warning state.
 */
package app.auth

enum class WarningState {
    CART, NOTIFY, NOTHING;

    companion object {
        /**
         * If both flags are true, the result is CART because isCart is checked first.
         */
        fun fromFlags(isCart: Boolean, isNotify: Boolean): WarningState {
            return when {
                isCart -> CART
                isNotify -> NOTIFY
                else -> NOTHING
            }
        }
    }
}
