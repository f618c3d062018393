/*
 * Holds two mutable flags, both false by default, for FRC settings.
 */
package app.cart.state

class FrcSettings(
        var firstFlag: Boolean = false,
        var secondFlag: Boolean = false
)
