/*
 * No-op () -> Unit with one shared, stateless instance for reuse.
 */
package org.koin.generated.DefaultKy

class EmptyUnitLambda3: () -> Unit {
    override fun invoke() = Unit

    companion object {
        val instance = EmptyUnitLambda3()
    }
}
