/*
 * A zero-argument lambda object whose invoke does nothing and returns Unit.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

object EmptyUnitLambda : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
    }
}
