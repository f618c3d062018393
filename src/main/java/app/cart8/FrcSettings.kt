/*
 * Mutable settings holder; because it is a plain class, equality is by identity.
 */
package app.cart8

class FrcSettings(
    var enabled: Boolean = false,
    var debug: Boolean = false,
)
