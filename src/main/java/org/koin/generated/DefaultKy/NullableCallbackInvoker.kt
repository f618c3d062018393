/*
 * Calls an optional callback with a fixed CardItem; a null callback does nothing.
 */
package org.koin.generated.DefaultKy

class NullableCallbackInvoker(
    private val callback: ((CardItem) -> Unit)?,
    private val value: CardItem
) : () -> Unit {
    override fun invoke() {
        callback?.invoke(value)
    }
}
