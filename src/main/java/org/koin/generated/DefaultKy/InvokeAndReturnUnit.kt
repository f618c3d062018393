/*
 * Adapts a function returning any value into one returning Unit, discarding the result.
 */
package org.koin.generated.DefaultKy

public class InvokeAndReturnUnit(
    private val function: Function0<Any>,
) : Function0<Unit> {
    public override fun invoke(): Unit {
        function.invoke()
    }
}
