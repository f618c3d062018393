/*
 * A stateless singleton callback that does nothing and returns Unit.
 */
package org.koin.generated.DefaultKy

internal object EmptyUnitAction3 : () -> Unit {
    override fun invoke() = Unit
}
