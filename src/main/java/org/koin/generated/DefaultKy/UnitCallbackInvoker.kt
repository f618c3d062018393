/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package org.koin.generated.DefaultKy

class UnitCallbackInvoker(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
