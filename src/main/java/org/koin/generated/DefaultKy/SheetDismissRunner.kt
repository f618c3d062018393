/*
 * Calls the optional callback with the SheetEntry and its payload. When callback is null, invoking
 * does nothing.
 */
package org.koin.generated.DefaultKy

class SheetDismissRunner(
    val callback: ((Any?, Any?) -> Unit)?,
    val state: SheetEntry
) : () -> Unit {
    override fun invoke() {
        val callback = this.callback
        if (callback != null) {
            val state = this.state
            callback.invoke(state, state.payload)
        }
    }
}
