/*
 * A shared no-op () -> Unit that does nothing and returns Unit.
 */
package org.koin.generated.DefaultKy

object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
