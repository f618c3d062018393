package org.koin.generated.DefaultKy

/**
 * Reusable no-op lambda.
 */
object EmptyAction : Function0<Unit?> {
    /**
     * Shared instance avoids allocating a new empty lambda.
     */
    override fun invoke() { }
}
