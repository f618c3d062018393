/*
 * Shared no-op callback: invoking it does nothing and returns Unit.
 */
package org.koin.generated.DefaultKy

object EmptyAction2 : () -> Unit {
    override fun invoke() = Unit
}
