/*
 * A callable object that does nothing, usable wherever a () -> Unit callback is needed.
 */
package ru.sylalio.lanmenix.cart_new

object ValvabexNoOpAction : () -> Unit {
    private fun noOp() {}
    override fun invoke() = noOp()
}
