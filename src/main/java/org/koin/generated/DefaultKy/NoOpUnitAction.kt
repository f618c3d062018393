/*
 * A shared () -> Unit callback whose invoke does nothing and returns.
 */
package org.koin.generated.DefaultKy

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
