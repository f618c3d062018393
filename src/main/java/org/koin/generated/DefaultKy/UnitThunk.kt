/*
 * Adapts a Unit action into a Function0 that delegates every invocation to it.
 */
package org.koin.generated.DefaultKy

class UnitThunk(private val action: Function0<Unit>) : Function0<Unit> {
    public override fun invoke() {
        action.invoke()
    }
}
