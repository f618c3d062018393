/*
 * A shared no-argument callback whose invoke does nothing.
 */
package org.koin.generated.DefaultKy

object EmptyAction : Function0<Unit> {
    public override fun invoke() {
    }
}
