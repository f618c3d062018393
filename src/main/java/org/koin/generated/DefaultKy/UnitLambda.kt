/*
 * Shared zero-argument function that does nothing and returns Unit.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

object UnitLambda : Lambda<Unit>(arity = 0), Function0<Unit> {
    override fun invoke() {
    }
}
