/*
 * Wraps a value-returning function as () -> Unit and discards its result.
 */
package org.koin.generated.DefaultKy

internal class InvokeThenUnit(private val function: () -> Any?) : () -> Unit {
    override operator fun invoke() {
        function()
    }
}
