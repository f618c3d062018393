/*
 * A shared singleton function that takes nothing and does nothing.
 */
package org.koin.generated.DefaultKy

object EmptyUnitLambda2 : Function0<Unit> {
    override fun invoke() {
        // No-op
    }
}
