/*
 * Adapts a value-returning action to a Unit callback and discards its result.
 */
package org.koin.generated.DefaultKy

class InvokeThenUnit2(
    private val action: () -> Any
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
