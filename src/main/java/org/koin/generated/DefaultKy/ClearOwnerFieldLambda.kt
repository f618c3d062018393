/*
 * A callback that sets the owning EventBatcher's listener to null whenever invoked.
 */
package org.koin.generated.DefaultKy

internal class ClearOwnerFieldLambda(
    private val owner: EventBatcher
) : () -> Unit {
    override fun invoke() {
        owner.listener = null
    }
}
