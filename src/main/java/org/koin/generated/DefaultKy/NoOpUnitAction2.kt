/*
 * A stateless singleton callback that does nothing and returns Unit.
 */
package org.koin.generated.DefaultKy

internal object NoOpUnitAction2 : () -> Unit {
    override fun invoke() = Unit
}
