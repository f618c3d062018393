/*
 * Wraps a no-argument lambda; invoking the adapter just runs it.
 */
package org.koin.generated.DefaultKy

class UnitActionAdapter(val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
